/*
 * Computes SHA-256 digests, either as raw 32 bytes or as a 64-character lowercase hex string.
 */
package integra.itransaction.ipay.token;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Sha256Util {

	public static byte[] digest2(byte[] data) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.reset();
			byte[] sha256hash = digest.digest(data);
			return sha256hash;
		} catch (Exception e) {
			AppLogger.printStackTrace(e);
			CrashReporter.reportException(e);
			// Failure yields null here, unlike hexDigest, which throws.
			return null;
		}
	}

	public static String hexDigest(String input) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(
		          input.getBytes(StandardCharsets.UTF_8));
		      StringBuilder hexString = new StringBuilder();
              for (int i = 0; i < hash.length; ++i) {
                  String hex = Integer.toHexString(hash[i] & 0xff);
                  // Pads single-digit values so each byte gives two characters; for example, 0x0A
                  // becomes 0a rather than a.
                  if (hex.length() == 1) hexString.append('0');
                  hexString.append(hex);
              }
              return hexString.toString();
          } catch (Exception e) {
              // Wraps the checked exception so callers need no throws clause.
              throw new RuntimeException(e);
          }
	}
}
