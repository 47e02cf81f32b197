/*
 * Sends one HTTP or HTTPS request per call on an AsyncTask and hands the outcome to a LogSink.
 * execute2 stores the request parameters in instance fields. RequestTask then chooses an encrypted
 * POST, a plain POST or a GET from requestType and operationCode, opens the connection through
 * connect, and reads the reply. For HTTPS, connect installs a socket factory that can carry a
 * PKCS12 client certificate and, in strict mode, checks the server's public-key hashes against a
 * configured pin after the handshake. Results travel in a RestResult whose message holds "-1" or
 * the status code and whose code holds the text. The static key and timestamp are shared by
 * encryption and decryption, so a decrypted reply changes the timestamp the next encrypted request
 * uses.
 */
package integra.itransaction.ipay.network2;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.X509TrustManagerExtensions;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.model.PostData;
import integra.itransaction.ipay.model.apigatewayencryption.AuthenticationRequest;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.GeneralSecurityException;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-request state lives in instance fields that the background task reads, so one instance
 * should carry one request at a time. The static fields are process-wide and shared by every
 * instance.
 */
public class RestClient
{
    /**
     * Connection parameters.
     */
    public static int connectTimeout= 60000;
	/**
	 * Both timeouts are in milliseconds, as HttpURLConnection reads them: 60000 allows 60 seconds
	 * to connect and 80000 allows 80 seconds of waiting for data. Being static, a change affects
	 * the next configureConnection of every instance.
	 */
	public static int readTimeout= 80000;

	public static String sessionToken;

    /**
     * Time stamp used with the encryption key.
     */
    public static String timestamp;

	/**
	 * Encryption Key to Encrypt Message.
	 */
	public static byte[] encryptionKey;

	public static String clientId;

    public static String serverUrl;

	/**
	 * Holds the current HttpURLConnection.
	 */
	HttpURLConnection connection = null;

	/**
	 * Created in onPreExecute and cancelled in deliverResult. updateProgress and deliverResult
	 * rely on onPreExecute having run first.
	 */
	private ProgressDialog progressDialog;
	private Context context;
	private String logTag= "RestServer";
	/**
	 * 100 selects a POST and 101 a GET in doInBackground. Any other value leaves the result
	 * untouched.
	 */
	private int requestType;
	/**
	 * With requestType 100, only 110 can lead to the encrypted POST, and only when
	 * config.isLocked() is true.
	 */
	private int operationCode;
	private String url;
	private String progressMessage;
	/**
	 * Used as the request payload: postPlain sends it as raw bytes or inside JSON, and
	 * encryptRequest encrypts it.
	 */
	private String username;
	/**
	 * When non-empty, it is sent after "Basic " in the Authorization header.
	 */
	private String encodedAuth;
	/**
	 * Byte count of the last body prepared by postPlain; only that method writes it.
	 */
	private int requestLength;
	/**
	 * Set on each execute2 call. Together with config.isReceiptEnabled() it switches postPlain to
	 * the JSON body.
	 */
	private boolean encrypted= false;
    /**
     * Appended to the "Connection Failed" text whenever connect returns false. It is static, so
     * every instance reads the same value.
     */
    private static String connectionError= null;
	/**
	 * containsMarkup compiles a new pattern and matcher on each call and keeps the latest ones
	 * here.
	 */
	private Pattern htmlTagPattern;
	private Matcher htmlTagMatcher;
	/**
	 * Receives (code, text) for any result other than "200", and the text alone for "200".
	 */
	private LogSink callback;

	/**
	 * The object reference for appConfig class.
	 */
	AppConfig config;

	/**
	 * Session values used for request headers.
	 */
	private SessionState authHeaderProvider;

	/**
	 * The context must be able to host a ProgressDialog, since onPreExecute builds one from it. It
	 * also supplies the raw resources and the connectivity service.
	 */
	public RestClient(Context context, LogSink callback)
	{
		this.context= context;
		this.callback= callback;
		config= AppConfig.getInstance();
		authHeaderProvider= SessionState.getInstance();
	}

	/**
	 * Must be called on the UI thread, because AsyncTask.execute requires it. The pleaseWait text
	 * is shown only after the connection succeeds.
	 */
	public void execute2(int operationCode, boolean isEncrypted,
        String username, String encodedAuth,
        int requestType, String url,
        String pleaseWait)
    {
        this.operationCode= operationCode;
        this.encrypted= isEncrypted;
        this.username= username;
        this.encodedAuth= encodedAuth;
        this.requestType= requestType;
        this.url= url;
        this.progressMessage= pleaseWait;
        // A fresh task is needed on every call, since an AsyncTask instance can be executed only
        // once.
        new RequestTask().execute();
    }

    /**
     * Encrypts the request body and wraps it in PostData JSON.
     */
    private String encryptRequest(Context context) throws GeneralSecurityException
    {
        String encryptedRequest = "";

        try {

            // Encrypts the username field with the shared static key and the current static
            // timestamp. The same timestamp is placed beside the ciphertext in the envelope.
            encryptedRequest = AppUtils.encryptAes(this.context, username, encryptionKey, timestamp);
            Gson gson = new Gson();
            PostData postData = new PostData();
            postData.setData(encryptedRequest);
            postData.setTimestamp(timestamp);

            // The serialized PostData, holding data and timestamp, is the whole body that
            // postEncrypted writes.
            String temp = gson.toJson(postData);

            return temp;
        }
        catch(Exception e) {
            // Rethrown unchanged; the catch in postEncrypted maps it to a "-1" result carrying the
            // exception message.
            throw e;
        }
    }

    /**
     *
     * @param json
     * @param context
     * @return plain response
     * @throws GeneralSecurityException
     * @throws JSONException
     */
    private String decryptResponse(String json, Context context) throws GeneralSecurityException, JSONException
    {
        try {

            // The body must parse as a JSON object. Otherwise JSONException propagates and
            // postEncrypted reports it as a "-1" result.
            JSONObject jobj = new JSONObject(json);
            if(TextUtils.isEmpty(json)) return null;

            Gson gson = new Gson();
            // The parsed object is turned back into text so that Gson can fill PostData from it.
            PostData postData = gson.fromJson(jobj.toString(), PostData.class);

            String data = postData.getData();
            // Replaces the static timestamp with the reply's value, so the next encryptRequest
            // anywhere in the process uses the server-supplied timestamp.
            timestamp = postData.getTimestamp();

            // Decrypts with the shared key and the timestamp that was just taken from this reply.
            String decryptedResponse = AppUtils.decryptAes(context, data, encryptionKey, timestamp);

            return decryptedResponse;
        }
        catch(Exception e) {
            throw e;
        }
    }

    /**
     * Opens the connection; for HTTPS sets up the client certificate and, if enabled, pinning.
     */
    private boolean connect(String requestVerb) throws Exception
    {
        AppLogger.logDebug("openConnection : " + requestVerb);
        URL putUrl = new URL(url);
        connection = (HttpURLConnection) putUrl.openConnection();

        // openConnection returns an HttpsURLConnection only for https URLs. Plain http takes the
        // else branch, which sets headers but does no TLS setup.
        if(connection instanceof HttpsURLConnection)
        {
            connection = (HttpsURLConnection)putUrl.openConnection();
            configureConnection(requestVerb);
            HostnameVerifier hostnameVerifier = new DelegatingHostnameVerifier(this);
            ((HttpsURLConnection)connection).setHostnameVerifier(hostnameVerifier);
            // The factory must be in place before connect(), so that the handshake uses its key
            // material.
            SSLSocketFactory sslSocketFactory = createSslSocketFactory(context);

            if(sslSocketFactory == null) { return false; }

            ((HttpsURLConnection)connection).setSSLSocketFactory(sslSocketFactory);
            // The TLS handshake completes here. The pin check below needs this, since
            // getServerCertificates works only on a connected HttpsURLConnection.
            connection.connect();

            // Strict mode adds public-key pinning on top of the normal handshake. A failure
            // throws, and the calling request method's finally still disconnects.
            if(config.isStrict()) {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                int res = 0;
                String rawFileName = "";

                // The sandbox flag picks the raw resource holding the single CA certificate. The
                // same flag picks the pin further down, so the pinned key must appear in a chain
                // built from this CA.
                if(config.isSandbox()){ rawFileName = "intermediate_pro"; }
                else { rawFileName = "intermediate_uat"; }

                res = context.getResources().getIdentifier(rawFileName, "raw", context.getPackageName());
                InputStream caInput = context.getResources().openRawResource(res);
                InputStream in = new BufferedInputStream(caInput);
                Certificate certificate = null;

                try {
                    // A parse failure is logged and reported, then replaced by a message-less
                    // Exception. getRequest and postEncrypted therefore return "-1" with null
                    // text, and postPlain returns "-1" with "java.lang.Exception".
                    certificate = certificateFactory.generateCertificate(in);

                } catch(Exception e) {
                    AppLogger.printStackTrace(e);
                    CrashReporter.reportException(e);
                    throw new Exception();
                }
                finally{
                    // The resource stream is closed whether or not parsing succeeded.
                    in.close();
                }

                // Create a KeyStore containing our trusted CAs
                String type = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(type);
                // Loading with null creates an empty in-memory store, which must happen before any
                // entry can be set.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", certificate);

                // Create a TrustManager that trusts the CAs in our KeyStore
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                        TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
                X509TrustManager x509ExtTm= null;

                // The first X509TrustManager the factory offers is the one wrapped below.
                for (TrustManager tm : tmf.getTrustManagers()) {

                    if (tm instanceof X509TrustManager) {
                        x509ExtTm= (X509TrustManager)tm;
                        break;
                    }
                }

                // The extensions add a checkServerTrusted that takes the host and returns the
                // chain actually validated, which is what the pin check hashes.
                X509TrustManagerExtensions trustManagerExts = new X509TrustManagerExtensions(x509ExtTm);

                Set<String> hashes = null;

                // The pin set is filled only when the package name is non-empty. It holds a single
                // hash: getSecretB in sandbox mode, otherwise getSecretC.
                if(!TextUtils.isEmpty(AppUtils.getAppPackageName(context))) {

                    if(config.isSandbox()) {
                        hashes = Collections.singleton(config.getSecretB());
                    } else {
                        hashes = Collections.singleton(config.getSecretC());
                    }
                }

		        verifyPinnedCertificates(trustManagerExts, (HttpsURLConnection) connection, hashes);
            }
        }
        else
        {
            configureConnection(requestVerb);
            connection.connect();
        }

        return true;
    }

    /**
     * Sets timeouts, method and request headers on the current connection.
     */
    private void configureConnection(String requestVerb) throws ProtocolException
    {
        // Called before connect() in both branches, because these setters throw
        // IllegalStateException once the connection is open.
        connection.setReadTimeout(readTimeout);
        connection.setConnectTimeout(connectTimeout);
        connection.setRequestMethod(requestVerb);
        connection.setDoInput(true);
        // Only non-GET verbs enable output; getRequest never writes a body.
        connection.setDoOutput(!"GET".equals(requestVerb));
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Connection", "open");
        // setRequestProperty replaces any earlier value for the same key, so the Connection header
        // that is sent is "close".
        connection.setRequestProperty("Connection", "close");


        if(config.isCompressed())
        {
            // When the compressed flag is set, a session header is added. Its name and value both
            // come from SessionState.
            connection.setRequestProperty(authHeaderProvider.getTokenKey(), authHeaderProvider.getTokenUuid());
        }

        if (!TextUtils.isEmpty(encodedAuth)) {
            AppLogger.logVerbose("EncodedAuthString : [hidden]");
            // Only the fixed text "[hidden]" is logged, never the credential itself.
            connection.setRequestProperty("Authorization", "Basic " + encodedAuth);
        }

        if(config.isReceiptEnabled() && encrypted)
        {
        }
    }

    /**
     * Checks the session against the configured host (host part of "host:port"), if enabled.
     */
	boolean verifyHostname(HostnameVerifier verifier, SSLSession session)
	{
	    boolean hostnameVerified= false;
	    
	    // In legacy mode with a non-empty secondary code, the certificate is checked against that
	    // configured name instead of the peer's host name.
	    if(config.isLegacy() && !TextUtils.isEmpty(config.getSecondaryCode()))
		{
		    String pURL = "";
			String pPort = "";

			// For example, "host.example:8443" splits into two parts, and only "host.example" is
			// passed to the verifier. Any other part count leaves pURL empty.
			if(config.getSecondaryCode().contains(":"))
			{
				String[] arrMQ = config.getSecondaryCode().split(":");

				if(arrMQ.length == 2) {
					pURL = arrMQ[0];
					pPort = arrMQ[1];
				}
			}
			else
			{
				pURL = config.getSecondaryCode();
			}

			// Uses the verifier passed in, with the session's certificate and the configured name.
			hostnameVerified = verifier.verify(pURL, session);
        }
        else
		{
			// Otherwise the platform default verifier checks the host name the session reports for
			// the peer.
			hostnameVerified = HttpsURLConnection.getDefaultHostnameVerifier().verify(session.getPeerHost(), session);
		}
	    
	    return hostnameVerified;
	}

    /**
     * Returns if a public key hash of the trusted chain is pinned, otherwise throws.
     *
     * @param httpsExtension
     * @param c
     * @param pinnedPublicKeyHashList
     * @throws SSLException
     */
	private void verifyPinnedCertificates(X509TrustManagerExtensions httpsExtension, HttpsURLConnection c, Set<String> pinnedPublicKeyHashList) throws SSLException
    {
        // Collects one readable block per certificate. It is logged only if no pin matches.
        StringBuilder builder = new StringBuilder();

        try {

	        // One digest is reused across the loop. digest() resets it, so each certificate's key
	        // is hashed on its own.
	        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
	        List<X509Certificate> trustedChain = getTrustedChain(httpsExtension, c);

	        for(X509Certificate x509Certificate : trustedChain)
			{
			    // The encoded public key is its SubjectPublicKeyInfo bytes. Its 32-byte SHA-256
			    // digest becomes a 44-character Base64 string ending in one "=", with no line
			    // breaks.
			    byte[] encoded = x509Certificate.getPublicKey().getEncoded();
			    messageDigest.update(encoded, 0, encoded.length);
			    byte[] resultBytes = messageDigest.digest();
			    String resultKey = Base64.encodeToString(resultBytes, Base64.NO_WRAP);
			    // The "sha256/" prefix exists only in the log text; the pins are compared as bare
			    // Base64 strings.
			    builder.append("    sha256/");
			    builder.append(resultKey);
                builder.append(" : ");
                builder.append(x509Certificate.getSubjectDN().toString());
                builder.append("\n");
                builder.append("Expiry : ");
                builder.append(x509Certificate.getNotAfter().toString());
                builder.append("\n");
                builder.append("Cert Type : ");
                builder.append(x509Certificate.getType());
                builder.append("\n");
                builder.append("Cert Hash Code : ");
                builder.append(x509Certificate.hashCode());
                builder.append("\n");
                builder.append("Cert Public Key Algorithm : ");
                builder.append(x509Certificate.getPublicKey().getAlgorithm());
                builder.append("\n");
                builder.append("Cert Public Key Format : ");
                builder.append(x509Certificate.getPublicKey().getFormat());

		        // The first certificate in the validated chain whose key hash is pinned ends the
		        // check successfully. This can be the leaf, an intermediate or the anchor.
		        if(pinnedPublicKeyHashList.contains(resultKey)) {
		            return ;
		        }
            }
        }
        catch(NoSuchAlgorithmException nsaEx)
		{
		    // A platform without SHA-256 surfaces as an SSLException, in the same way as a pin
		    // mismatch.
		    AppLogger.printStackTrace(nsaEx);
		    throw new SSLException(nsaEx);

        }

        // Reached only when no certificate matched. Chain details go to the debug log, and the
        // exception message carries only the fixed text.
        AppLogger.logDebug("Peer certificate chain: " + builder.toString());

        String message = "Certificate pinning failure\n  Peer certificate chain:\n";

        // This is an SSLException but not an SSLHandshakeException. In postPlain it therefore
        // lands in the final branch and is reported through toString().
        throw new SSLPeerUnverifiedException(message);
    }

    private List<X509Certificate> getTrustedChain(X509TrustManagerExtensions x509TrustManagerExtensions, HttpsURLConnection c) throws SSLException
    {
        // These are the peer's certificates from the completed handshake, with its own certificate
        // first.
        Certificate[] peerCertificates = c.getServerCertificates();

        // The copy retypes the array. An element that is not an X509Certificate raises
        // ArrayStoreException.
        X509Certificate[] x509Certificates = Arrays.copyOf(
                peerCertificates,
                peerCertificates.length,
                X509Certificate[].class);

        String host = c.getURL().getHost();
        List<X509Certificate> result = null;

        try {
            // Validates with auth type "RSA" and the URL's host against the trust manager built
            // from the one CA. The chain returned runs up to that trust anchor.
            result = x509TrustManagerExtensions.checkServerTrusted(x509Certificates, "RSA", host);
        }
        catch (CertificateException cExc)
        {
            AppLogger.printStackTrace(cExc);
            // Validation failure is wrapped so that callers deal only in SSLException.
            throw new SSLException(cExc);
        }

        return result;
    }

    /**
     * Builds the socket factory, with the PKCS12 client certificate unless the config says otherwise.
     *
     * @param context
     * @return
     */
    private SSLSocketFactory createSslSocketFactory(Context context) throws IOException, KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {

        int resID = 0;
        InputStream stream;

        char[] pwd = null;
        String cerName = "";

        TrustManager[] trustManagers = null;
        // The TLS protocol name comes from configuration.
        SSLContext sslContext = SSLContext.getInstance(config.getProtocol());

        KeyStore keyStore = KeyStore.getInstance("PKCS12");

        // The sandbox flag picks both the keystore password source and the raw keystore resource.
        // The password is derived by AppUtils.decryptHash from a config value.
        if(config.isSandbox()) {
            pwd = AppUtils.decryptHash(config.getAlternateHost(),context).toCharArray();
            cerName = "ssl_cer_pro";
        }
        else{
            pwd = AppUtils.decryptHash(config.getBackupHost(),context).toCharArray();
            cerName = "ssl_cer_uat";
        }

        // When config.isEncrypted() is false, the PKCS12 client certificate is loaded and offered
        // during the handshake. Otherwise no client key is used.
        if(!config.isEncrypted())
        {
            resID = context.getResources().getIdentifier(cerName, "raw", context.getPackageName());
            stream = context.getResources().openRawResource(resID);
            // Loading fails with an IOException on a wrong password. The same password unlocks the
            // private key in kmf.init.
            keyStore.load(stream, pwd);

            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, pwd);
            KeyManager[] keyManagers = kmf.getKeyManagers();

            // With a null trust-manager array, SSLContext uses the platform's default trust
            // managers. The strict-mode pin check in connect is a separate step on top of this.
            sslContext.init(keyManagers, trustManagers, new SecureRandom());
        }
        else
        {
            sslContext.init(null, trustManagers, new SecureRandom());
        }

        return sslContext.getSocketFactory();
    }

   private class RequestTask extends AsyncTask<String, String, RestResult>
   {
		/**
		 * Last HTTP status read. deliverResult reports it when the result is null.
		 */
		private int responseCode;
		private String responseMessage;
		private String errorBody;
		/**
		 * One result object per task. Whichever path runs fills it and returns it.
		 */
		RestResult result= new RestResult();
		protected RestResult doInBackground(String... uri)
        {
			try
			{
				// publishProgress from the background thread reaches onProgressUpdate on the UI
				// thread.
				publishProgress("Connecting to server...");

                // Any interface in the CONNECTED state counts as available.
                if(!isNetworkAvailable(context))
                {
                    // Follows the convention used throughout: "-1" in message and readable text in
                    // code.
                    result.setMessage("-1");
                    result.setCode("Internet connection was not found.Please check your internet connectivity and try again");
                    return result;
                }

				switch(requestType)
				{
					case 100:
					{
						// Operation 110 with a locked config sends the encrypted body. Any other
						// operation under type 100 posts plain.
						if(operationCode == 110)
						{
							if(config.isLocked()){ return postEncrypted(); }
							else { return postPlain(); }
						}
						else if(operationCode == 111) {
	                        return postPlain();
	                    }
						else{ return postPlain(); }
					}
						
					case 101:
					{
						return getRequest();
					}

					// Any other type falls out of the switch and returns the result untouched.
					default:
					{
						break;
					}
				}
			}
	        catch (Exception e)
	        {
	            // Only exceptions raised outside the three request methods get here, since each of
	            // those catches its own.
	            AppLogger.printStackTrace(e);
	            CrashReporter.reportException(e);
	            AppLogger.logVerbose("Exception : " + AppLogger.stackTraceOf(e));
	            result.setMessage("-1");
	            result.setCode(e.getMessage());
	        }

			return result;
		}

		protected void onProgressUpdate(String... progress)
        {
            updateProgress(progress);
        }

		protected void onPostExecute(RestResult result)
        {
            deliverResult(result);
        }

        protected void deliverResult(RestResult result)
        {
            // The dialog is dismissed before the callback runs, whatever the outcome.
            progressDialog.cancel();

            if(result != null)
            {
                String errorCode = result.getMessage();
                String data = result.getCode();

                // Compares the status text. For example, "-1" or "404" go to the two-argument log,
                // and only "200" goes to the single-argument one.
                if(!errorCode.equalsIgnoreCase("200"))
                {
                    callback.log(errorCode, data);
                }
                else
                {
                    callback.log(data);
                }
            }
            else {
                // With no result object, the last response code is paired with fixed text.
                callback.log(String.valueOf(responseCode), "Null Response");
            }
        }

        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Processing Request...");
            // Non-cancelable, so the user cannot dismiss the dialog while the request is running.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

	    protected void updateProgress(String... progress)
        {
            // Only the first published string is shown.
            progressDialog.setMessage(progress[0]);
        }

        public boolean isNetworkAvailable(Context context)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if(connectivityManager != null)
            {
                // Checks every network the ConnectivityManager reports, not only the active one.
                NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();

                if (netInfo != null)
                {
                    for (NetworkInfo ni : netInfo)
                    {
                        if (ni.getState() == NetworkInfo.State.CONNECTED)
                        {
                            return true;
                        }
                    }
                }
            }

            return false;
        }

        /**
         * Posts the encrypted request and decrypts a successful response.
         *
         * @return
         */
        private RestResult postEncrypted()
		{
			try
			{
                // The body is encrypted before connecting, so an encryption failure never opens a
                // connection.
                String encryptedRequest = encryptRequest(context);

				boolean connected = connect("POST");

				if(!connected) {
					result.setMessage("-1");
					result.setCode("Connection Failed \n" + connectionError);
					return result;
				}

				publishProgress("Connected");
                publishProgress(progressMessage);

				OutputStream os= new BufferedOutputStream(connection.getOutputStream());
				os.write(encryptedRequest.getBytes());

				os.flush();

				StringBuffer responseBuffer;

				// getResponseCode completes the request and reads the status line.
				responseCode= connection.getResponseCode();
                responseMessage= connection.getResponseMessage();

				if(responseCode != 200)
				{
                    BufferedReader httpBufferedReader = null;
                    // Codes below 400 keep their body on the input stream. For 400 and above,
                    // HttpURLConnection throws on getInputStream, so the error stream is read
                    // instead.
                    if (connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST)
                        httpBufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    else
                        httpBufferedReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));

                    responseBuffer = new StringBuffer();
					String line;

					// readLine drops line breaks, so the collected body is a single line.
					// containsMarkup relies on this.
					while ((line= httpBufferedReader.readLine()) != null) {
						responseBuffer.append(line);
					}

                    errorBody = responseBuffer.toString();

					AppLogger.logVerbose("httpErrorResponse : " + errorBody);

                    httpBufferedReader.close();

					result.setMessage(String.valueOf(responseCode));

					// For example, a 500 "Internal Server Error" reply with body {"e":1} gives
					// "Internal Server Error\n{"e":1}". An HTML body keeps only the reason phrase,
					// and a reason of "unknown" keeps only the body.
					if(containsMarkup(errorBody))
					{
						result.setCode(responseMessage);
					}
					else
					{
						if(responseMessage.equalsIgnoreCase("unknown"))
						{
							result.setCode(responseBuffer.toString());
						}
						else
						{
							result.setCode(responseMessage+"\n"+ responseBuffer.toString());
						}
					}

					return result;
				}

                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                responseBuffer = new StringBuffer();
                String line;

                while ((line= reader.readLine()) != null)
                {
                    responseBuffer.append(line);
                }
                reader.close();

                // Only a 200 reply is decrypted. Other statuses return their raw text above.
                String decryptedRequest = decryptResponse(responseBuffer.toString(), context);

				result.setMessage(String.valueOf(responseCode));
				result.setCode(decryptedRequest);
				return result;
			}
			catch(Exception e)
			{
			    AppLogger.printStackTrace(e);

			    // The branches are checked in order. Each sets "-1" plus a fixed message, and the
			    // last falls back to the exception's message.
			    if(e instanceof FileNotFoundException)
                {
                    AppLogger.logVerbose("Exception : " + AppLogger.stackTraceOf(e));
                    result.setMessage("-1");
                    result.setCode("Certificate Keystore Not Found");
                    return result;
                }
                else if(e instanceof ClassCastException)
                {
                    AppLogger.logVerbose("Exception : " + AppLogger.stackTraceOf(e));
                    result.setMessage("-1");
                    result.setCode("ClassCastException \nApplication request url must begin with https://. because of HttpsURLConnection.");
                    return result;
                }
                else if(e instanceof SocketTimeoutException)
				{
					AppLogger.logVerbose("Exception : "+AppLogger.stackTraceOf(e));
					result.setMessage("-1");
					result.setCode("Server Connection Time Out(Timeout has occurred on a socket) (OR)\nCheck your Internet Connectivity.");
					return result;
				}
				else if(e instanceof java.net.ConnectException)
				{
					AppLogger.logVerbose("Exception : "+AppLogger.stackTraceOf(e));
					result.setMessage("-1");
					result.setCode("Server Connection Time Out(Connection refused) (OR)\nCheck your Internet Connectivity.");
					return result;
				}
				else
				{
					AppLogger.logVerbose("Exception : " + AppLogger.stackTraceOf(e));
					result.setMessage("-1");
					result.setCode(e.getMessage());
					return result;
				}
			}
			finally
			{
				if(connection != null)
				{
					// Runs on every return path, including the early returns inside try and catch.
					connection.disconnect();
				}
			}
		}

		private RestResult postPlain()
		{
		    try
            {
                StringBuffer responseBuffer;
                // By default the payload is the username field's bytes, in the platform default
                // charset.
                byte[] requestString = username.getBytes();

                if(config.isReceiptEnabled() && encrypted)
                {
                    Gson builder = new GsonBuilder().disableHtmlEscaping().create();
                    AuthenticationRequest authRequest = new AuthenticationRequest();
                    authRequest.setUsername(username);
                    // The password is always the literal "encoded"; only the username varies.
                    authRequest.setPassword("encoded");
                    String json = builder.toJson(authRequest);

                    requestString = json.getBytes();
                }

                // Recorded before connecting, so it holds the size even when the connection fails.
                requestLength= requestString.length;
                boolean connected= connect("POST");

                if(!connected)
                {
                    result.setMessage("-1");
                    result.setCode("Connection Failed \n" + connectionError);
                    return result;
                }

                publishProgress("Connected");
                publishProgress(progressMessage);

                OutputStream os= new BufferedOutputStream(connection.getOutputStream());
                os.write(requestString);
                os.flush();

                responseCode= connection.getResponseCode();
                responseMessage= connection.getResponseMessage();

                if(responseCode != 200)
                {
                    BufferedReader httpBufferedReader = null;
                    if (connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST)
                        httpBufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    else
                        httpBufferedReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));

                    responseBuffer = new StringBuffer();
                    String line;

                    while ((line= httpBufferedReader.readLine()) != null) {
                        responseBuffer.append(line);
                    }

                    errorBody = responseBuffer.toString();
                    AppLogger.logVerbose("httpErrorResponse : " + errorBody);
                    httpBufferedReader.close();
                    result.setMessage(String.valueOf(responseCode));

                    if(containsMarkup(errorBody))
                    {
                        result.setCode(responseMessage);
                    }
                    else
                    {
                        if(responseMessage.equalsIgnoreCase("unknown"))
                        {
                            result.setCode(responseBuffer.toString());
                        }
                        else
                        {
                            result.setCode(responseMessage + "\n" + responseBuffer.toString());
                        }
                    }

                    return result;
                }

                BufferedReader reader= new BufferedReader(new InputStreamReader(connection.getInputStream()));
                responseBuffer= new StringBuffer();
                String line;

                while ((line= reader.readLine()) != null) {
                    responseBuffer.append(line);
                }
                reader.close();

                result.setMessage(String.valueOf(responseCode));
                result.setCode(responseBuffer.toString());
                return result;
            }
            catch(Exception e)
            {
                AppLogger.printStackTrace(e);

                if(e instanceof FileNotFoundException)
                {
                    AppLogger.logVerbose("Exception : " + AppLogger.stackTraceOf(e));
                    result.setMessage("-1");
                    result.setCode("Certificate Keystore Not Found");
                    return result;
                }
                else if(e instanceof ClassCastException)
                {
                    AppLogger.logVerbose("Exception : " + AppLogger.stackTraceOf(e));
                    result.setMessage("-1");
                    result.setCode("ClassCastException \nApplication request url must begin with https://. because of HttpsURLConnection.");
                    return result;
                }
                else if(e instanceof SocketTimeoutException)
                {
                    AppLogger.logVerbose("Exception : "+AppLogger.stackTraceOf(e));
                    result.setMessage("-1");
                    result.setCode("Server Connection Time Out(Timeout has occurred on a socket) (OR)\nCheck your Internet Connectivity.");
                    return result;
                }
                else if(e instanceof java.net.ConnectException)
                {
                    AppLogger.logVerbose("Exception : "+AppLogger.stackTraceOf(e));
                    result.setMessage("-1");
                    result.setCode("Server Connection Time Out(Connection refused) (OR)\nCheck your Internet Connectivity.");
                    return result;
                }
                else if(e instanceof SSLHandshakeException)
                {
                    AppLogger.logVerbose("Exception : "+AppLogger.stackTraceOf(e));
                    result.setMessage("-1");
                    result.setCode("Handshake Failed");
                    return result;
                }
                else
                {
                    AppLogger.logVerbose("Exception : "+AppLogger.stackTraceOf(e));
                    result.setMessage("-1");
                    // Unlike the other request methods, this uses toString(), which prefixes the
                    // exception's class name and still gives text when the message is null.
                    result.setCode(e.toString());
                    return result;
                }
            }
            finally
            {
                if(connection != null)
                {
                    connection.disconnect();
                }
            }
		}

		/**
		 * Sends a GET request.
		 * @return RestResult
		 */
		private RestResult getRequest()
		{
			try
			{
				// GET opens no output stream, so the reply is read straight after connecting.
				boolean connected= connect("GET");

				if(!connected) {
					result.setMessage("-1");
					result.setCode("Connection Failed \n" + connectionError);
					return result;
				}

				publishProgress("Connected");
                publishProgress(progressMessage);

				StringBuffer responseBuffer;
				responseCode = connection.getResponseCode();

                responseMessage= connection.getResponseMessage();

				if(responseCode != 200)
				{
                    BufferedReader httpBufferedReader = null;
                    if (connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST)
                        httpBufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    else
                        httpBufferedReader = new BufferedReader(new InputStreamReader(connection.getErrorStream()));

                    responseBuffer = new StringBuffer();
					String line;

					while ((line= httpBufferedReader.readLine()) != null) {
						responseBuffer.append(line);
					}

                    errorBody = responseBuffer.toString();

					AppLogger.logVerbose("httpErrorResponse : " + errorBody);

                    httpBufferedReader.close();

					result.setMessage(String.valueOf(responseCode));

					if(containsMarkup(errorBody))
					{
						// Error text here starts with the code. For example, 404 "Not Found" gives
						// "404:Not Found", followed by a newline and the body when the body is not
						// HTML.
						result.setCode(responseCode + ":" + responseMessage);
					}
					else
					{
						result.setCode(responseCode + ":" + responseMessage + "\n" + responseBuffer.toString());
					}

					return result;
				}

                BufferedReader reader= new BufferedReader(new InputStreamReader(connection.getInputStream()));
                responseBuffer = new StringBuffer();
                String line;

                while ((line= reader.readLine()) != null) {
                    responseBuffer.append(line);
                }

				reader.close();
				result.setMessage(String.valueOf(responseCode));
				result.setCode(responseBuffer.toString());
				return result;
			}
	        catch(Exception e)
			{
	            AppLogger.printStackTrace(e);

	            if(e instanceof FileNotFoundException)
                {
                    AppLogger.logVerbose("Exception : " + AppLogger.stackTraceOf(e));
                    result.setMessage("-1");
                    result.setCode("Certificate Keystore Not Found");
                    return result;
                }
                else if(e instanceof ClassCastException)
                {
                    AppLogger.logVerbose("Exception : " + AppLogger.stackTraceOf(e));
                    result.setMessage("-1");
                    result.setCode("ClassCastException \nApplication request url must begin with https://. because of HttpsURLConnection.");
                    return result;
                }
                else if(e instanceof SocketTimeoutException)
				{
					AppLogger.logVerbose("Exception : "+AppLogger.stackTraceOf(e));
					result.setMessage("-1");
					result.setCode("Server Connection Time Out(Timeout has occurred on a socket) (OR)\nCheck your Internet Connectivity.");
					return result;
				}
				else if(e instanceof java.net.ConnectException)
				{
					AppLogger.logVerbose("Exception : "+AppLogger.stackTraceOf(e));
					result.setMessage("-1");
					result.setCode("Server Connection Time Out(Connection refused) (OR)\nCheck your Internet Connectivity.");
					return result;
				}
				else
				{
					AppLogger.logVerbose("Exception : " + AppLogger.stackTraceOf(e));
					result.setMessage("-1");
					result.setCode(e.getMessage());
					return result;
				}
	        }
			finally
			{
				if(connection != null)
				{
					connection.disconnect();
				}
			}
		}
	}

    /**
     * message holds "-1" or the HTTP status as text. code holds the user-facing message or the
     * response body.
     */
    private class RestResult
    {
        String message;
        String code;

        public String getMessage()
        {
            return message;
        }

        public void setMessage(String message)
        {
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    public boolean containsMarkup(String text){
        // matches() must cover the whole text, which works because bodies are joined without line
        // breaks. For example, "<html>x</html>" matches, while {"a":1} and "a < b" do not, because
        // a tag needs a closing ">" after at least one other character.
        htmlTagPattern = Pattern.compile(".*\\<[^>]+>.*");
        htmlTagMatcher = htmlTagPattern.matcher(text);
        return htmlTagMatcher.matches();
    }
}
