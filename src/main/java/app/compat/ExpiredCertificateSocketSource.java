/*
 * Supplies an SSL socket factory and a switch for accepting expired certificates.
 */
package app.compat;

import javax.net.ssl.SSLSocketFactory;

public interface ExpiredCertificateSocketSource {
    SSLSocketFactory get();

    void setAllowExpiredCertificates(boolean allow);
}
