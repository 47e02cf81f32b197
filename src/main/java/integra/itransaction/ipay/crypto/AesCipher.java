/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS7 padding. The key is taken as
 * Base64 text, and ciphertext is exchanged as Base64 text without line breaks. The string methods
 * decode the key into a spec, then hand off to the byte-level methods, which build a fresh Cipher
 * for each call. Every call shares one IV, read once when the class loads.
 */
package integra.itransaction.ipay.crypto;

import android.util.Base64;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.security.AppLogger;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    /**
     * Decoded once from the Base64 value that AppConfig's getPortNumber returns. Its length must
     * be the AES block size of 16 bytes, or cipher init throws InvalidAlgorithmParameterException.
     */
    private final static byte[] ivBytes;
    static {
        ivBytes = Base64.decode(AppConfig.getInstance().getPortNumber(), Base64.DEFAULT);
    }

    /**
     * Only gates the error log in encrypt; decrypt logs its error regardless.
     */
    public static boolean debug = false;

    /**
     * The decoded key must be 16, 24 or 32 bytes for AES; any other length fails later at cipher
     * init, not here.
     */
    private static SecretKeySpec buildKeySpec(String key) {
        byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
        return new SecretKeySpec(keyBytes, "AES");
    }

    public static String encrypt(String key, String message) throws GeneralSecurityException {
        try {
            final SecretKeySpec keySpec = buildKeySpec(key);
            // Ciphertext is always a whole number of 16-byte blocks: a 5-byte message pads to 16
            // bytes, which Base64 turns into 24 characters.
            String value = Base64.encodeToString(encryptBytes(keySpec, ivBytes, message.getBytes("UTF-8")), Base64.NO_WRAP);
            AppLogger.logDebug("Base64.NO_WRAP: " + value);
            return value;
        } catch (UnsupportedEncodingException e) {
            if (debug) AppLogger.logError("UnsupportedEncodingException : " + AppLogger.stackTraceOf(e));
            // Wrapped so callers handle one checked exception type for all failures.
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] encryptBytes(SecretKeySpec key, byte[] ivBytes, byte[] messageBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        javax.crypto.Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
        byte[] encryptedBytes = cipher.doFinal(messageBytes);
        AppLogger.logDebug("cipherText : " + encryptedBytes);
        return encryptedBytes;
    }

    public static String decrypt(String key, String encryptedText)
            throws GeneralSecurityException {
        try {
            final SecretKeySpec keySpec = buildKeySpec(key);
            // Must use the same key and shared IV as encrypt; a wrong key usually surfaces as
            // BadPaddingException from doFinal.
            return new String(decryptBytes(keySpec, ivBytes, Base64.decode(encryptedText, Base64.NO_WRAP)), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            AppLogger.logError(  "UnsupportedEncodingException : " + AppLogger.stackTraceOf(e));
            throw new GeneralSecurityException(e);
        }
    }

    public static byte[] decryptBytes(SecretKeySpec keySpec, byte[] ivBytes, byte[] encryptedBytes)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        javax.crypto.Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(ivBytes));
        byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
        AppLogger.logDebug(  "decryptedBytes " + decryptedBytes);
        return decryptedBytes;
    }
}
