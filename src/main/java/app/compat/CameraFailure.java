/*
 * A family of checked exceptions, one subclass per kind of failed camera or network operation.
 * Every subclass passes a cause through the public two-argument constructor to the private one, so
 * getCause returns the wrapped throwable. RoutingFailure, CanceledFailure and MessageFailure have
 * no throwable of their own and build one from their arguments. No subclass adds fields, so
 * callers tell failures apart only by type.
 */
package app.compat;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownServiceException;

public abstract class CameraFailure extends Exception {
    private CameraFailure(Throwable th) {
        super(th);
    }

    /**
     * The int argument is ignored; the cause is forwarded unchanged to the private constructor.
     */
    public CameraFailure(Throwable th, int unused) {
        this(th);
    }

    /**
     * ReadFailure, WriteFailure, TimeoutFailure, ConnectFailure, ResponseFailure, RequestFailure
     * and SendFailure all wrap a plain IOException. The code that catches must pick the subclass,
     * because the cause alone does not tell them apart.
     */
    public static final class ReadFailure extends CameraFailure {
        public ReadFailure(IOException origin) {
            super(origin, 0);
        }
    }

    public static final class ClassCastFailure extends CameraFailure {
        public ClassCastFailure(ClassCastException origin) {
            super(origin, 0);
        }
    }

    public static final class MalformedUrlFailure extends CameraFailure {
        public MalformedUrlFailure(MalformedURLException origin) {
            super(origin, 0);
        }
    }

    public static final class ThrowableFailure extends CameraFailure {
        public ThrowableFailure(Throwable origin) {
            super(origin, 0);
        }
    }

    public static final class RoutingFailure extends CameraFailure {
        /**
         * Builds an IllegalStateException whose message names both paths, e.g. "/a" and "/b" give:
         * Request was routed from "/a" to "/b".
         */
        public RoutingFailure(String originPath, String redirectPath) {
            super(new IllegalStateException("Request was routed from \"" + originPath + "\" to \"" + redirectPath + '"'), 0);
        }
    }

    public static final class WriteFailure extends CameraFailure {
        public WriteFailure(IOException origin) {
            super(origin, 0);
        }
    }

    public static final class UnknownServiceFailure extends CameraFailure {
        public UnknownServiceFailure(UnknownServiceException origin) {
            super(origin, 0);
        }
    }

    public static final class TimeoutFailure extends CameraFailure {
        public TimeoutFailure(IOException origin) {
            super(origin, 0);
        }
    }

    /**
     * Takes the same argument type as UnknownServiceFailure, so only the subclass type separates
     * the two.
     */
    public static final class UnsupportedServiceFailure extends CameraFailure {
        public UnsupportedServiceFailure(UnknownServiceException origin) {
            super(origin, 0);
        }
    }

    public static final class UnknownFailure extends CameraFailure {
        public UnknownFailure(Throwable origin) {
            super(origin, 0);
        }
    }

    public static final class ConnectFailure extends CameraFailure {
        public ConnectFailure(IOException origin) {
            super(origin, 0);
        }
    }

    public static final class ResponseFailure extends CameraFailure {
        public ResponseFailure(IOException origin) {
            super(origin, 0);
        }
    }

    public static final class RequestFailure extends CameraFailure {
        public RequestFailure(IOException origin) {
            super(origin, 0);
        }
    }

    public static final class SendFailure extends CameraFailure {
        public SendFailure(IOException origin) {
            super(origin, 0);
        }
    }

    public static final class CanceledFailure extends CameraFailure {
        /**
         * One shared instance built in the static block. Its cause is always the same
         * IllegalStateException, so the stack trace shows class initialization, not the place
         * where a task was canceled.
         */
        public static final CanceledFailure INSTANCE;

        private CanceledFailure() {
            super(new IllegalStateException("Task canceled"), 0);
        }

        static {
            CanceledFailure instance = new CanceledFailure();
            INSTANCE = instance;
        }
    }

    public static final class MessageFailure extends CameraFailure {
        /**
         * The text is carried by a new IOException, so getCause is an IOException whatever the
         * real source of the failure.
         */
        public MessageFailure(String message) {
            super(new IOException(message), 0);
        }
    }

    public static final class WrappedFailure extends CameraFailure {
        public WrappedFailure(Throwable origin) {
            super(origin, 0);
        }
    }

    public static final class InternalFailure extends CameraFailure {
        public InternalFailure(Throwable origin) {
            super(origin, 0);
        }
    }
}
