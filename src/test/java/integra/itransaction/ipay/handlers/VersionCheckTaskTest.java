/*
 * Sends app-version replies through ResultDialogHandler, with title "Sign In" and id 1, to an
 * OnboardingHandler's version check. A JSON array without the installed version leaves
 * configLoaded false and shows an update dialog whose negative button finishes the activity. A
 * JSON object instead of an array yields the version-check error text, built from two string
 * resources.
 */
package integra.itransaction.ipay.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import integra.ubi.aadhaarpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app-version list reaches VersionCheckTask through ResultDialogHandler; a list without the
 * installed version offers the update, and Exit closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTaskTest {

    @Test
    public void versionListWithoutTheInstalledVersionOffersUpdateAndExitCloses() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The flag is static, so it is reset to make only this reply able to set it.
        OnboardingHandler.configLoaded = false;

        new ResultDialogHandler(new OnboardingHandler(screen), "Sign In", 1).log("[\"0.0.1\",\"0.0.2\"]");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(OnboardingHandler.configLoaded);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the Exit choice; performing its click and draining the looper
        // must finish the activity.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** A reply that is not a version list ends in the version-check error dialog instead of crashing. */
    @Test
    public void replyThatIsNotAVersionListShowsTheVersionCheckError() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        new ResultDialogHandler(new OnboardingHandler(screen), "Sign In", 1).log("{\"status\":\"DOWN\"}");
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The expected text is the two resources concatenated with no separator.
        assertEquals(screen.getString(R.string.version_check) + screen.getString(R.string.version_not_available),
                message.getText().toString());
    }
}
