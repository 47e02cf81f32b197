/*
 * Checks the purchase, local transaction report, date-range report and Aadhaar QR pay screens
 * under Robolectric. Before each test, loggedIn fills the SessionState singleton and
 * SessionStore's static fields with a print flag, a two-bank list and an owner NBIN, so every
 * screen opens as it would after a login. For the whole class a system property switches
 * Robolectric's spinner to device-like selection, and it is cleared again afterwards. The local
 * report test replaces the database handler with OneRowDatabase. The date-range test swaps the
 * screen's web service handler for one that only records requests, so results are fed in by
 * calling the screen's response method directly.
 */
package integra.itransaction.ipay.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.handlers.SearchableSpinner;
import integra.itransaction.ipay.model.ipos_pojo.txn_report.TransactionSummaryNew;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.TransactionDialogs;
import integra.itransaction.ipay.preferences.SessionState;
import integra.ubi.aadhaarpay.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransactionScreensTest {

    // Verhoeff-valid numbers made for this test; the second differs only in its check digit.
    private static final String VALID_AADHAAR = "234123412346";
    private static final String WRONG_CHECK_DIGIT = "234123412341";

    /**
     * Holds the SessionState singleton fetched in loggedIn; tests read and write it directly.
     */
    private SessionState session;

    // Robolectric's spinner otherwise reports every setSelection, even of the position already shown,
    // which a device does not, and PurchaseScreen re-selects the payment mode from its own listener.
    @BeforeClass
    public static void deviceSpinner() {
        // Set before any test in this class builds a screen.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void defaultSpinner() {
        // Cleared after the class so later test classes get Robolectric's default spinner.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** What the splash and a login leave: the print flag, the bank (IIN) list, the owner NBIN and the merchant's own Aadhaar. */
    @Before
    public void loggedIn() {
        session = SessionState.getInstance();
        session.setPrintEnabled(true);
        // A new map for each test, so entries left by an earlier test cannot change the bank list.
        SessionStore.sessionMap = new HashMap<>();
        // Bank name mapped to its NBIN; the two entries give the two spinner items that the
        // purchase test counts.
        SessionStore.putSessionValue("Test Bank", "607001");
        SessionStore.putSessionValue("Other Bank", "508502");
        // Other Bank comes first here, so Test Bank being selected in the purchase test cannot
        // come from list order.
        SessionStore.recentKeys = new ArrayList<>(Arrays.asList("Other Bank", "Test Bank"));
        // Equal to Test Bank's NBIN, which is why Test Bank is expected as the preselected bank.
        SessionStore.configValue = "607001";
        session.setBcAadhaarCopy("999999990019");
    }

    @Test
    public void purchaseScreenFindsItsViewsAndSelectsTheOwnBank() {
        PurchaseScreen screen = Robolectric.buildActivity(PurchaseScreen.class).setup().get();

        // The screen must open without the error dialog before its views are inspected.
        assertNull("no error dialog", ShadowDialog.getLatestDialog());
        assertTrue(screen.findViewById(R.id.scrollView) instanceof NestedScrollView);
        assertTrue(screen.findViewById(R.id.spinner) instanceof SearchableSpinner);
        assertTrue(screen.findViewById(R.id.transaction_mode_spinner) instanceof Spinner);
        assertTrue(screen.findViewById(R.id.customer_no_text_input_lay) instanceof TextInputLayout);
        assertTrue(screen.findViewById(R.id.customer_no) instanceof AppCompatEditText);
        assertTrue(screen.findViewById(R.id.scan_qr) instanceof AppCompatImageView);
        assertTrue(screen.findViewById(R.id.clearbtn) instanceof AppCompatTextView);
        assertTrue(screen.findViewById(R.id.cust_mobile_lay) instanceof LinearLayoutCompat);
        assertTrue(screen.findViewById(R.id.radioGroup) instanceof RadioGroup);
        assertTrue(screen.findViewById(R.id.own_bank_rb) instanceof RadioButton);
        assertTrue(screen.findViewById(R.id.concent_check_purchase) instanceof AppCompatCheckBox);
        assertTrue(screen.findViewById(R.id.exit_btn) instanceof MaterialButton);
        // Two items, one for each bank put in the session map.
        assertEquals(2, screen.bankSpinner.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.amountEdit.getVisibility());
        // Proceed waits for the consent tick.
        assertFalse(screen.proceedButton.isEnabled());
        screen.consentCheck.setChecked(true);
        assertTrue(screen.proceedButton.isEnabled());
        // The owner bank of the merchant is preselected and its NBIN goes into field 2.
        assertEquals("Test Bank", screen.bankSpinner.getSelectedItem());
        // The selection writes its bank's NBIN to the session: Test Bank gives 607001.
        assertEquals("607001", session.getBankNbin());
    }

    /** A scanned Aadhaar QR fills the Aadhaar field, also when its element is closed by an end tag. */
    @Test
    public void purchaseScanFillsTheAadhaarNumber() {
        PurchaseScreen screen = Robolectric.buildActivity(PurchaseScreen.class).setup().get();
        // The scan is started for a result; its intent is handed back below with the scanned text.
        screen.scanQrCode();
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;

        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
                "<PrintLetterBarcodeData uid=\"" + VALID_AADHAAR + "\" name=\"Test Name\"></PrintLetterBarcodeData>"));

        // The uid is shown in groups of four: 234123412346 becomes 2341 2341 2346.
        assertEquals("2341 2341 2346", screen.aadhaarEdit.getText().toString());
    }

    /** Proceed starts the fingerprint capture only for a form that passes: a wrong check digit or an empty amount stops it. */
    @Test
    public void purchaseRefusesAWrongCheckDigitAndAnEmptyAmount() {
        PurchaseScreen screen = Robolectric.buildActivity(PurchaseScreen.class).setup().get();
        screen.consentCheck.setChecked(true);

        // With a valid amount alongside, the check digit is the only thing wrong on this pass.
        screen.aadhaarEdit.setText(WRONG_CHECK_DIGIT);
        screen.amountEdit.setText("150");
        screen.proceedButton.performClick();
        // getNextStartedActivity removes what it returns, so null here means that this click
        // started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.aadhaarEdit.setText(VALID_AADHAAR);
        screen.amountEdit.setText("");
        screen.proceedButton.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A leading zero is accepted and dropped: 0150 is stored as 150.
        screen.amountEdit.setText("0150");
        screen.proceedButton.performClick();
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(RDActivity.class.getName(), capture.getComponent().getClassName());
        // Key CAPTURE and PidOptions XML in inputData are what the fingerprint screen is opened
        // with.
        assertEquals("CAPTURE", capture.getStringExtra("Key"));
        assertTrue(capture.getStringExtra("inputData").startsWith("<PidOptions"));
        // Passing the checks also copies the number and the amount into the session before capture
        // starts.
        assertEquals(VALID_AADHAAR, session.getAadhaarOrAccountNo());
        assertEquals("150", session.getTransactionAmount());
    }

    /**
     * The app's tables cannot be made in this build (their SQL is in hidden strings), so the rows come from
     * this stand-in: it holds one row, in TransactionTable's column order, stored under MerchantID "MERCH0001".
     */
    @Implements(SQLiteDataBaseHandler.class)
    public static class OneRowDatabase {
        @Implementation
        protected boolean openDatabase() {
            // Reports the database as open so the screen goes on to read rows.
            return true;
        }

        @Implementation
        protected void initHelper() {
        }

        @Implementation
        protected boolean deleteTransactionsByDate(String toDate) {
            // Removal of old rows reports success without touching anything.
            return true;
        }

        @Implementation
        protected long countSuccess(String merchantId) {
            // One success for MERCH0001 and none for any other id, so the counts depend on the
            // merchant id the screen passes.
            return "MERCH0001".equals(merchantId) ? 1 : 0;
        }

        @Implementation
        protected long countFailure(String merchantId) {
            return 0;
        }

        @Implementation
        protected long countTodayTransactions(String merchantId) {
            // Today's count equals the success count: 1 for MERCH0001, 0 otherwise.
            return countSuccess(merchantId);
        }

        @Implementation
        protected String[][] getTransactionsByDate(String fromDate, String toDate, String merchantId) {
            // Any other merchant id gets null rather than an empty array.
            if (!"MERCH0001".equals(merchantId)) {
                return null;
            }
            // The row is dated with the range's start, so it lies in any range asked for; columns
            // read by the test are 0 id, 3 date-time, 4 mode, 7 amount, 8 status, 10 message, 11
            // terminal, 12 RRN and 13 STAN.
            return new String[][]{{"T123456001", fromDate, "10:15:00", fromDate + " 10:15:00", "AEPS", "Purchase",
                    "MERCH0001", "250", "Success", "00", "Approved", "TERM0001", "445566", "112233", "", ""}};
        }
    }

    /** The local report lists today's rows stored under the merchant id the purchase writes (the session's terminal), column by column. */
    @Test
    @Config(shadows = OneRowDatabase.class, instrumentedPackages = "integra.itransaction.ipay.sqlitedatabase")
    public void transactionReportListsTheMerchantsRows() {
        // Locale.ENGLISH keeps the digits ASCII whatever the default locale is.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(new java.util.Date());
        // MERCH0001 is the only id the database shadow answers with a row and a count.
        session.setBcIdCopy("MERCH0001");

        TransactionReportScreen screen = Robolectric.buildActivity(TransactionReportScreen.class).setup().get();

        assertNull("no error dialog", ShadowDialog.getLatestDialog());
        assertTrue(screen.findViewById(R.id.parent_view) instanceof LinearLayoutCompat);
        assertTrue(screen.findViewById(R.id.imagebtn1) instanceof AppCompatImageView);
        assertTrue(screen.findViewById(R.id.imagebtn2) instanceof AppCompatImageView);
        // Both ends of the range start at today.
        assertEquals(today, screen.startDateView.getText().toString());
        assertEquals(today, screen.endDateView.getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // Fully qualified because the imported TransactionSummaryNew is a different class from the
        // one this screen lists.
        integra.itransaction.ipay.model.transactions.TransactionSummaryNew row = screen.transactions.get(0);
        assertEquals("T123456001", row.getTransactionId());
        // dateTime comes from the row's fourth column, which is fromDate joined with the time.
        assertEquals(today + " 10:15:00", row.getDateTime());
        assertEquals("AEPS", row.getTransactionMode());
        assertEquals("250", row.getAmount());
        assertEquals("Success", row.getStatus());
        assertEquals("Approved", row.getResponseMessage());
        assertEquals("TERM0001", row.getTerminalID());
        assertEquals("445566", row.getRrnNumber());
        assertEquals("112233", row.getStanNumber());
    }

    /** After Apply, the next page asks for rows 51 to 100 of the applied range, and the new page replaces the progress row. */
    @Test
    public void dateRangeReportPagesThroughTheAppliedRange() throws Exception {
        // Offline while the screen opens: its first request is stored through the native library this build lacks.
        session.setOfflineMode(true);
        TxnReportByDateRange screen = Robolectric.buildActivity(TxnReportByDateRange.class).setup().get();
        // Back online so that later requests go through transactionHandler, which is replaced
        // next.
        session.setOfflineMode(false);
        final List<String> requests = new ArrayList<>();
        // The replacement records the start, end and row window of each request instead of sending
        // it.
        screen.transactionHandler = new IposWebserviceHandler(screen) {
            @Override
            public void fetchTransactionReportByDateRange(String start, String end, int from, int to) {
                requests.add(start + "-" + end + ":" + from + "-" + to);
            }
        };

        screen.showExpiredDialog();
        screen.startDateText.setText("2026-01-01");
        screen.endDateText.setText("2026-01-31");
        // Apply asks for the first page, rows 1 to 50.
        screen.applyButton.performClick();
        List<TransactionSummaryNew> page = new ArrayList<>();
        // Exactly 50 rows, a full page.
        for (int i = 1; i <= 50; i++) {
            page.add(new TransactionSummaryNew("T" + i, "10.00", "01-01-2026 10:00:00", "1", "Success", "00", "Approved", "XXXX9012", "2"));
        }
        screen.TransactionReportResponse(page);
        // Asks for rows 51 to 100 and appends a null row as the progress marker that
        // contains(null) checks.
        screen.loadMore();

        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH);
        // Dates are expected as epoch seconds at midnight in the default time zone: the
        // milliseconds from parse divided by 1000.
        String range = day.parse("2026-01-01").getTime() / 1000 + "-" + day.parse("2026-01-31").getTime() / 1000;
        assertEquals(2, requests.size());
        assertEquals(range + ":1-50", requests.get(0));
        assertEquals(range + ":51-100", requests.get(1));
        assertTrue(screen.transactions.contains(null));

        screen.TransactionReportResponse(new ArrayList<>(Arrays.asList(
                new TransactionSummaryNew("T51", "10.00", "01-01-2026 11:00:00", "3", "Success", "00", "Approved", "XXXX9012", "4"))));
        // Fifty rows plus the one new row give 51 once the null progress row is taken out.
        assertEquals(51, screen.transactions.size());
        assertFalse(screen.transactions.contains(null));
    }

    /** A report row whose summary carries no transaction mode still opens its details dialog. */
    @Test
    public void reportDetailsOpenForASummaryWithoutTransactionMode() {
        // A plain AppCompatActivity hosts the dialog; no app screen is needed.
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        // An empty JSON object has no fields at all, transaction mode included.
        TransactionDialogs.showTransactionReport(screen, "{}", true);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The Aadhaar QR pay screen shows the payee and amount that the scanned ScanQRCodeData carries. */
    @Test
    public void aadhaarQrPayShowsTheScannedPayment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AadhaarQRCodePay.class);
        // Each attribute of ScanQRCodeData maps to one view checked below: merchantName, Bank,
        // BankNBIN, AcNo and Amount.
        intent.putExtra("QRContent", "<ScanQRCodeData merchantName=\"Test Store\" Bank=\"Test Bank\" BankNBIN=\"607001\""
                + " AcNo=\"" + VALID_AADHAAR + "\" Amount=\"125\"/>");

        AadhaarQRCodePay screen = Robolectric.buildActivity(AadhaarQRCodePay.class, intent).setup().get();

        assertNull("no error dialog", ShadowDialog.getLatestDialog());
        assertEquals("Test Store", screen.nameView.getText().toString());
        assertEquals("Test Bank", screen.bankNameView.getText().toString());
        assertEquals("607001", screen.bankNbinView.getText().toString());
        assertEquals(VALID_AADHAAR, screen.aadhaarView.getText().toString());
        assertEquals("125", screen.amountView.getText().toString());
        assertFalse(screen.proceedButton.isEnabled());
    }

    /** A payment element closed by its own end tag is read the same as a self-closed one. */
    @Test
    public void aadhaarQrPayReadsAnElementWithAnEndTag() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AadhaarQRCodePay.class);
        // Only merchantName and Amount are given; the other attributes are absent.
        intent.putExtra("QRContent", "<ScanQRCodeData merchantName=\"Test Store\" Amount=\"125\"></ScanQRCodeData>");

        AadhaarQRCodePay screen = Robolectric.buildActivity(AadhaarQRCodePay.class, intent).setup().get();

        assertEquals("Test Store", screen.nameView.getText().toString());
        assertEquals("125", screen.amountView.getText().toString());
    }
}
