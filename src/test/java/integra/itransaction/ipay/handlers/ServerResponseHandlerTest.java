package integra.itransaction.ipay.handlers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import integra.itransaction.ipay.preferences.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A response handed to ServerResponseHandler for an iPOS request id reaches the parser of that id;
 * a "304" reply there opens the handler's app-update dialog, whose Proceed opens the download.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerResponseHandlerTest {

    @Test
    public void batchIdResponseReachesTheBatchIdParser() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        IposWebserviceHandler handler = new IposWebserviceHandler(screen);

        new ServerResponseHandler(handler, 122, "Batch")
                .log("{\"ERRORCODE\":\"000\",\"BATCHID\":\"4711\",\"OUTLETID\":\"OUT9\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("4711", handler.batchIdResponse.getBATCHID());
        assertEquals("4711", SessionState.getInstance().getBatchId());
        assertEquals("4711000", SessionState.getInstance().getTransactionId());
    }

    @Test
    public void updateRequiredReplyOffersTheDownload() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        IposWebserviceHandler handler = new IposWebserviceHandler(screen);

        new ServerResponseHandler(handler, 137, "Profile").log("{\"ERRORCODE\":\"304\",\"ERRORMSG\":"
                + "\"{\\\"GOOGLE_PLAY\\\":\\\"0\\\",\\\"DOWNLOAD_URL\\\":\\\"downloads.example.org/pay.apk\\\"}\"}");
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://downloads.example.org/pay.apk", view.getDataString());
    }
}
