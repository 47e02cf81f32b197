/*
 * Round-trips a JSON login body through AppUtils.encryptAes and decryptAes with one key and
 * timestamp. It also checks that decrypting with a timestamp one minute later throws instead of
 * returning text. RobolectricTestRunner is there to supply the application Context that both calls
 * take.
 */
package integra.itransaction.ipay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The PostData exchange: the body is encrypted with the key from /auth/getToken and the request
 * timestamp, and the other side decrypts it with the same key and the timestamp sent with it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsAesTest {

    /**
     * 32 ASCII characters, so 32 key bytes.
     */
    private static final byte[] KEY = "0123456789abcdef0123456789ABCDEF".getBytes(StandardCharsets.US_ASCII);
    private static final String TIMESTAMP = "2026-12-14 21:05";
    private static final String BODY = "{\"principal\":\"kirana_01\",\"principalType\":\"USER\",\"password\":\"pay2day#\"}";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void whatOneSideEncryptsTheOtherDecrypts() throws GeneralSecurityException {
        String data = AppUtils.encryptAes(context, BODY, KEY, TIMESTAMP);

        // Rules out encryptAes handing back its input unchanged; the round trip alone would pass
        // in that case.
        assertNotEquals(BODY, data);
        assertEquals(BODY, AppUtils.decryptAes(context, data, KEY, TIMESTAMP));
    }

    /**
     * Passes only if decryptAes throws; returning wrong plaintext without an exception would fail
     * this test.
     */
    @Test(expected = GeneralSecurityException.class)
    public void anotherTimestampDoesNotDecrypt() throws GeneralSecurityException {
        String data = AppUtils.encryptAes(context, BODY, KEY, TIMESTAMP);

        AppUtils.decryptAes(context, data, KEY, "2026-12-14 21:06");
    }
}
