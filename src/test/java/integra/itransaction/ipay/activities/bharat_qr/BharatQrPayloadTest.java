package integra.itransaction.ipay.activities.bharat_qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import integra.itransaction.ipay.model.ipos_pojo.GetInformationResp;
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.BharatQrResp;
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.TRANSACTION_DETAILS;
import integra.itransaction.ipay.preferences.SessionState;
import integra.ubi.aadhaarpay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A QR-details response reaches the Bharat QR screen; the "Static" request then builds the payload
 * that the static QR screen receives, and the "Dynamic" request leads through the amount form to
 * the dynamic QR screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BharatQrPayloadTest {

    // The name (and the amount below) are picked so that the CRC of the payload is below 0x1000.
    private static final String QR_DETAILS = "{\"ERRORCODE\":\"000\",\"PAYLOAD_FORMAT\":\"01\","
            + "\"MERCHANT_ACCOUNTINFO\":{\"ACC_NO_IFSC\":\"1234567890ABCD0001234\"},\"MCC\":\"5814\","
            + "\"CURRENCY_CODE\":\"356\",\"COUNTRY_CODE\":\"IN\",\"MERCHANT_BUSINESSNAME\":\"KIRAN TEA STALL J0\","
            + "\"MERCHANT_CITY\":\"PUNE\",\"MERCHANT_PINCODE\":\"411001\"}";

    private BharatQRActivity screen;

    @Before
    public void setUp() {
        SessionState session = SessionState.getInstance();
        session.setPrintEnabled(true);
        // No merchant is signed in, so the screen sends no request of its own.
        session.setMerchantInfo(null);
        screen = Robolectric.buildActivity(BharatQRActivity.class).setup().get();
        screen.onQrResponse(new Gson().fromJson(QR_DETAILS, BharatQrResp.class));
        // Background work runs at once; its result is delivered when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private String requestStaticQr() {
        screen.submitQrRequest("STATIC");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(StaticBharatQRActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("bharatQrData");
    }

    private static String crc16(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes()) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
            }
        }
        return String.format("%04X", crc);
    }

    @Test
    public void staticPayloadEndsWithTheFourDigitCrcOfWhatPrecedesIt() {
        String payload = requestStaticQr();

        assertTrue(payload, payload.startsWith("000201"));
        assertTrue(payload, payload.contains("52045814"));
        assertTrue(payload, payload.contains("5918KIRAN TEA STALL J0"));
        String body = payload.substring(0, payload.length() - 4);
        assertTrue(payload, body.endsWith("6304"));
        assertEquals(crc16(body), payload.substring(payload.length() - 4));
    }

    private GenerateBharatQr openAmountForm() {
        screen.submitQrRequest("DYNAMIC");
        shadowOf(Looper.getMainLooper()).idle();
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(GenerateBharatQr.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(GenerateBharatQr.class, form).setup().get();
    }

    @Test
    public void dynamicPayloadCarriesTheAmountAndEndsWithItsFourDigitCrc() {
        GenerateBharatQr amountScreen = openAmountForm();

        ((EditText) amountScreen.findViewById(R.id.amount_value)).setText("103");
        ((EditText) amountScreen.findViewById(R.id.bill_no_value)).setText("B7");
        amountScreen.findViewById(R.id.generate_qr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(amountScreen).getNextStartedActivity();
        assertEquals(DynamicBharatQRActivity.class.getName(), next.getComponent().getClassName());
        String payload = next.getStringExtra("dynamicBharatQr");

        String body = payload.substring(0, payload.length() - 4);
        assertTrue(payload, body.endsWith("010212540310362060102B76304"));
        assertEquals(crc16(body), payload.substring(payload.length() - 4));
    }

    /** Extra details longer together than tag 62's two-digit length can hold open no QR. */
    @Test
    public void additionalDetailsBeyondNinetyNineCharactersOpenNoQr() {
        GenerateBharatQr amountScreen = openAmountForm();

        ((EditText) amountScreen.findViewById(R.id.amount_value)).setText("103");
        for (int field : new int[]{R.id.bill_no_value, R.id.loyalty_no_value, R.id.cust_lbl_value, R.id.txn_purpose_value}) {
            ((EditText) amountScreen.findViewById(field)).setText("ABCDEFGHIJKLMNOPQRSTUV");
        }
        amountScreen.findViewById(R.id.generate_qr).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(amountScreen).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A UPI id with only its network sub-field gives a static QR whose tag-26 template holds just that. */
    @Test
    public void upiIdWithOnlyTheNetworkSubFieldGivesATemplateWithJustThatSubField() {
        screen.onQrResponse(new Gson().fromJson(QR_DETAILS.replace("\"ACC_NO_IFSC\"",
                "\"UPIID\":{\"PAYMENT_NETWORK_SPECIFIC\":\"kiran@upi\"},\"ACC_NO_IFSC\""), BharatQrResp.class));

        String payload = requestStaticQr();

        assertTrue(payload, payload.contains("08211234567890ABCD00012342613" + "0109kiran@upi" + "52045814"));
    }

    @Test
    public void repeatedRequestsBuildTheSamePayload() {
        assertEquals(requestStaticQr(), requestStaticQr());
    }

    /** A report row whose customer name starts with a space opens its summary dialog with the name in title case. */
    @Test
    public void summaryDialogTitleCasesACustomerNameWithLeadingSpace() {
        SessionState.getInstance().setMerchantInfo(new Gson().fromJson("{\"MERCHANTID\":\"M1\"}", GetInformationResp.class));

        new TransactionDetailsClickListener(screen).onTxnClick(
                new Gson().fromJson("{\"customer_name\":\" ravi kumar\"}", TRANSACTION_DETAILS.class));

        TextView customer = ShadowDialog.getLatestDialog().findViewById(R.id.customer_name_tv);
        assertEquals("Ravi Kumar", customer.getText().toString());
    }
}
