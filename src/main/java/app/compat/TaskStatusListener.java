/*
 * Defines a listener for task events and four immutable event types. They carry a task together
 * with a status, a current and a desired status, an interceptor, or an interceptor plus its
 * result. Each event class rejects null fields at construction. Each then implements value
 * equality, a 31-based hash and a readable toString over those fields, so equal events compare and
 * hash alike in sets and maps.
 */
package app.compat;

import kotlin.jvm.internal.Intrinsics;

public interface TaskStatusListener {
    /**
     * Called once per event. ListenerDispatcher implements this by fanning one call out to many
     * listeners.
     */
    void onEvent(TaskEvent taskEvent);

    /**
     * Groups the event variants. Classes nested in an interface are implicitly public and static,
     * so they are created without an enclosing instance.
     */
    public interface TaskEvent {
        final class StatusChange implements TaskEvent {
            private final Task2 task;
            private final TaskStatus status;

            /**
             * Rejects a null task or status up front, which lets equals and hashCode dereference
             * the fields without checks.
             */
            public StatusChange(Task2 task, TaskStatus status) {
                Intrinsics.checkNotNullParameter(task, "task");
                Intrinsics.checkNotNullParameter(status, "status");
                this.task = task;
                this.status = status;
            }

            /**
             * Only this variant has getters. The other three keep their fields reachable solely
             * through equals, hashCode and toString.
             */
            public final TaskStatus getStatus() {
                return this.status;
            }

            public final Task2 getTask() {
                return this.task;
            }

            /**
             * Identity short-circuits to true, and anything that is not a StatusChange, null
             * included, gives false. Otherwise task and status must both match under
             * Intrinsics.areEqual.
             */
            public boolean equals(Object obj) {
                if (!(this == obj)) {
                    if ((obj instanceof StatusChange)) {
                        StatusChange other = (StatusChange) obj;
                        if (Intrinsics.areEqual(this.task, other.task)) {
                            if (Intrinsics.areEqual(this.status, other.status)) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return false;
                }
                return true;
            }

            /**
             * Combines as 31 * task hash + status hash; e.g. hashes 2 and 5 give 67. This stays
             * consistent with equals, which compares the same two fields.
             */
            public int hashCode() {
                int hashCode = this.task.hashCode();
                return this.status.hashCode() + (hashCode * 31);
            }

            /**
             * Produces StatusChange(task=..., status=...) using each field's own toString.
             */
            public String toString() {
                StringBuilder a = StringBuilders.of("StatusChange(task=");
                a.append(this.task);
                a.append(", status=");
                a.append(this.status);
                a.append(')');
                return a.toString();
            }
        }


        /**
         * Carries the task with both a current and a desired status. These are separate fields, so
         * swapping the two values produces an unequal event.
         */
        final class StatusChangeNotAllowed implements TaskEvent {
            private final Task2 task;
            private final TaskStatus currentStatus;
            private final TaskStatus desiredStatus;

            /**
             * All three arguments are required, and a null fails before any field is set.
             */
            public StatusChangeNotAllowed(Task2 task, TaskStatus currentStatus, TaskStatus desiredStatus) {
                Intrinsics.checkNotNullParameter(task, "task");
                Intrinsics.checkNotNullParameter(currentStatus, "currentStatus");
                Intrinsics.checkNotNullParameter(desiredStatus, "desiredStatus");
                this.task = task;
                this.currentStatus = currentStatus;
                this.desiredStatus = desiredStatus;
            }


            /**
             * Compares task, then currentStatus, then desiredStatus; the first mismatch makes the
             * result false.
             */
            public boolean equals(Object obj) {
                if (!(this == obj)) {
                    if ((obj instanceof StatusChangeNotAllowed)) {
                        StatusChangeNotAllowed other = (StatusChangeNotAllowed) obj;
                        if (Intrinsics.areEqual(this.task, other.task)) {
                            if (Intrinsics.areEqual(this.currentStatus, other.currentStatus)) {
                                if (Intrinsics.areEqual(this.desiredStatus, other.desiredStatus)) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                    return false;
                }
                return true;
            }

            /**
             * Applies the 31 multiplier per field in declaration order: (31 * task + current) * 31
             * + desired. For example, hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
             */
            public int hashCode() {
                int hashCode = this.task.hashCode();
                return this.desiredStatus.hashCode() + ((this.currentStatus.hashCode() + (hashCode * 31)) * 31);
            }

            /**
             * Lists task, currentStatus and desiredStatus in that order inside
             * StatusChangeNotAllowed(...).
             */
            public String toString() {
                StringBuilder a = StringBuilders.of("StatusChangeNotAllowed(task=");
                a.append(this.task);
                a.append(", currentStatus=");
                a.append(this.currentStatus);
                a.append(", desiredStatus=");
                a.append(this.desiredStatus);
                a.append(')');
                return a.toString();
            }
        }


        /**
         * Pairs a task with an interceptor and, unlike PostInterceptorCheck, holds no result.
         */
        final class PreInterceptorCheck implements TaskEvent {
            private final Task2 task;
            private final Interceptor interceptor;

            public PreInterceptorCheck(Task2 task, Interceptor interceptor) {
                Intrinsics.checkNotNullParameter(task, "task");
                Intrinsics.checkNotNullParameter(interceptor, "interceptor");
                this.task = task;
                this.interceptor = interceptor;
            }


            /**
             * Equal only to another PreInterceptorCheck with the same task and interceptor. A
             * PostInterceptorCheck holding the same two values is unequal because the type test
             * fails first.
             */
            public boolean equals(Object obj) {
                if (!(this == obj)) {
                    if ((obj instanceof PreInterceptorCheck)) {
                        PreInterceptorCheck other = (PreInterceptorCheck) obj;
                        if (Intrinsics.areEqual(this.task, other.task)) {
                            if (Intrinsics.areEqual(this.interceptor, other.interceptor)) {
                                return true;
                            }
                        }
                        return false;
                    }
                    return false;
                }
                return true;
            }

            /**
             * Same 31-based scheme as StatusChange: 31 * task hash + interceptor hash.
             */
            public int hashCode() {
                int hashCode = this.task.hashCode();
                return this.interceptor.hashCode() + (hashCode * 31);
            }

            public String toString() {
                StringBuilder a = StringBuilders.of("PreInterceptorCheck(task=");
                a.append(this.task);
                a.append(", interceptor=");
                a.append(this.interceptor);
                a.append(')');
                return a.toString();
            }
        }


        /**
         * Adds the interceptor's InterceptorResult to the pre-check payload, so two checks of the
         * same task and interceptor differ when their results differ.
         */
        final class PostInterceptorCheck implements TaskEvent {
            private final Task2 task;
            private final Interceptor interceptor;
            private final Interceptor.InterceptorResult result;

            public PostInterceptorCheck(Task2 task, Interceptor interceptor, Interceptor.InterceptorResult result) {
                Intrinsics.checkNotNullParameter(task, "task");
                Intrinsics.checkNotNullParameter(interceptor, "interceptor");
                Intrinsics.checkNotNullParameter(result, "result");
                this.task = task;
                this.interceptor = interceptor;
                this.result = result;
            }


            /**
             * Uses early returns instead of nesting, but follows the same rule as the other
             * variants: same type and all three fields equal.
             */
            public boolean equals(Object obj) {
                if (!(this == obj)) {
                    if ((obj instanceof PostInterceptorCheck)) {
                        PostInterceptorCheck other = (PostInterceptorCheck) obj;
                        if (!Intrinsics.areEqual(this.task, other.task)) {
                            return false;
                        }
                        if (!Intrinsics.areEqual(this.interceptor, other.interceptor)) {
                            return false;
                        }
                        if (Intrinsics.areEqual(this.result, other.result)) {
                            return true;
                        }
                        return false;
                    }
                    return false;
                }
                return true;
            }

            /**
             * Hash is (31 * task + interceptor) * 31 + result, matching the field order that
             * equals checks.
             */
            public int hashCode() {
                int hashCode = this.task.hashCode();
                return this.result.hashCode() + ((this.interceptor.hashCode() + (hashCode * 31)) * 31);
            }

            /**
             * Renders PostInterceptorCheck(task=..., interceptor=..., result=...).
             */
            public String toString() {
                StringBuilder a = StringBuilders.of("PostInterceptorCheck(task=");
                a.append(this.task);
                a.append(", interceptor=");
                a.append(this.interceptor);
                a.append(", result=");
                a.append(this.result);
                a.append(')');
                return a.toString();
            }
        }
    }

}
