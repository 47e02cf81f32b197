/*
 * Hostname verifier that hands each TLS hostname check to its RestClient owner, passing along the
 * platform's default verifier and the SSL session to decide with.
 */
package integra.itransaction.ipay.network2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class DelegatingHostnameVerifier implements HostnameVerifier {

    final RestClient owner;
    DelegatingHostnameVerifier (RestClient owner){this.owner = owner;}

    @Override
    public boolean verify(String hostname, SSLSession session) {
        HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return owner.verifyHostname(defaultVerifier, session);
    }
}
