/*
 * X509 trust manager built over whatever DefaultTrustStore.get() returns when it is constructed.
 */
package app.compat;

import com.belritra.datacapture.core.internal.module.https.trusts.WrapperX509TrustManager;

public final class DefaultWrappedTrustManager extends WrapperX509TrustManager {
    public DefaultWrappedTrustManager() {
        super(DefaultTrustStore.get());
    }
}
