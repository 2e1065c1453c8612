/*
 * Checks each HTTPS task against the current connection type before it runs. A task is blocked
 * when there is no connection, or when the device is on cellular and cellular was not allowed at
 * construction; otherwise it is allowed.
 */
package app.compat;

import com.belritra.datacapture.core.internal.module.https.NativeHttpsTask;

public final class ConnectionPolicy implements Interceptor {
    private final ConnectivityMonitor connectivity;
    private final boolean allowCellular;
    
    public ConnectionPolicy(ConnectivityMonitor connectivity, boolean allowCellular) {
        super();
        this.connectivity = connectivity;
        this.allowCellular = allowCellular;
    }
    
    /**
     * Uses the shared ConnectivityMonitor instance.
     */
    public ConnectionPolicy(boolean cellular) {
        this(ConnectivityMonitor.Companion.getInstance(), cellular);
    }
    
    @Override
    public InterceptorResult checkTask(NativeHttpsTask task) {
        // Connection type 1 means no connection, 2 means cellular.
        int connType = this.connectivity.getConnectionType();
        boolean noConnection = connType == 1;
        InterceptorResult result;
        if (noConnection) {
            result = new InterceptorResult.Blocked("No connection");
        } else {
            // Cellular is checked only after the no-connection case, so type 1 always gives "No
            // connection". Any type other than 1 or 2 is allowed.
            boolean cellular = connType == 2;
            if (cellular && !this.allowCellular) {
                result = new InterceptorResult.Blocked("Cellular not allowed");
            } else {
                result = InterceptorResult.Allowed.INSTANCE;
            }
        }

        return result;
    }
}
