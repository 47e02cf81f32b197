/*
 * Opens a TLS socket to the configured server, writes one request buffer and reads back a
 * length-prefixed response into the RequestTask. sendRequest drives the sequence:
 * createSocketFactory builds the SSLContext, connectSocket connects, handshakes and optionally
 * pins the server key, and sendAndReceive uses the streams that connectSocket stored in fields.
 * Each step reports failure as text in the static lastError, which callers copy into
 * requestTask.errorMessage, and as a numeric result code. The socket is closed after every
 * request, so one instance handles one request at a time.
 */
package integra.itransaction.ipay.network;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.SSLCertificateSocketFactory;
import android.net.http.X509TrustManagerExtensions;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Class SslSocketClient is to establish a ssl socket connection
 */
public class SslSocketClient {
    /**
     * Set only by a successful connectSocket and read by sendAndReceive; they are not cleared when
     * the socket closes, so sendAndReceive must follow a successful connect.
     */
    private InputStream inputStream;
    private OutputStream outputStream;

    /**
     * Count filled by the latest readFully call; callers compare it with the expected length once
     * readFully returns.
     */
    private int bytesRead;
    private int connectTimeoutMillis = 30000; // default 30 sec
    /**
     * Replaced from the request on every sendRequest. It is used as the socket read timeout, and
     * readFully also counts it down while waiting on zero-byte reads.
     */
    private int timeoutMillis = 120000; // default 2 mins
    /**
     * Static, so the latest error text is shared by all instances and threads; failure paths write
     * it, and success does not reset it.
     */
    private static String lastError;
    private SSLSocketFactory socketFactory;
    private SSLSocket activeSocket;
    /**
     * Singletons captured when the client is created; the sandbox, strict, legacy and other flags
     * are read from them on each request.
     */
    private AppConfig config = AppConfig.getInstance();
    private SessionState settings = SessionState.getInstance();
    /**
     * Placed before each base64 key hash in the pinning debug text.
     */
    private final String pinPrefix = "    sha256/";
    /**
     * sets given host on given socket
     *
     * @param factory socket factory
     * @param socket  client socket
     * @param host    host address
     */
    private static void setSocketHostname(SSLSocketFactory factory, SSLSocket socket, String host) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Sets the server name sent in the handshake. On API 17 and later with the platform
        // SSLCertificateSocketFactory, the public setter is used. Otherwise the socket class must
        // expose a public setHostname(String); if it does not, NoSuchMethodException reaches
        // connectSocket's catch and the connect fails.
        if (factory instanceof SSLCertificateSocketFactory &&
                android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ((SSLCertificateSocketFactory) factory).setHostname(socket, host);
        } else {
            Method setHostnameMethod = socket.getClass().getMethod("setHostname", String.class);
            setHostnameMethod.invoke(socket, host);
        }
    }

    /**
     * Connects to the server over an ssl socket and sends the given buffer
     *
     * @param requestTask request task object
     * @param sendBuffer  byte buffer data
     * @param context     Android application context
     */

    public Integer sendRequest(RequestTask requestTask, byte[] sendBuffer, Context context) {

        // Result codes are 200 for a full response, 100 when the connect fails, 0 when anything in
        // this block throws, and otherwise the 102 to 105 codes from sendAndReceive.
        try {
            // This reset is needed because readFully subtracts from the field during the previous
            // request.
            timeoutMillis = requestTask.getTimeout();
            // The factory is null when the client key resource stream is missing; connectSocket
            // then fails with its own message.
            socketFactory = createSocketFactory(context);

            boolean isSuccess = connectSocket(requestTask.getIpAddress(), requestTask.getPort(),
                    socketFactory, context);
            if (isSuccess) {
                AppLogger.logVerbose("Connected Success");
                return sendAndReceive(sendBuffer, requestTask);
            } else {
                // network check
                if (!isNetworkConnected(context)) {
                    AppLogger.logVerbose("Check your internet connectivity");
                    requestTask.errorMessage = "Check your internet connectivity";
                    return 100;
                } else {
                    AppLogger.logVerbose("Connection Timeout");
                    requestTask.errorMessage = lastError;
                    return 100;
                }
            }
        } catch (Exception exception) {
            AppLogger.printStackTrace(exception);
            CrashReporter.reportException(exception);
            lastError = exception.getMessage();
            requestTask.errorMessage = lastError;
        } finally {
            // Runs on every path, including after a successful read, so the socket never outlives
            // one request.
            if (activeSocket != null) {
                try {
                    activeSocket.close();
                } catch (IOException e) {
                    AppLogger.printStackTrace(e);
                }
                activeSocket = null;
            }
        }
        return 0;
    }

    /**
     * Call to check the available network connection
     *
     * @param context Android application context
     * @return returns true if at least one network connection available
     */
    public boolean isNetworkConnected(Context context) {
        // Returns true as soon as any network of any type reports CONNECTED; a missing service or
        // network list counts as offline.
        final ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            final NetworkInfo[] infos = conn.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo info : infos) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Method to create ssl socket factory with provided(o) certificate
     *
     * @param context Android application context
     * @return returns the created factory instance
     */
    private SSLSocketFactory createSocketFactory(Context context) throws IOException, KeyManagementException, KeyStoreException,
            NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        // Every server chain goes through LoggingTrustManager, which accepts it if either the
        // system store or the bundled certificate validates it.
        TrustManager[] trustManager = {new LoggingTrustManager(SslSocketClient.this, createTrustManagers(context))};
        SSLContext sslContext = SSLContext.getInstance(config.getProtocol());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        String resourceName;
        String certificatePassword;
        // Sandbox and non-sandbox builds differ in the raw resource name and in which config value
        // is passed to AppUtils.decryptHash to obtain the key store password.
        if (config.isSandbox()) {
            certificatePassword = AppUtils.decryptHash(config.getAlternateHost(), context);
            resourceName = "ssl_cer_pro";
        } else {
            certificatePassword = AppUtils.decryptHash(config.getBackupHost(), context);
            resourceName = "ssl_cer_uat";
        }
        // When not encrypted, the PKCS12 resource becomes a client key store, so the handshake can
        // present a client certificate. Otherwise the context has no key managers and only the
        // server is authenticated.
        if (!config.isEncrypted()) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier(resourceName,
                    "raw", context.getPackageName());
            InputStream inputStream = resources.openRawResource(resourceId);
            if (inputStream == null) {
                lastError = "Inputsteam is null (or) expected resource file not available\n";
                return null;
            }
            keyStore.load(inputStream, certificatePassword.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The same password opens the store and unlocks its private keys.
            kmf.init(keyStore, certificatePassword.toCharArray());
            // A fresh SecureRandom seeds the context each time the factory is built, which happens
            // once per request.
            sslContext.init(kmf.getKeyManagers(), trustManager, new SecureRandom());
        } else {
            sslContext.init(null, trustManager, new SecureRandom());
        }
        return sslContext.getSocketFactory();
    }

    /**
     * Builds the trust managers used to validate the server certificate chain:
     * the platform default trust store and, when bundled, the intermediate certificate
     *
     * @param context Android application context
     * @return returns the trust managers to consult
     */
    private X509TrustManager[] createTrustManagers(Context context) throws IOException, KeyStoreException,
            NoSuchAlgorithmException, CertificateException {
        // The platform manager is added first, so LoggingTrustManager tries the system store
        // before the bundled certificate.
        List<X509TrustManager> managers = new ArrayList<>();
        TrustManagerFactory platformFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        platformFactory.init((KeyStore) null);
        addX509TrustManager(managers, platformFactory.getTrustManagers());

        String fileName = config.isSandbox() ? "intermediate_pro" : "intermediate_uat";
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier(fileName, "raw", context.getPackageName());
        // getIdentifier returns 0 when no resource has that name; only the platform manager is
        // returned then.
        if (resourceId != 0) {
            InputStream certificateStream = resources.openRawResource(resourceId);
            Certificate certificate;
            try {
                certificate = CertificateFactory.getInstance("X.509")
                        .generateCertificate(new BufferedInputStream(certificateStream));
            } finally {
                // The stream is closed even if parsing fails. A parse failure propagates as
                // CertificateException through createSocketFactory to sendRequest's catch.
                certificateStream.close();
            }
            // An in-memory store holding only this certificate makes it a trust anchor, so chains
            // ending at it validate without the system roots.
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", certificate);
            TrustManagerFactory bundledFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            bundledFactory.init(keyStore);
            addX509TrustManager(managers, bundledFactory.getTrustManagers());
        }
        return managers.toArray(new X509TrustManager[0]);
    }

    /**
     * Adds only the first X509TrustManager among the candidates, and nothing if there is none.
     */
    private static void addX509TrustManager(List<X509TrustManager> managers, TrustManager[] candidates) {
        for (TrustManager candidate : candidates) {
            if (candidate instanceof X509TrustManager) {
                managers.add((X509TrustManager) candidate);
                return;
            }
        }
    }

    /**
     * Call to Connect the socket to given HostIp and Port and to given time out
     *
     * @param hostIp  Host IP Address
     * @param port    Host IP Port
     * @param factory ssl socket factory
     * @param context Android application context
     * @return returns the success state of connected socket
     */
    private boolean connectSocket(String hostIp, String port, SSLSocketFactory factory, Context context) {
        try {

            String ipAddress = hostIp;

            // When session settings hold a server address, the host is resolved to an IP here. The
            // port argument is then replaced by one chosen from substrings of the app's package
            // name, falling back to 443. Without a stored address, host and port are used as
            // given.
            if (!TextUtils.isEmpty(settings.getServerAddress())) {
                // An unresolvable host throws UnknownHostException, which the catch turns into a
                // connection error message.
                ipAddress = InetAddress.getByName(hostIp).getHostAddress();

                // Validate Package name with APK and set port number
                String packageName = AppUtils.getAppPackageName(context);
                if (packageName != null) {
                    if (packageName.contains("idbi")) {
                        port = "8443";
                    } else if (packageName.contains("uco")) {
                        port = "9895";
                    } else {
                        port = "443";
                    }
                }
            }

            // A non-numeric port makes Integer.parseInt throw NumberFormatException, which ends in
            // the generic catch branch.
            InetSocketAddress socketAddress
                    = new InetSocketAddress(ipAddress, Integer.parseInt(port));

            SSLSocket sslSocket;
            AppLogger.logVerbose("B4 create ssl-socket");
            if (factory != null) {
                // The socket is created unconnected so the read timeout, the server name and a
                // local bind can be applied before connect. Storing it in activeSocket lets
                // sendRequest close it even if a later step fails.
                sslSocket = (SSLSocket) factory.createSocket();
                activeSocket = sslSocket;
                AppLogger.logVerbose("After create ssl-socket");
                if (config.isPrintLogo()) {
                    SslSocketClient.setSocketHostname(factory, sslSocket, config.getServerHost());
                }
                // With this read timeout, a blocked read throws SocketTimeoutException after
                // timeoutMillis, and readFully maps that to -1.
                sslSocket.setSoTimeout(timeoutMillis);
                if (config.isBackupEnabled()) {
                    // Binds the local end to port 7777 on the Wi-Fi or mobile address. If
                    // getLocalAddress returns null, the InetSocketAddress constructor throws
                    // IllegalArgumentException and the connect fails.
                    String hostAddress = getLocalAddress(context);
                    sslSocket.bind(new InetSocketAddress(hostAddress, 7777));
                }
            } else {
                lastError = "SSL SocketFactory is getting null";
                return false;
            }
            AppLogger.logVerbose("After  ssl-socket connect");
            // connectTimeoutMillis bounds only the TCP connect. startHandshake then runs the chain
            // through LoggingTrustManager, so an untrusted chain fails here, before any pinning.
            sslSocket.connect(socketAddress, connectTimeoutMillis);
            sslSocket.startHandshake();
            // Strict mode adds a second check after the handshake: the chain is validated again
            // against the bundled certificate alone, and one of its public keys must match the
            // configured pin.
            if (config.isStrict()) {
                // code for custom TrustManager

                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                String fileName = "intermediate_uat";
                if (config.isSandbox()) {
                    fileName = "intermediate_pro";
                }
                Resources resources = context.getResources();
                int resourceId = resources.getIdentifier(fileName,
                        "raw", context.getPackageName());
                InputStream inputStream = resources.openRawResource(resourceId);
                if (inputStream == null) {
                    lastError = "Inputsteam is null (or) expected resource file not available\n";
                    return false;
                }

                BufferedInputStream originalCertificate = new BufferedInputStream(inputStream);
                Certificate certificate = certificateFactory.generateCertificate(originalCertificate);
                originalCertificate.close();

                // Unlike createTrustManagers, this store holds only the bundled certificate, so
                // the extensions built below validate without the system roots.
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", certificate);

                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                X509TrustManager trustManager = null;
                for (TrustManager trustManager2 : trustManagerFactory.getTrustManagers()) {
                    if (trustManager2 instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) trustManager2;
                        break;
                    }
                }
                // The wrapper offers checkServerTrusted with a host name and returns the validated
                // chain, which checkPinning then hashes.
                X509TrustManagerExtensions managerExtensions = new X509TrustManagerExtensions(trustManager);
                // code ends for custom trust manager

                // code for certificate pinning

                Set<String> pins;
                // Exactly one pin is accepted per build variant, and it is taken from config.
                if (config.isSandbox()) {
                    pins = Collections.singleton(config.getSecretB());
                } else {
                    pins = Collections.singleton(config.getSecretC());
                }
                SSLSession sslSession = sslSocket.getSession();
                // Host name verification runs only in legacy mode; verifyHostnameWith decides the
                // result.
                if (config.isLegacy() && !verifyHostname(sslSession)) {
                    lastError = "Server Connection Error.\nHostname verification failed.";
                    return false;
                }
                // A mismatch throws SSLPeerUnverifiedException or SSLException. Neither matches
                // the specific branches below, so its message reaches lastError through the
                // generic branch.
                checkPinning(managerExtensions, sslSession, pins);
            }
            InputStream localInputStream = sslSocket.getInputStream();
            AppLogger.logVerbose("After get is");
            OutputStream localOutputStream = sslSocket.getOutputStream();
            AppLogger.logVerbose("After get os");
            AppLogger.logVerbose("server connected");
            // The streams are stored only after every check has passed.
            outputStream = localOutputStream;
            inputStream = localInputStream;
            AppLogger.logVerbose("After getting is and os ---");
            return true;
        } catch (Exception exception) {
            AppLogger.printStackTrace(exception);
            // Common network and handshake failures get a fixed message and are not sent to
            // CrashReporter; any other exception keeps its own message and is reported.
            if (exception instanceof UnknownHostException) {
                lastError = "Server Connection Error.\n" + exception.getMessage();
            } else if (exception instanceof ConnectException) {
                lastError = "Server Connection Error.\nConnectException";
            } else if (exception instanceof SocketException) {
                lastError = "Server Connection Error.\nSocketException";
            } else if (exception instanceof SocketTimeoutException) {
                lastError = "Server Connection Error.\nSocketTimeoutException";
            } else if (exception instanceof SSLHandshakeException) {
                lastError = "Server Connection Error.\nSSLHandshakeException";
            } else {
                lastError = exception.getMessage();
                CrashReporter.reportException(exception);
                AppLogger.logVerbose("Exception : " + AppLogger.stackTraceOf(exception));
            }
            return false;
        }
    }

    /**
     * Uses the platform default HostnameVerifier, so the server certificate must name the host
     * configured in config.
     */
    private boolean verifyHostname(SSLSession sslSession) {
        HostnameVerifier hostnameVerifier
                = HttpsURLConnection.getDefaultHostnameVerifier();
        return verifyHostnameWith(hostnameVerifier, sslSession);
    }

    private String getLocalAddress(Context context) {
        boolean isWiFi = false;
        boolean isMobileData = false;
        final ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            final NetworkInfo[] infos = conn.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo info : infos) {
                    // A network counts only if its state is CONNECTED and isConnected also agrees;
                    // types are matched by name, ignoring case.
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        if (info.getTypeName().equalsIgnoreCase("WIFI"))
                            if (info.isConnected())
                                isWiFi = true;
                        if (info.getTypeName().equalsIgnoreCase("MOBILE"))
                            if (info.isConnected())
                                isMobileData = true;
                    }
                }
            }
        }
        // Wi-Fi is chosen when both Wi-Fi and mobile data are connected; with neither, null is
        // returned.
        if (isWiFi) {
            return getWifiIpAddress(context);
        } else if (isMobileData) {
            return getMobileIpAddress();
        } else {
            return null;
        }
    }

    private String getMobileIpAddress() {
        String SelectIp = "";
        try {
            // Walks every interface and returns the first non-loopback address found. That address
            // may be IPv4 or IPv6 and need not belong to the mobile interface. Returns null when
            // none is found or enumeration throws.
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = netI.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        SelectIp = inetAddress.getHostAddress();
                        return SelectIp;
                    }
                }
            }

        } catch (Exception ex) {
            AppLogger.logError("Current IP " + ex.toString());
        }
        return null;
    }

    private String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
            // formatIpAddress reads the int in little-endian byte order, so 0x0100A8C0 becomes
            // 192.168.0.1.
            return Formatter.formatIpAddress(ipAddress);
        }
        return null;
    }

    /**
     * Method to verify with provided HostnameVerifier
     *
     * @param hostnameVerifier hostnameVerifier object
     * @param session          ssl session
     * @return returns true if the supplied hostname is acceptable
     */
    private boolean verifyHostnameWith(HostnameVerifier hostnameVerifier, SSLSession session) {
        // The expected host comes from config.getPrimaryCode(), not from the session's peer host.
        String primaryCode = config.getPrimaryCode();
        if (!TextUtils.isEmpty(primaryCode)) {
            String hostname = "";
            // For a host:port value only the part before the colon is used, so example.com:443
            // gives example.com. Only a value that splits into exactly two parts yields a host
            // this way.
            if (primaryCode.contains(":")) {
                // expected as host:port
                String[] parts = primaryCode.split(":");
                if (parts.length == 2) {
                    hostname = parts[0];
                    String port = parts[1];
                }
            } else {
                hostname = primaryCode;
            }
            return hostnameVerifier.verify(hostname, session);
        }
        // When no code is configured, the check passes.
        return true;
    }

    /**
     * returns the successful verification of peer with certificate chain
     *
     * @param trustManagerExtensions trust manager
     * @param session                ssl session
     * @param pins                   pins set
     * @throws SSLException if fails
     */
    private void checkPinning(X509TrustManagerExtensions trustManagerExtensions,
                              SSLSession session, Set<String> pins) throws SSLException {
        // A pin is the SHA-256 hash of a certificate's encoded public key, base64 without line
        // breaks. Because it depends only on the key, a renewed certificate with the same key
        // still matches.
        String peerChainString = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // The chain returned by validation is hashed, not the raw peer list, so only
            // certificates that chain to the bundled anchor are compared.
            List<X509Certificate> chain = getPeerChain(trustManagerExtensions, session);
            for (X509Certificate cert : chain) {
                byte[] publicKey = cert.getPublicKey().getEncoded();
                digest.update(publicKey, 0, publicKey.length);
                // digest() also resets the MessageDigest, so each certificate in the loop is
                // hashed independently.
                String pin = Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
                peerChainString += pinPrefix + pin + " : "
                        + cert.getSubjectDN().toString() + "\n"
                        + "Expiry : " + cert.getNotAfter().toString() + "\n"
                        + "Cert Type : " + cert.getType() + "\n"
                        + "Cert Hash Code : " + cert.hashCode() + "\n"
                        + "Cert Public Key Algorithm : " + cert.getPublicKey().getAlgorithm() + "\n"
                        + "Cert Public Key Format : " + cert.getPublicKey().getFormat();
                // The first certificate, at any position, whose key matches a pin accepts the
                // connection; the certificates after it are not hashed.
                if (pins.contains(pin)) {
                    return;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            AppLogger.printStackTrace(e);
            throw new SSLException(e);
        }

        // Reached only when no certificate matched. The collected description goes to the debug
        // log, while the thrown message leaves it out.
        AppLogger.logDebug("Peer certificate chain: " + peerChainString);

        SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException("Certificate pinning failure\n"
                + "  Peer certificate chain:\n");
        throw exception;
    }

    /**
     * Method to get the X509Certificate chain for the given ssl session
     * using the provided TrustManagerExtensions
     *
     * @param trustManagerExtensions trust manager
     * @param session                ssl session
     * @return returns the cert chain
     */
    private List<X509Certificate> getPeerChain(X509TrustManagerExtensions trustManagerExtensions, SSLSession session) throws SSLException {
        Certificate[] certificates = session.getPeerCertificates();
        // Converts the peer certificates to X509Certificate[]; Arrays.copyOf throws
        // ArrayStoreException if any certificate has another type.
        X509Certificate[] x509Certificates = Arrays.copyOf(certificates,
                certificates.length, X509Certificate[].class);
        String hostname = session.getPeerHost();
        try {
            // Validates against the bundled-only trust manager, with authType fixed to RSA and the
            // session's peer host, and returns the validated chain. A failure is rethrown as
            // SSLException so callers treat it like any other TLS failure.
            return trustManagerExtensions.checkServerTrusted(x509Certificates, "RSA", hostname);
        } catch (CertificateException e) {
            AppLogger.printStackTrace(e);
            throw new SSLException(e);
        }
    }

    /**
     * Call to send the provided send buffer to the endpoint from the given timeout
     * and then to receive the response from the endpoint if any
     *
     * @param sendBuffer  data to send
     * @param requestTask request task object
     * @return returns 200 for successful response from endpoint,
     * an error code for no response or any exception occurs while sending and reading response
     * from endpoint
     */
    public Integer sendAndReceive(final byte[] sendBuffer, RequestTask requestTask) {
        try {
            // Return codes: 102 for a null buffer or a readFully error other than -1. 103 for end
            // of stream or timeout on the header, or a short count. 104 for end of stream or
            // timeout on the body. 105 for any exception. 200 with the body in responseData.
            if (sendBuffer == null) {
                AppLogger.logDebug("send_buffer is null");
                requestTask.errorMessage = "Send Data is Null";
                return 102;
            }

            // The header's last two bytes carry the body length, so headerSize must be at least 2;
            // a smaller value makes the index lookups below throw, which ends in code 105.
            int headerSize = requestTask.getHeaderSize();
            int writableLength = sendBuffer.length;
            // The whole buffer is written in one call and flushed before any response is read.
            outputStream.write(sendBuffer, 0, writableLength);
            outputStream.flush();
            AppLogger.logVerbose("successfully written data to integra server....");
            AppLogger.logVerbose("reading response data from integra server....");
            byte[] headBuf = new byte[headerSize];
            int result = readFully(inputStream, headBuf, headerSize);

            if (result != 0) {
                requestTask.errorMessage = lastError;
                if (result == -1) {
                    return 103;
                } else {
                    return 102;
                }
            }

            if (bytesRead != headerSize) {
                AppLogger.logDebug("Unable to read complete response header ");
                requestTask.errorMessage = "Unable to Read Complete Header Data";
                return 103;
            }

            int xHeader = headerSize - 2; // header size length is 2
            int yHeader = headerSize - 1; // header size length is 2

            AppLogger.logDebug("x : " + xHeader);
            AppLogger.logDebug("y : " + yHeader);

            // The length is big-endian. With a 6-byte header ending in 0x01 0x2C, a = 256 and b =
            // 44, so 300 body bytes are read next. The largest possible body is 65535 bytes.
            int x = headBuf[xHeader] & 0xff;
            int a = 256 * x;
            int b = (headBuf[yHeader] & 0xff);

            AppLogger.logDebug("a : " + a);
            AppLogger.logDebug("b : " + b);

            StringBuilder sb = new StringBuilder();
            for (byte b1 : headBuf) {
                sb.append(String.format("%02X", b1));
            }

            // A zero length gives an empty body and still returns 200.
            int bufferLength = a + b;
            byte[] responseBuffer = new byte[bufferLength];
            int first_result = readFully(inputStream, responseBuffer, bufferLength);

            if (first_result != 0) {
                requestTask.errorMessage = lastError;
                if (first_result == -1) {
                    return 104;
                } else {
                    return 102;
                }
            }

            if (bytesRead != bufferLength) {
                AppLogger.logDebug("Unable to read complete response data");
                requestTask.errorMessage = "Unable to read complete response data";
                return 103;
            }

            StringBuilder responseStringBuilder = new StringBuilder();
            for (byte b1 : responseBuffer) {
                responseStringBuilder.append(String.format("%02X", b1));
            }
            final String responseString = new String(responseBuffer);
            // On success, errorMessage holds the body as uppercase hex, two characters per byte,
            // and responseData holds the raw bytes.
            requestTask.errorMessage = responseStringBuilder.toString();
            requestTask.responseData = responseBuffer;
            return 200;
        } catch (Exception exception) {
            AppLogger.printStackTrace(exception);
            CrashReporter.reportException(exception);
            lastError = "Exception Occured While connecting to Server" + exception.getMessage();
            requestTask.errorMessage = lastError;
            return 105;
        }
    }

    /**
     * Method to read the stream data
     *
     * @param inputStream input stream
     * @param buffer      data buffer
     * @param len         length
     * @return 0 for success
     * -1 for unable to read
     * -2 input stream problem
     * -3 Interrupted exception occurs
     */
    private int readFully(InputStream inputStream, byte[] buffer, int len) {
        AppLogger.logDebug("reading........");
        // bytesRead restarts at zero on every call and also serves as the write offset, so the
        // buffer is filled from index 0.
        bytesRead = 0;
        try {
            if (inputStream == null) {
                lastError = "inputStream error";
                return -2;
            }
            int left = len;
            // Loops until len bytes have arrived. Positive reads advance the offset, and -1 means
            // the peer closed the stream. A zero read sleeps 10 ms and takes 10 from
            // timeoutMillis, giving up when the remaining value equals 0.
            while (left > 0) {
                int read = inputStream.read(buffer, bytesRead, left);
                if (read > 0) {
                    bytesRead += read;
                    left -= read;
                } else if (read == -1) {
                    lastError = "No response from server";
                    return -1;
                } else {
                    if (timeoutMillis == 0) {
                        AppLogger.logDebug("executing break:" + timeoutMillis);
                        lastError = "Response time out";
                        return -1;
                    }
                    Thread.sleep(10);
                    // The decrement stays in the shared field, so the header read and the body
                    // read of one request draw on the same zero-read allowance.
                    timeoutMillis -= 10;
                    AppLogger.logDebug("after sleep() timeout is:" + timeoutMillis);
                }
            }
            return 0;
        } catch (SocketTimeoutException ste) {
            AppLogger.printStackTrace(ste);
            lastError = "Socket timeout \nunable to read the response";
            CrashReporter.reportException(ste);
            return -1;
        } catch (InterruptedException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            lastError = "Interrupted Exception \nunable to read the response";
            return -3;
        } catch (IOException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            lastError = "IOException Exception \nunable to read the response";
            return -1;
        }
    }

}
