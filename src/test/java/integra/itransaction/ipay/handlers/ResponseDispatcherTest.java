/*
 * Checks two paths from a server body to app state: a body given to ResponseDispatcher under the
 * request id "Token" stores its key bytes in RestClient and marks the token session active, and
 * OutletListLoader turns a members list into outlets with separate values. Each test makes
 * background work run inline, then idles the main looper so results are delivered before the
 * assertions.
 */
package integra.itransaction.ipay.handlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
        // Background work now runs on the calling thread, so the looper idle below is all that
        // delivering the result needs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The session is a shared singleton; resetting it first means a true flag afterwards can
        // only come from this response.
        SessionState.getInstance().setTokenSessionActive(false);
        SessionState.getInstance().setPendingRequest(null);

        // The body goes in through log, and the request id "Token" picks which task runs on it.
        new ResponseDispatcher(new MerchantApiHandler(screen), 200, "Token")
                .log("{\"responseCode\":\"SUCCESS\",\"key\":[7,1,9,4]}");
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new byte[]{7, 1, 9, 4}, RestClient.encryptionKey);
        assertTrue(SessionState.getInstance().isTokenSessionActive());
    }

    /** Each outlet in a loaded list keeps only its own values: one without an account number shows none. */
    @Test
    public void outletListGivesEachOutletItsOwnValues() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Only the first outlet has an outletAccountNumber entry, so a value carried over from it
        // would show up on the second.
        OutletListLoader loader = new OutletListLoader(new MerchantApiHandler(screen), "{\"memberLoadStatus\":\"OUTLETS_LOADED_SUCCESS\","
                + "\"registeredMembers\":[{\"name\":\"Kiran Tea\",\"customValues\":[{\"internalName\":\"outletAccountNumber\",\"value\":\"123456789012\"}]},"
                + "{\"name\":\"Kiran Foods\",\"customValues\":[{\"internalName\":\"city\",\"value\":\"Pune\"}]}]}");

        loader.execute();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("123456789012", loader.outlets.get(0).getOutletAccountNumber());
        // Null, not the first outlet's number, which proves the values are not shared.
        assertNull(loader.outlets.get(1).getOutletAccountNumber());
        assertEquals("Pune", loader.outlets.get(1).getOutletCity());
    }
}
