/*
 * Checks that ResponseDispatcher, given request id "Token" and status 200, routes a SUCCESS reply
 * to the token task. That task stores the reply's key array in the static RestClient.encryptionKey
 * and marks the token session active in SessionState.
 */
package integra.itransaction.ipay.handlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.preferences.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * An MMS response handed to ResponseDispatcher starts the task of its request id.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseDispatcherTest {

    @Test
    public void tokenResponseStartsTheTokenTaskAndOpensTheSession() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both are reset first because SessionState comes from getInstance; a session left active
        // by an earlier test would let the final assertion pass on its own.
        SessionState.getInstance().setTokenSessionActive(false);
        SessionState.getInstance().setPendingRequest(null);

        new ResponseDispatcher(new MerchantApiHandler(screen), 200, "Token")
                .log("{\"responseCode\":\"SUCCESS\",\"key\":[7,1,9,4]}");
        shadowOf(Looper.getMainLooper()).idle();

        // The JSON number array [7,1,9,4] arrives as bytes in the same order.
        assertArrayEquals(new byte[]{7, 1, 9, 4}, RestClient.encryptionKey);
        assertTrue(SessionState.getInstance().isTokenSessionActive());
    }
}
