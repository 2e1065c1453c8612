/*
 * Composite TaskStatusListener that relays each event to every listener EventBus.getListeners
 * returns for its registry, in that set's iteration order. A listener that throws is skipped, so
 * the remaining listeners still receive the event.
 */
package app.compat;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class ListenerDispatcher implements TaskStatusListener {
    final EventBus registry;

    ListenerDispatcher(EventBus registry) {
        this.registry = registry;
    }

    @Override
    public final void onEvent(TaskEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        for (TaskStatusListener listener : (Set<TaskStatusListener>) EventBus.getListeners(this.registry)) {
            try {
                listener.onEvent(event);
            } catch (Throwable e) {
                // a failing listener must not stop delivery to the others
            }
        }
    }
}
