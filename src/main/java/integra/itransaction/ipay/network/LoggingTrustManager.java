/*
 * Wraps a list of X509 trust managers and accepts a certificate chain as soon as any one of them
 * accepts it, logging each check. The one-argument constructor trusts only the platform default
 * store. SslSocketClient passes its own list so a bundled certificate can also vouch for the
 * server. Accepted issuers are the union of all the delegates' issuers.
 */
package integra.itransaction.ipay.network;

import integra.itransaction.ipay.security.AppLogger;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class LoggingTrustManager implements X509TrustManager {
    final SslSocketClient owner;
    /**
     * Consulted in array order; an empty array makes every check fail.
     */
    private final X509TrustManager[] delegates;

    LoggingTrustManager(SslSocketClient mContext) {
        this(mContext, new X509TrustManager[]{platformTrustManager()});
    }

    LoggingTrustManager(SslSocketClient mContext, X509TrustManager[] delegates) {
        owner = mContext;
        this.delegates = delegates;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        AppLogger.logDebug("Inside checkServerTrusted");
        // Client and server checks share one loop in check and differ only in which delegate
        // method it calls.
        check(x509Certificates, s, false);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        AppLogger.logDebug("Inside checkServerTrusted");
        check(x509Certificates, s, true);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        List<X509Certificate> issuers = new ArrayList<>();
        for (X509TrustManager delegate : delegates) {
            // Issuers that appear in more than one delegate are kept as duplicates.
            issuers.addAll(Arrays.asList(delegate.getAcceptedIssuers()));
        }
        return issuers.toArray(new X509Certificate[0]);
    }

    /**
     * Returns on the first delegate that does not throw. If every delegate rejects the chain, the
     * last delegate's exception is rethrown, so for [platform, bundled] the bundled manager's
     * reason is reported. The preset exception is thrown only when the array is empty.
     */
    private void check(X509Certificate[] chain, String authType, boolean server) throws CertificateException {
        CertificateException failure = new CertificateException("Certificate chain is not trusted");
        for (X509TrustManager delegate : delegates) {
            try {
                if (server) {
                    delegate.checkServerTrusted(chain, authType);
                } else {
                    delegate.checkClientTrusted(chain, authType);
                }
                return;
            } catch (CertificateException e) {
                failure = e;
            }
        }
        throw failure;
    }

    /**
     * A null KeyStore loads the system default CA store, and the first X509TrustManager is used; a
     * factory error or no such manager becomes IllegalStateException, so construction fails at
     * once.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }
}
