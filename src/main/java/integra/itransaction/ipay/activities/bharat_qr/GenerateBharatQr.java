/*
 * Turns static QR text from the "bharatQrData" extra into a payable QR string: the user types an
 * amount and optional bill, loyalty, customer-label and purpose values, and each becomes a
 * two-digit tag, a two-digit length and the value. A click runs validateAmount, then startQrTask
 * hands the QR text and a new progress dialog to GenerateQrCrcTask. buildQrPayload appends tag 54
 * for the amount and tag 62 for the optional values, then computeCrc checksums the result. These
 * two share the qrPayload, additionalData and qrCode fields, so computeCrc must run after
 * qrPayload is set. openDynamicQr sends a finished string, the typed amount and merchantName to
 * DynamicBharatQRActivity.
 */
package integra.itransaction.ipay.activities.bharat_qr;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.crc.CrcCalculator;
import integra.itransaction.ipay.crc.CrcParams;
import integra.itransaction.ipay.crc.CrcPresets;
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.BharatQrResp;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GenerateBharatQr extends AppCompatActivity {
    AppConfig appSession;
    AppCompatEditText amountField, billNoField, loyaltyNoField, custLabelField, purposeField;
    String amountTag, billNoTag, loyaltyTag, custTag, purposeTag;
    MaterialButton generateButton;
    String additionalTag;
    /**
     * Session singleton: onCreate reads the BharatQrResp from it, and validateAmount writes the
     * trimmed amount into it.
     */
    private SessionState txnStore;
    /**
     * buildQrPayload sets all three together: qrPayload is the text that gets checksummed (ending
     * in "6304"), crc is its hex checksum, and qrCode is the two joined.
     */
    String qrPayload,crc,qrCode;
    String merchantName;
    String bharatdynamicQrData;
    BharatQrResp bharatQrResp;
    private NestedScrollView scrollView;
    /**
     * Holds sub-tags 01, 04, 06 and 08 joined, before the tag 62 wrapper is added; it is empty
     * when every optional field is blank.
     */
    String additionalData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            appSession = AppConfig.getInstance();
            txnStore = SessionState.getInstance();
            if(appSession.isReady()){
                // Keeps the window out of screenshots and non-secure displays, but only once the
                // app session reports ready.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.activity_generate_bharat_qr);

            scrollView = findViewById(R.id.scrollViewLayout);
            // Drops touches while another window covers this view, so taps can't reach the fields
            // or the button through an overlay.
            scrollView.setFilterTouchesWhenObscured(true);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, false);

            amountField = findViewById(R.id.amount_value);
            billNoField = findViewById(R.id.bill_no_value);
            loyaltyNoField = findViewById(R.id.loyalty_no_value);
            custLabelField = findViewById(R.id.cust_lbl_value);
            purposeField = findViewById(R.id.txn_purpose_value);
            generateButton = findViewById(R.id.generate_qr);

            bharatdynamicQrData = getIntent().getStringExtra("bharatQrData");
            bharatQrResp = txnStore.getBharatQrResp();

            // EMI mode uses a fixed display name and never reads bharatQrResp. Otherwise a null
            // response from txnStore throws here, and the catch block's dialog closes the screen.
            if (appSession.isEmiEnabled()){
                merchantName = "Sample Merchant Store";
            }else{
                merchantName = bharatQrResp.getMERCHANT_BUSINESSNAME();
            }

            generateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (validateAmount()){
                        // Drop the trailing CRC part of the static QR data
                        if (appSession.isEmiEnabled()){
                            // Eight characters fit a "6304" header plus four hex digits, the same
                            // shape buildQrPayload appends; data shorter than eight characters
                            // makes substring throw.
                            startQrTask(bharatdynamicQrData.substring(0, bharatdynamicQrData.length() - 8));
                        }else{
                            startQrTask(bharatdynamicQrData);
                        }

                    }
                }
            });
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);

            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured_in_loading_app_data) + "\n" + e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }


    /**
     * Creates a new ProgressDialog on each click; it is passed to GenerateQrCrcTask rather than
     * shown here.
     */
    final void startQrTask(String bharatdynamicQrData){
        ProgressDialog progressDialog = new ProgressDialog(this);
        new GenerateQrCrcTask(this,progressDialog,bharatdynamicQrData).execute();

    }

    final void openDynamicQr(String merchantData){
        Intent intent = new Intent(this, DynamicBharatQRActivity.class);
        intent.putExtra("dynamicBharatQr",merchantData);
        // Sends the field text as typed, not the zero-trimmed amount that validateAmount stored in
        // txnStore.
        intent.putExtra("txnAmount",amountField.getText().toString());
        intent.putExtra("merchantBusinessName",merchantName);
        startActivity(intent);
        // Because this screen finishes, Back from the QR screen skips this form.
        finish();

    }


    /**
     * Builds tag-length-value text: each non-empty field becomes its tag, its length padded to two
     * digits, and its text; blank fields add nothing.
     */
    final void buildQrPayload(String merchantData) {
        if (!TextUtils.isEmpty(billNoField.getText())){
            // Example: bill "INV42" gives "01" + "05" + "INV42" = "0105INV42". A value of 100 or
            // more characters would get a three-digit length.
            billNoTag =  "01" + String.format("%02d",billNoField.getText().toString().length()) + billNoField.getText().toString();
        }else{
            billNoTag = "";
        }


        if (!TextUtils.isEmpty(loyaltyNoField.getText())){
            loyaltyTag =  "04" + String.format("%02d",loyaltyNoField.getText().toString().length()) + loyaltyNoField.getText().toString();
        }else{
            loyaltyTag = "";
        }

        if (!TextUtils.isEmpty(custLabelField.getText())){
            custTag =  "06" + String.format("%02d",custLabelField.getText().toString().length()) + custLabelField.getText().toString();
        }else{
            custTag = "";
        }
        if (!TextUtils.isEmpty(purposeField.getText())){
            purposeTag =  "08" + String.format("%02d",purposeField.getText().toString().length()) + purposeField.getText().toString();
        }else{
            purposeTag = "";
        }

        additionalData = billNoTag + loyaltyTag + custTag + purposeTag;

        if (!TextUtils.isEmpty(additionalData)){
            // With only that bill number, additionalData is 9 characters, so tag 62 becomes "6209"
            // + "0105INV42".
            additionalTag = "62" + String.format("%02d",additionalData.length()) + additionalData;
        }else{
            additionalTag = "";

        }

        // Amount "250.50" gives "5406250.50"; any leading zeros typed in the field stay in this
        // tag.
        amountTag = "54" +  String.format("%02d",amountField.getText().toString().length()) + amountField.getText().toString();

        // Tag 63 with length 04 goes in before the checksum so that the CRC covers it, and the
        // four hex digits follow after.
        qrPayload = merchantData + amountTag + additionalTag +  "6304";


        // computeCrc reads the qrPayload field assigned just above, so these two lines must stay
        // after that assignment.
        crc = computeCrc(CrcPresets.allPresets);
        qrCode = qrPayload + crc;
    }

    /**
     * Returns true only for a non-empty amount that passes isValidAmount; each failure shows a
     * dialog and puts focus back on the amount field.
     */
    final boolean validateAmount() {

        String amount = amountField.getText().toString();
        txnStore.setTransactionAmount(amount);

        //Remove prefixed 0s
        txnStore.setTransactionAmount(txnStore.getTransactionAmount().replaceFirst("^0+(?!$)", ""));

        if(txnStore.getTransactionAmount().equals("")) {
            // Display for Amount is Empty
            DialogHelper.createSimpleDialog(this, getString(R.string.generate_qr), getString(R.string.amount_field_is_mandatory), getString(R.string.ok)).show();
            amountField.requestFocus();
            return false;
        } else if(!isValidAmount(txnStore.getTransactionAmount())) { // Invoked to check if it is valid amount
            // Display for Invalid Amount
            DialogHelper.createSimpleDialog(this, getString(R.string.generate_qr), getString(R.string.invalid_amount), getString(R.string.ok)).show();
            amountField.requestFocus();
            return false;
        } else if(txnStore.getTransactionAmount().equals("0")) {
            // Display for Invalid Amount
            DialogHelper.createSimpleDialog(this, getString(R.string.generate_qr), getString(R.string.invalid_amount), getString(R.string.ok)).show();
            amountField.requestFocus();
            return false;
        }
        return true;
    }

    public boolean isValidAmount(String amount) {
        // Matches a non-zero first digit, any further digits, an optional point and up to two
        // decimals: "150", "150.5" and "1." match, while "150.555", ".5" and "0" don't.
        String amt_ptn = "^[1-9][0-9]*[.]?[0-9]?[0-9]?$";

        Pattern pattern = Pattern.compile(amt_ptn);
        Matcher matcher = pattern.matcher(amount);

        return matcher.matches();
    }

    //CRC COMPUTATION
    private String computeCrc(CrcParams[] crcData) {
        byte[] buffer = qrPayload.getBytes();
        String crc_value =  "";
        for (int i = 0; i < crcData.length; i++) {
            final CrcCalculator calculator = new CrcCalculator(crcData[i]);
            long value = calculator.checksum(buffer, 0, buffer.length);
            if(value != calculator.params.check) {
                // "%04X" gives four upper-case hex digits with zero padding, e.g. 0x1A becomes
                // "001A"; values above 0xFFFF would print more digits.
                crc_value = String.format("%04X", value);
            }
        }
        return crc_value;
    }

}
