/*
 * Combines several X509 trust managers into one JoinedTrustManager and builds a TLSv1.2 socket
 * factory that uses it, so a session can give both to its HTTP client. The constructor does all
 * the setup and throws if TLSv1.2 is unavailable or the context cannot be initialised. The array
 * passed in is kept so setAllowExpiredCertificates can reach the members that support expired
 * certificates.
 */
package app.compat;

import com.belritra.datacapture.core.internal.module.https.trusts.AllowExpiredCertificatesTrustManager;
import com.belritra.datacapture.core.internal.module.https.trusts.ExtendedX509TrustManager;
import com.belritra.datacapture.core.internal.module.https.trusts.JoinedTrustManager;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class TrustManagerChain implements TrustManager2 {
    private final ExtendedX509TrustManager[] trustManagers;
    private final JoinedTrustManager joinedTrustManager;
    private final SSLSocketFactory socketFactory;
    
    public TrustManagerChain(ExtendedX509TrustManager... trustManagers) throws KeyManagementException, NoSuchAlgorithmException {
        super();
        this.trustManagers = trustManagers;
        // The joined manager gets its own copy of the array, while the field keeps the caller's
        // array. Later changes to that array affect setAllowExpiredCertificates but not the joined
        // manager.
        this.joinedTrustManager = new JoinedTrustManager(Arrays.copyOf(trustManagers, trustManagers.length));
        SSLContext sslContext = createTlsContext();
        // getTrustManager and getJoinedTrustManager return the same joined manager, so the socket
        // factory and the client check certificates with the same chain.
        TrustManager[] managers = (TrustManager[]) (new JoinedTrustManager[]{this.getTrustManager()});
        // Null key managers and a null random source fall back to the provider defaults.
        sslContext.init(null, managers, null);
        SSLSocketFactory socketFactory = sslContext.getSocketFactory();
        this.socketFactory = socketFactory;
    }
    
    private static SSLContext createTlsContext() throws NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLSv1.2");
        return context;
    }
    
    public JoinedTrustManager getJoinedTrustManager() {
        return this.joinedTrustManager;
    }
    
    @Override
    public void setAllowExpiredCertificates(boolean allow) {
        ExtendedX509TrustManager[] trustManagers = this.trustManagers;
        ArrayList<AllowExpiredCertificatesTrustManager> expiredManagers = new ArrayList<>();

        // Only members that are AllowExpiredCertificatesTrustManager are touched; if there are
        // none, the call does nothing.
        for (ExtendedX509TrustManager manager : trustManagers) {
            if (manager instanceof AllowExpiredCertificatesTrustManager) {
                expiredManagers.add((AllowExpiredCertificatesTrustManager) manager);
            }
        }

        for (AllowExpiredCertificatesTrustManager manager : expiredManagers) {
            manager.a(allow);
        }
    }
    
    public JoinedTrustManager getTrustManager() {
        return this.joinedTrustManager;
    }
    
    public SSLSocketFactory getSocketFactory() {
        return this.socketFactory;
    }
}
