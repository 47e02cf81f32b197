/*
 * Encrypts and decrypts strings with AES-GCM under a caller-supplied key, and both directions
 * share one process method that derives the nonce and associated data from the iv string. encrypt
 * takes UTF-8 text to ciphertext plus tag and then to Base64, and decrypt reverses these steps. A
 * wrong key, a wrong iv or altered text fails the tag check, so the same iv string must be passed
 * to both calls.
 */
package com.telvero.datasec;

import android.util.Base64;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.AEADBadTagException;

/**
 * AES-GCM encoding of the exchanged and stored values. The iv string (the request timestamp)
 * gives, as in the iPOS payload encryption, the nonce (its last 12 characters) and the associated
 * data (its last 16 characters); a null or shorter iv is taken as it is, the nonce zero-filled in
 * front to 12 bytes. The text is UTF-8, the result Base64 without line breaks.
 */
public class AESCrypt {

    private static final int NONCE_LENGTH = 12;
    private static final int AAD_LENGTH = 16;
    /**
     * A 128-bit tag adds 16 bytes, so a 5-byte text encrypts to 21 bytes, which is 28 Base64
     * characters.
     */
    private static final int TAG_BITS = 128;

    public static String encrypt(byte[] key, String text, String iv) throws GeneralSecurityException {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = process(true, key, plain, iv);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(byte[] key, String text, String iv) throws GeneralSecurityException {
        byte[] encrypted;
        try {
            encrypted = Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            // Malformed Base64 is rethrown as GeneralSecurityException, so callers handle a single
            // checked type.
            throw new GeneralSecurityException("not Base64: " + e.getMessage());
        }
        byte[] plain = process(false, key, encrypted, iv);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static byte[] process(boolean encrypt, byte[] key, byte[] input, String iv) throws GeneralSecurityException {
        // Any key that is not 16, 24 or 32 bytes long is rejected before a cipher is built.
        if (key == null || (key.length != 16 && key.length != 24 && key.length != 32)) {
            throw new GeneralSecurityException("AES key must be 16, 24 or 32 bytes");
        }
        byte[] ivBytes = iv == null ? new byte[0] : iv.getBytes(StandardCharsets.UTF_8);
        byte[] nonce = new byte[NONCE_LENGTH];
        int n = Math.min(NONCE_LENGTH, ivBytes.length);
        // Lengths are counted in UTF-8 bytes. A 20-byte iv gives its last 12 bytes as the nonce
        // and its last 16 as associated data. A 5-byte iv fills the nonce's last 5 bytes after 7
        // zeros and is used whole as associated data.
        System.arraycopy(ivBytes, ivBytes.length - n, nonce, NONCE_LENGTH - n, n);
        byte[] aad = Arrays.copyOfRange(ivBytes, Math.max(0, ivBytes.length - AAD_LENGTH), ivBytes.length);

        GCMBlockCipher gcm = new GCMBlockCipher(new AESFastEngine());
        gcm.init(encrypt, new AEADParameters(new KeyParameter(key), TAG_BITS, nonce, aad));
        byte[] output = new byte[gcm.getOutputSize(input.length)];
        int len = gcm.processBytes(input, 0, input.length, output, 0);
        try {
            len += gcm.doFinal(output, len);
        } catch (InvalidCipherTextException e) {
            // A failed authentication check is rethrown as AEADBadTagException, which is a
            // GeneralSecurityException subtype.
            throw new AEADBadTagException(e.getMessage());
        }
        // output is trimmed only if doFinal wrote fewer bytes than getOutputSize reserved.
        return len == output.length ? output : Arrays.copyOf(output, len);
    }
}
