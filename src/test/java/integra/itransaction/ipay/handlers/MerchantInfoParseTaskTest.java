/*
 * Feeds a MEMBER_NOT_FOUND status reply into MerchantInfoCallback.log on a bare AppCompatActivity.
 * The parse runs inline and the main looper is drained. The test then reads the message view of
 * the latest dialog, which must show the reply's loadDescription verbatim.
 */
package integra.itransaction.ipay.handlers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A merchant-status reply without MEMBER_FOUND ends in one dialog that shows the server's
 * description.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantInfoParseTaskTest {

    @Test
    public void memberNotFoundShowsTheLoadDescription() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The parse runs inline on this thread; the dialog it leads to is still posted to the main
        // looper, hence the idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        new MerchantInfoCallback(new OnboardingHandler(screen), "Merchant Status")
                .log("{\"memberLoadStatus\":\"MEMBER_NOT_FOUND\",\"loadDescription\":\"No merchant for this id\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // android.R.id.message is the standard message view of an alert dialog; the test expects
        // exactly one such view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("No merchant for this id", message.getText().toString());
    }
}
