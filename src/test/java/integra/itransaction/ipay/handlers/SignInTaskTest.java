/*
 * Feeds loadMember replies into SignInListener on an OnboardingHandler built with a user id,
 * "USER" and a password. The task runs inline, the main looper is drained, and the latest dialog
 * is read. The found case checks several values: the static merchantDataLoaded flag, the static
 * SessionStore user and token, and the device id and mobile the handler's sessionStore took from
 * the fields array. The other case checks that the flag stays false and that the dialog shows
 * loadDescription.
 */
package integra.itransaction.ipay.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import integra.itransaction.ipay.application.SessionStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A sign-in (loadMember) response goes through SignInTask: MEMBER_FOUND keeps the member and
 * ends in the success path, any other status shows the server's description.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTaskTest {

    /**
     * Gives each test a fresh activity and handler, with the inline executor set so the parse
     * finishes on the calling thread.
     */
    private OnboardingHandler signIn() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return new OnboardingHandler(screen, "shop42", "USER", "Secret#1");
    }

    /**
     * Reads whichever dialog was shown last, so it is only meaningful after the main looper has
     * been drained.
     */
    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void memberFoundEndsInTheSuccessPath() {
        OnboardingHandler handler = signIn();
        // The flag is static, so it is reset here; otherwise a value left by another test could
        // satisfy the assertion.
        OnboardingHandler.merchantDataLoaded = false;

        new SignInListener(handler).log("{\"memberLoadStatus\":\"MEMBER_FOUND\",\"name\":\"Shop 42\","
                + "\"username\":\"shop42\",\"fields\":[{\"internalName\":\"status\",\"value\":\"Pending\"},"
                + "{\"internalName\":\"imei\",\"value\":\"356938035643809\"},"
                + "{\"internalName\":\"mobilePhone\",\"value\":\"9876543210\"}]}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(OnboardingHandler.merchantDataLoaded);
        assertEquals("shop42", SessionStore.sessionUserId);
        // The stored token is the password given to the OnboardingHandler constructor, not a value
        // from the reply.
        assertEquals("Secret#1", SessionStore.sessionToken);
        // Taken from the fields entry whose internalName is imei.
        assertEquals("356938035643809", handler.sessionStore.getMappedDeviceId());
        assertEquals("the merchant fetch's customer mobile", "9876543210", handler.sessionStore.getMerchantMobile());
        // The success dialog includes the value of the status field, Pending.
        assertTrue(shownMessage().contains("Pending"));
    }

    @Test
    public void otherStatusEndsInTheErrorPath() {
        OnboardingHandler handler = signIn();
        OnboardingHandler.merchantDataLoaded = false;

        new SignInListener(handler).log("{\"memberLoadStatus\":\"INVALID_CREDENTIALS\","
                + "\"loadDescription\":\"Invalid user name or password\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(false, OnboardingHandler.merchantDataLoaded);
        assertEquals("Invalid user name or password", shownMessage());
    }
}
