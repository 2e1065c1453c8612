/*
 * HTTPS session that turns native requests into OkHttp calls on one client shared by every
 * session. Constructing a session writes its connectivity monitor and cellular setting into the
 * shared state. It rebuilds the shared client when the configuration or trust chain differs from
 * the last one applied. startRequest builds the request, creates a call on the current shared
 * client and wraps it in a task numbered per session. Because the client is static, the latest
 * session with a differing configuration sets the timeout and TLS setup for calls from all
 * sessions.
 */
package app.compat;

import com.belritra.datacapture.core.internal.module.https.NativeHttpsRequest;
import com.belritra.datacapture.core.internal.module.https.NativeHttpsSession;
import com.belritra.datacapture.core.internal.module.https.NativeHttpsSessionConfiguration;
import com.belritra.datacapture.core.internal.module.https.NativeHttpsSessionDelegate;
import com.belritra.datacapture.core.internal.module.https.NativeHttpsTask;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class HttpsSessionImpl extends NativeHttpsSession {
    public static final HttpsSessionImpl.Companion Companion = new HttpsSessionImpl.Companion(0);
    /**
     * Created with the default ConnectivityMonitor, then updated by each session constructor
     * through applyConfiguration.
     */
    private static final SharedStateHolder sharedState = new SharedStateHolder(ConnectivityMonitor.Companion.getInstance());
    private final NativeHttpsSessionConfiguration configuration;
    /**
     * Set to false once and never changed; expired-certificate handling goes through the trust
     * chain instead.
     */
    private final boolean allowExpired;
    private final TrustManager2 trust;
    private NativeHttpsSessionDelegate delegate;
    /**
     * Null until the first session is constructed; startRequest depends on a constructor having
     * run.
     */
    private static OkHttpClient okHttpClient;
    private static NativeHttpsSessionConfiguration defaultConfiguration;
    private static TrustManagerChain defaultTrust;
    /**
     * Starts at 0 for each session. getAndIncrement gives each request a distinct number (0, 1, 2
     * and so on), even across threads.
     */
    private final AtomicInteger requestCounter;
    
    public HttpsSessionImpl(NativeHttpsSessionConfiguration config, TrustManagerChain trust) {
        this(config, trust, ConnectivityMonitor.Companion.getInstance());
    }
    
    public HttpsSessionImpl(NativeHttpsSessionConfiguration config, TrustManagerChain trust, ConnectivityMonitor connectivity) {
        super();
        this.configuration = config;
        this.trust = trust;
        this.allowExpired = false;
        this.requestCounter = new AtomicInteger(0);
        // Runs in the constructor, so the shared client exists before startRequest can be called
        // on this session.
        Companion.applyConfiguration(config, trust, connectivity);
    }
    
    public static SharedStateHolder getSharedState() {
        return sharedState;
    }
    
    public static void setDefaultConfiguration(NativeHttpsSessionConfiguration configuration) {
        defaultConfiguration = configuration;
    }
    
    public static void setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
    }
    
    public static NativeHttpsSessionConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }
    
    public final boolean isExpiredAllowed() {
        return this.allowExpired;
    }
    
    @Override
    public NativeHttpsSessionConfiguration getConfiguration() {
        return this.configuration;
    }
    
    @Override
    public NativeHttpsSessionDelegate getDelegate() {
        return this.delegate;
    }
    
    @Override
    public void setDelegate(NativeHttpsSessionDelegate value) {
        this.delegate = value;
    }
    
    @Override
    public void shouldAllowExpiredCertificates(boolean allow) {
        // Changes the trust chain passed at construction. If a later session rebuilt the shared
        // client with another chain, this call no longer affects the calls that client makes.
        this.trust.setAllowExpiredCertificates(allow);
    }
    
    @Override
    public NativeHttpsTask startRequest(NativeHttpsRequest request) {
        // Looks up Content-Type with exact case in the request's header map. With no such header,
        // the body is sent without a media type.
        String contentTypeHeader = request.getHeaders().get("Content-Type");
        MediaType contentType = contentTypeHeader != null ? MediaType.Companion.b(contentTypeHeader) : null;
        byte[] body = request.getBody();
        // A null body gives a null RequestBody. OkHttp's method() rejects that for methods that
        // need a body, such as POST, and rejects a body for GET or HEAD.
        RequestBody requestBody = body != null ? RequestBody.create(body, contentType) : null;
        Request.Builder requestContent = (new Request.Builder()).method(request.getMethod().toString(), requestBody);
        String url = request.getUrl();
        Request.Builder urlRequest = requestContent.url(url);
        HashMap<String, String> headers = request.getHeaders();
        Request httpRequest = urlRequest.headers(Headers.Companion.of(headers)).a("User-Agent", "OkHttp3").build();
        // Reads the static client at call time, so a rebuild by another session after this one was
        // constructed is picked up here.
        OkHttpClient client = okHttpClient;
        Call call = client.newCall(httpRequest);
        return HttpsTaskImpl.Companion.createTask(this, request, call, this.requestCounter.getAndIncrement());
    }
    
    public static final class Companion {
        private Companion() {
        }
        
        public Companion(int marker) {
            this();
        }
        
        // Rebuilds the shared client only when the configuration or the trust chain changed.
        public static void applyConfiguration(NativeHttpsSessionConfiguration config, TrustManagerChain trust, ConnectivityMonitor connectivity) {
            // Locks on the shared Companion so concurrent constructors cannot interleave the
            // comparison with the static writes.
            synchronized (HttpsSessionImpl.Companion) {
                // The connectivity monitor and cellular flag are overwritten on every call, even
                // when the client is not rebuilt, so the latest session's settings apply to all
                // sessions.
                HttpsSessionImpl.getSharedState().setConnectivity(connectivity);
                HttpsSessionImpl.getSharedState().setAllowsCellular(config.getAllowsCellularAccess());
                // Objects.equals makes a null default, as on the first call, always build a
                // client. The trust chain is compared by identity, so a session with an equal
                // configuration but its own trust chain also rebuilds the client.
                if (!Objects.equals(HttpsSessionImpl.getDefaultConfiguration(), config) || HttpsSessionImpl.defaultTrust != trust) {
                    // The interval goes to e with TimeUnit.SECONDS, so a value of 30 is read as 30
                    // seconds.
                    long timeout = config.getTimeoutInterval();
                    OkHttpClient.Builder builder = (new OkHttpClient.Builder()).e(timeout, TimeUnit.SECONDS).a(HttpsSessionImpl.getSharedState());
                    builder.sslSocketFactory(trust.getSocketFactory(), trust.getJoinedTrustManager());
                    // If build throws, none of the three statics change, and the next call tries
                    // again.
                    HttpsSessionImpl.setOkHttpClient(builder.build());
                    HttpsSessionImpl.setDefaultConfiguration(config);
                    HttpsSessionImpl.defaultTrust = trust;
                }
            }
        }
    }
}
