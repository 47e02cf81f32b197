/*
 * X509 trust manager that logs each trust check and, for server chains, defers to the system's
 * default trust manager, which platformTrustManager builds afresh on every call.
 */
package integra.itransaction.ipay.network2;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import integra.itransaction.ipay.security.AppLogger;

class LoggingTrustManager implements X509TrustManager {

    final RestClient owner;
    LoggingTrustManager(RestClient owner){this.owner = owner;}

    @Override
    public void checkClientTrusted(X509Certificate[] chain,	String authType) {
    	AppLogger.logDebug("Inside checkClientTrusted");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain,	String authType) throws CertificateException {
    	AppLogger.logDebug("Inside checkServerTrusted");
    	if (chain != null && chain.length > 0) {
    		platformTrustManager().checkServerTrusted(chain, authType);
    	}
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Reports no accepted issuers; judging server chains is left to the platform manager.
        return new X509Certificate[0];
    }

    // Trust manager backed by the system trust store
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            // Initialising with a null KeyStore makes the factory use the platform's default trust
            // store; the first X509 manager found is returned.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapping failures as CertificateException keeps them within the checked exception
            // that checkServerTrusted may throw, so a setup failure rejects the chain.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }
}
