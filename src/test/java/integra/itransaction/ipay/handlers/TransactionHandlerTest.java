/*
 * Builds an approved 0210 purchase reply, passes it through ExtendedResponseHandler to a
 * TransactionHandler, and checks what the summary dialog shows. The reply carries only the
 * response code, field 42, the location and the STAN and RRN. The amount, merchant name, terminal
 * id and customer number come from the SessionState values set first. Database access goes to
 * ShadowTransactionDatabase through the Config annotation.
 */
package integra.itransaction.ipay.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.jpos.iso.ISOMsg;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import integra.itransaction.ipay.iso.IsoXmlPackager;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.sqlitedatabase.ShadowTransactionDatabase;
import integra.ubi.aadhaarpay.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTransactionDatabase.class, instrumentedPackages = "integra.itransaction.ipay.sqlitedatabase")
public class TransactionHandlerTest {

    /**
     * Reads the text of a dialog view by id; the view must be a TextView or the cast fails.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void approvedReplyReceiptIsWhatTheSummaryDialogShows() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SessionState session = SessionState.getInstance();
        session.setRequestMode(0);
        session.setAadhaarOrAccountNo("234567890123");
        session.setTransactionAmount("250.5");
        session.setBcNameCopy("Test Merchant");
        session.setBcTerminalIdCopy("TERM0001");
        session.setBcIdCopy("MERCH0001");
        session.setTransactionId("T123456042");

        TransactionHandler handler = new TransactionHandler(activity);
        handler.checkPendingTransaction();

        ISOMsg reply = new ISOMsg();
        reply.setMTI("0210");
        reply.set(39, "00");
        reply.set(42, "AUTH0001");
        reply.set(43, "Branch Road");
        // Field 125 holds STAN and RRN separated by a pipe; the dialog shows the first as STAN and
        // the second as RRN.
        reply.set(125, "112233|445566");
        IsoXmlPackager packager = new IsoXmlPackager();
        packager.readFile(activity.getAssets().open("basic.xml"));
        reply.setPackager(packager);

        // A process-6 (purchase) reply with socket status 200, as RequestTask hands it on.
        new ExtendedResponseHandler(handler).onResponse(200, reply.pack(), "OK", 6);
        ShadowLooper.idleMainLooper();

        Dialog summary = ShadowDialog.getLatestDialog();
        assertNotNull(summary.findViewById(R.id.stan_tv));
        assertEquals("112233", text(summary, R.id.stan_tv));
        assertEquals("445566", text(summary, R.id.rrn_tv));
        // The session amount 250.5 is shown with two decimals behind the rupee sign.
        assertEquals("₹250.50", text(summary, R.id.transaction_amount_tv));
        assertEquals("Test Merchant", text(summary, R.id.merchant_name_tv));
        assertEquals("TERM0001", text(summary, R.id.terminal_id_tv));
        // The location keeps the trailing spaces that field 43 is padded with in the packed reply.
        assertEquals("Branch Road                             ", text(summary, R.id.merchant_location_tv));
        // Of the 12-digit number 234567890123, only the last four digits stay visible, grouped in
        // fours.
        assertEquals("XXXX XXXX 0123", text(summary, R.id.customer_number));
    }
}
