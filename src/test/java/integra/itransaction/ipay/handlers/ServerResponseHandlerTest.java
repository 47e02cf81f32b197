/*
 * Exercises IposWebserviceHandler's iPOS parsers two ways. One is through ServerResponseHandler
 * with a numeric request id, where the parse runs as an inline AsyncTask and posts its results to
 * the main looper. The other calls a report task's parseResponse directly. The update case follows
 * the dialog's positive button to the VIEW intent it starts. Both report tests share one
 * two-record reply and one helper for the row checks.
 */
package integra.itransaction.ipay.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import integra.itransaction.ipay.model.transactions.TransactionSummaryNew;
import integra.itransaction.ipay.preferences.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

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
        // One handler instance is kept so its batchIdResponse field can be read after the parse.
        IposWebserviceHandler handler = new IposWebserviceHandler(screen);

        new ServerResponseHandler(handler, 122, "Batch")
                .log("{\"ERRORCODE\":\"000\",\"BATCHID\":\"4711\",\"OUTLETID\":\"OUT9\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("4711", handler.batchIdResponse.getBATCHID());
        assertEquals("4711", SessionState.getInstance().getBatchId());
        // The transaction id is the batch id followed by 000: 4711 becomes 4711000.
        assertEquals("4711000", SessionState.getInstance().getTransactionId());
    }

    @Test
    public void updateRequiredReplyOffersTheDownload() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        IposWebserviceHandler handler = new IposWebserviceHandler(screen);

        // ERRORMSG holds JSON as an escaped string inside the outer JSON; with GOOGLE_PLAY at 0,
        // the DOWNLOAD_URL is what Proceed opens.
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

    // A "000" record with an RRN, then a failed record without one.
    private static final String TWO_RECORD_REPORT = "{\"ERRORCODE\":\"000\",\"TXN_RECORDS\":["
            + "{\"ERRORCODE\":\"000\",\"RRN\":\"123456789012\",\"TRANSACTION_ID\":\"T1\"},"
            + "{\"ERRORCODE\":\"05\",\"RRN\":\"NA\",\"TRANSACTION_ID\":\"T2\"}]}";

    /**
     * Row 0 must map code 000 to SUCCESS. Row 1, whose RRN is NA, must carry neither row 0's RRN
     * nor that RRN's last six digits, 789012, as its STAN.
     */
    private static void assertSuccessThenNoCarriedRrn(List<? extends TransactionSummaryNew> rows) {
        assertEquals("SUCCESS", rows.get(0).getStatus());
        assertNotEquals("123456789012", rows.get(1).getRrnNumber());
        assertNotEquals("789012", rows.get(1).getStanNumber());
    }

    /** The transaction report lists a "000" record as SUCCESS, and a record without an RRN shows neither the RRN nor the STAN of the one before. */
    @Test
    public void transactionReportShowsCode000AsSuccessAndNoCarriedRrn() {
        IposWebserviceHandler handler = new IposWebserviceHandler(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        TransactionReportTask task = new TransactionReportTask(handler, TWO_RECORD_REPORT);

        // The reply comes from the constructor, and the parsed rows are read from the summaries
        // field afterwards.
        assertTrue(task.parseResponse(new String[0]));
        assertSuccessThenNoCarriedRrn(task.summaries);
    }

    /** The date-range report does the same for its rows. */
    @Test
    public void dateRangeReportShowsCode000AsSuccessAndNoCarriedRrn() {
        IposWebserviceHandler handler = new IposWebserviceHandler(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        TxnReportTask task = new TxnReportTask(handler, TWO_RECORD_REPORT);

        // This task's parseResponse takes no arguments, and its rows land in transactionList
        // instead.
        assertTrue(task.parseResponse());
        assertSuccessThenNoCarriedRrn(task.transactionList);
    }
}
