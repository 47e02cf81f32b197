/*
 * Collects an amount and up to eight optional values, turns each into a tag, a two-digit length
 * and the value, and appends them to the QR text from the "dynamicBharatQr" extra, ending with a
 * "6304" marker and a four-hex-digit checksum. Each button click runs validateAmount, then
 * buildQrPayload, which fills the shared tag fields, additionalData, qrPayload and qrCode and
 * calls computeCrc on qrPayload. If the optional part fits within tag 62's two-digit length, the
 * click starts DynamicBharatQRActivity with qrCode, the typed amount and merchantName.
 */
package integra.itransaction.ipay.activities.bharat_qr;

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
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GenerateDynamicBharatQR extends AppCompatActivity {
    AppConfig appSession;
    /**
     * Each optional field maps to one tag-62 sub-tag: bill 01, mobile 02, store label 03, loyalty
     * 04, reference 05, customer label 06, terminal label 07 and purpose 08.
     */
    AppCompatEditText amountField, billNoField, mobileField, storeLabelField, loyaltyField, refNoField, custLabelField, terminalLabelField, purposeField;
    String amountTag, billNoTag, mobileTag, storeTag, loyaltyTag, refNoTag, custTag, terminalTag, purposeTag;
    MaterialButton generateButton;
    String additionalTag;
    private SessionState txnStore;
    /**
     * buildQrPayload rebuilds these on every click; qrCode is the value the click sends on.
     */
    String qrPayload,crc,qrCode;
    String merchantName;
    private NestedScrollView scrollView;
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
            setContentView(R.layout.activity_gen_dynamic_bharat_qr);

            scrollView = findViewById(R.id.scrollViewLayout);
            // Drops touches while another window covers this view, so taps can't reach the form
            // through an overlay.
            scrollView.setFilterTouchesWhenObscured(true);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, false);

            amountField = findViewById(R.id.amount_value);
            billNoField = findViewById(R.id.bill_no_value);
            mobileField = findViewById(R.id.mob_no_value);
            storeLabelField = findViewById(R.id.store_lbl_value);
            loyaltyField = findViewById(R.id.loyalty_no_value);
            refNoField = findViewById(R.id.ref_no_value);
            custLabelField =  findViewById(R.id.cust_lbl_value);
            terminalLabelField = findViewById(R.id.terminal_lbl_value);
            purposeField = findViewById(R.id.txn_purpose_value);
            generateButton = findViewById(R.id.generate_qr);

            // Final so the click listener can capture it. This base text is never modified, so
            // repeated clicks rebuild from it instead of stacking tags onto an earlier result.
            final String dynamicBharatQr = getIntent().getStringExtra("dynamicBharatQr");
            // Only forwarded to the next screen; nothing else here reads it.
            merchantName = getIntent().getStringExtra("merchantBusinessName");

            generateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (validateAmount()){
                        // buildQrPayload runs before the length check, so the check reads the
                        // additionalData this call just set; a rejected build is simply discarded.
                        buildQrPayload(dynamicBharatQr);
                        // Tag 62 carries a two-digit length, so its sub-tags together fit in 99
                        // characters.
                        if (additionalData.length() > 99) {
                            DialogHelper.createSimpleDialog(GenerateDynamicBharatQR.this, getString(R.string.generate_qr), getString(R.string.qr_additional_data_too_long), getString(R.string.ok)).show();
                            return;
                        }
                        Intent intent = new Intent(GenerateDynamicBharatQR.this, DynamicBharatQRActivity.class);
                        intent.putExtra("dynamicBharatQr",qrCode);
                        intent.putExtra("txnAmount",amountField.getText().toString());
                        intent.putExtra("merchantBusinessName",merchantName);
                        // There is no finish() here, unlike the static-QR screen, so Back returns
                        // to this form with its values kept.
                        startActivity(intent);

                    }
                }
            });
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);

            // Any setup failure shows the exception message and closes the activity once OK is
            // tapped.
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
     * Converts the nine fields into tag-length-value text appended to dynamicBharatQr. Every field
     * is read again on each call, so the result reflects the form at click time.
     */
    final void buildQrPayload(String dynamicBharatQr) {
        if (!TextUtils.isEmpty(billNoField.getText())){
            billNoTag =  "01" + String.format("%02d",billNoField.getText().toString().length()) + billNoField.getText().toString();
        }else{
            billNoTag = "";
        }
        if (!TextUtils.isEmpty(mobileField.getText())){
            // Example: mobile "9000000000" has 10 characters, giving "02" + "10" + the digits.
            mobileTag =  "02" + String.format("%02d",mobileField.getText().toString().length()) + mobileField.getText().toString();
        }else{
            mobileTag = "";
        }
        if (!TextUtils.isEmpty(storeLabelField.getText())){
            storeTag =  "03" + String.format("%02d",storeLabelField.getText().toString().length()) + storeLabelField.getText().toString();
        }else{
            storeTag = "";
        }
        if (!TextUtils.isEmpty(loyaltyField.getText())){
            loyaltyTag =  "04" + String.format("%02d",loyaltyField.getText().toString().length()) + loyaltyField.getText().toString();
        }else{
            loyaltyTag = "";
        }
        if (!TextUtils.isEmpty(refNoField.getText())){
            refNoTag =  "05" + String.format("%02d",refNoField.getText().toString().length()) + refNoField.getText().toString();
        }else{
            refNoTag = "";
        }
        if (!TextUtils.isEmpty(custLabelField.getText())){
            custTag =  "06" + String.format("%02d",custLabelField.getText().toString().length()) + custLabelField.getText().toString();
        }else{
            custTag = "";
        }
        if (!TextUtils.isEmpty(terminalLabelField.getText())){
            terminalTag =  "07" + String.format("%02d",terminalLabelField.getText().toString().length()) + terminalLabelField.getText().toString();
        }else{
            terminalTag = "";
        }
        if (!TextUtils.isEmpty(purposeField.getText())){
            purposeTag =  "08" + String.format("%02d",purposeField.getText().toString().length()) + purposeField.getText().toString();
        }else{
            purposeTag = "";
        }

        // Sub-tags are joined in ascending tag order, whichever fields were filled.
        additionalData = billNoTag + mobileTag + storeTag + loyaltyTag + refNoTag + custTag + terminalTag + purposeTag;

        if (!TextUtils.isEmpty(additionalData)){
            // Example: bill "A1" and terminal "T7" give "0102A1" + "0702T7", which is 12
            // characters, so the tag reads "6212" + that text. Over 99 characters the length would
            // print three digits, which the click handler rejects.
            additionalTag = "62" + String.format("%02d",additionalData.length()) + additionalData;
        }else{
            additionalTag = "";

        }


        // Amount "250.50" gives "5406250.50". This uses the field text as typed, while
        // validateAmount trimmed leading zeros only in txnStore.
        amountTag = "54" +  String.format("%02d",amountField.getText().toString().length()) + amountField.getText().toString();

        // The "6304" header (tag 63, length 04) is part of the checksummed text; computeCrc's four
        // hex digits follow it in qrCode.
        qrPayload = dynamicBharatQr + amountTag + additionalTag +  "6304";

        crc = computeCrc(CrcPresets.allPresets);
        qrCode = qrPayload + crc;
    }

    /**
     * Gate for the click: empty or pattern-failing amounts show a dialog, put focus back on the
     * field and return false.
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
        // Accepts whole amounts from 1 upward with at most two decimal places: "10.25" passes,
        // while "10.255", "0.5" and "-5" fail.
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
            // When a checksum equals the preset's check value, crc_value keeps whatever an earlier
            // preset gave.
            if(value != calculator.params.check) {
                crc_value = String.format("%04X", value);
            }
        }
        return crc_value;
    }

}
