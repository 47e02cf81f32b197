package integra.itransaction.ipay.handlers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import integra.itransaction.ipay.preferences.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A response handed to ServerResponseHandler for an iPOS request id reaches the parser of that id.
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
}
