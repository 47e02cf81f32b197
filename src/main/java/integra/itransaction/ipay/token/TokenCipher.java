/*
 * Holds the pieces for encrypting a token. A certificate loaded from a raw app resource supplies a
 * public key and an expiry date, while AES keys, AES-GCM encryption and SHA-256 hashing work on
 * byte arrays passed in. loadCertificate must succeed before encryptWithPublicKey or formatExpiry,
 * since both read the fields it sets. Failures in loading and in the GCM methods are logged and
 * reported, then signalled by false or null instead of an exception.
 */
package integra.itransaction.ipay.token;

import android.content.Context;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.ubi.aadhaarpay.R;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

public class TokenCipher {

	private PublicKey publicKey;
	X509Certificate certificate;
    private Date expiry;
    String formattedExpiry;
    Context context;

    private final String empty = "";

    public TokenCipher() {
		super();
	}

    /**
     * Keeps the certificate, its public key and its notAfter date in fields for later calls; any
     * exception returns false.
     */
    public boolean loadCertificate(Context context, String responseJson) {
        try {
			InputStream is = context.getResources().openRawResource(R.raw.token_cert); //Load token certificate for encryption
			CertificateFactory certificateFactory = CertificateFactory.getInstance("");
			Certificate cert = certificateFactory.generateCertificate(is);
            this.certificate = (X509Certificate) cert;
            this.publicKey = this.certificate.getPublicKey();
			this.expiry = this.certificate.getNotAfter();
			return true;
    	} catch (Exception e) {
			AppLogger.printStackTrace(e);
			CrashReporter.reportException(e);
    	}
		return false;
    }

    public SecretKey generateAesKey() throws NoSuchAlgorithmException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // Each call returns a fresh random 256-bit key.
        generator.init(256);
        return generator.generateKey();
    }

    public byte[] encryptWithPublicKey(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The transformation name comes from AppUtils.decryptHash, and the key is the public key
        // that loadCertificate stored.
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(AppUtils.decryptHash(empty, context));
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, this.publicKey);
        return cipher.doFinal(data);
    }

	public byte[] sha256(byte[] data) {
		return Sha256Util.digest2(data);
	}

	public byte[] gcmEncrypt(byte[] mspayload, byte[] key, byte[] iv, byte[] aad) {
		// The tag is 128 bits, so output is the payload plus 16 bytes; for example, 100 bytes in
		// gives 116 out. Init sits outside the try, so a bad key or IV throws to the caller
		// instead of returning null.
		AEADParameters aeadParams = new AEADParameters(new KeyParameter(key), 128, iv, aad);
		GCMBlockCipher gcmEngine = new GCMBlockCipher(new AESFastEngine());

		gcmEngine.init(true, aeadParams);
		try {
			byte[] encrypted = new byte[gcmEngine.getOutputSize(mspayload.length)];
			int len = gcmEngine.processBytes(mspayload, 0, mspayload.length, encrypted, 0);
			gcmEngine.doFinal(encrypted, len);

			return encrypted;
		} catch (Exception e) {
			AppLogger.printStackTrace(e);
			CrashReporter.reportException(e);
		}
		return null;
	}

	public byte[] gcmDecrypt(byte[] mspayload, byte[] key, byte[] iv, byte[] aad) {
		AEADParameters aeadParams = new AEADParameters(new KeyParameter(key), 128, iv, aad);
		GCMBlockCipher gcmEngine = new GCMBlockCipher(new AESFastEngine());
		gcmEngine.reset();
		gcmEngine.init(false, aeadParams);

		try {
			// Output size is the input minus the 16-byte tag, so 116 bytes give 100. A tag that
			// does not match makes doFinal throw, which is caught and returns null.
			byte[] decrypted = new byte[gcmEngine.getOutputSize(mspayload.length)];
			int len = gcmEngine.processBytes(mspayload, 0, mspayload.length, decrypted, 0);
			gcmEngine.doFinal(decrypted, len);
			return decrypted;
		} catch (Exception e) {
			AppLogger.printStackTrace(e);
			CrashReporter.reportException(e);
		}
		return null;
	}

	public String formatExpiry() {
		// Formats the date that loadCertificate stored, in GMT, and keeps the result in
		// formattedExpiry.
		final SimpleDateFormat sdf = new SimpleDateFormat(empty);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		this.formattedExpiry = sdf.format(this.expiry);
		return formattedExpiry;
	}
}
