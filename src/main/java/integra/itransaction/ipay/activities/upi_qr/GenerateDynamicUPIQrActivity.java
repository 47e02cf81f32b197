/*
 * Collects a transaction amount and a note, checks the amount, checks that Bluetooth exists and is
 * switched on, and then opens DynamicUPIQrActivity with both values and closes itself.
 * validateAmount writes the amount, with leading zeros removed, into the shared SessionState
 * singleton before any check runs. The click handler then reads the raw field text again for the
 * Intent extras. Setup errors in onCreate are logged, reported to Crashlytics and shown in a
 * dialog whose OK button closes the screen.
 */
package integra.itransaction.ipay.activities.upi_qr;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GenerateDynamicUPIQrActivity extends AppCompatActivity {

    /**
     * The input views are bound in onCreate, and validateAmount and clearFields need them set
     * before they run.
     */
    AppCompatEditText txnAmountField;
    AppCompatEditText txnPurposeField;
    MaterialButton btnGenerateQR;
    /**
     * Filled only at the moment of launch, from the field text as typed.
     */
    String txnAmount;
    String txnNote;

    AppConfig ipayApp;

    private SessionState transactionStore;
    private NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_gen_dynamic_upi_qr);

            scrollView = findViewById(R.id.scrollViewLayout);
            scrollView.setFilterTouchesWhenObscured(true);

            ipayApp = AppConfig.getInstance();
            transactionStore = SessionState.getInstance();

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            AppUtils.setupToolbar(this, toolbar, false);

            txnAmountField = findViewById(R.id.amount_value);
            txnPurposeField = findViewById(R.id.txn_purpose_value);

            btnGenerateQR = findViewById(R.id.generate_qr);
            btnGenerateQR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The amount is checked before Bluetooth, so an amount error is shown even
                    // when Bluetooth is off.
                    if (validateAmount()) {
                        // getDefaultAdapter returns null on hardware with no Bluetooth, which is
                        // the first branch below.
                        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                        if (mBluetoothAdapter == null) {
                            DialogHelper.createPositiveDialog(GenerateDynamicUPIQrActivity.this, "Bluetooth Status", "Bluetooth is not supported in this Device.", getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    DialogHelper.dismissDialog();
                                }
                            }, DialogHelper.defaultIconRes).show();
                        } else if (!mBluetoothAdapter.isEnabled()) {
                            DialogHelper.createPositiveDialog(GenerateDynamicUPIQrActivity.this, "Bluetooth Status", "Bluetooth is not Enabled, Enable to Generate QR", getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    DialogHelper.dismissDialog();
                                }
                            }, DialogHelper.defaultIconRes).show();
                        } else {
                            // The raw text is read again here, so "007.50" travels as "007.50"
                            // while SessionState holds "7.50".
                            txnAmount = txnAmountField.getText().toString();
                            txnNote = txnPurposeField.getText().toString();
                            Intent i = new Intent(GenerateDynamicUPIQrActivity.this, DynamicUPIQrActivity.class);
                            i.putExtra("txnAmount", txnAmount);
                            i.putExtra("txnNote", txnNote);
                            startActivity(i);
                            // The fields are cleared and the activity finished so that Back on the
                            // QR screen does not come back to a filled form.
                            clearFields();
                            finish();
                        }
                    }
                }
            });
        } catch (Exception e) {

            // Any failure while inflating or binding views ends up here, and the dialog's OK
            // button closes the screen.
            AppLogger.printStackTrace(e);
            Crashlytics.logException(e);

            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured_in_loading_app_data) +
                            "\n" + e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    final void clearFields() {
        txnAmountField.setText("");
        txnPurposeField.setText("");
    }

    final boolean validateAmount() {
        String enteredTxnAmount = txnAmountField.getText().toString();
        // The amount is stored before validation, so rejected input also stays in SessionState.
        transactionStore.setTransactionAmount(enteredTxnAmount);
        // Strip leading zeros, keeping a lone "0"
        transactionStore.setTransactionAmount(transactionStore.getTransactionAmount().replaceFirst("^0+(?!$)", ""));

        // For example, "" stays empty and fails here, "000" becomes "0", and "0.50" becomes ".50",
        // which then fails the pattern check below.
        if (transactionStore.getTransactionAmount().equals("")) {
            DialogHelper.createSimpleDialog(this, getString(R.string.generate_qr), getString(R.string.amount_field_is_mandatory),
                    getString(R.string.ok)).show();

            txnAmountField.requestFocus();
            return false;
        } else if (!isValidAmount(transactionStore.getTransactionAmount())) {
            DialogHelper.createSimpleDialog(this, getString(R.string.generate_qr), getString(R.string.invalid_amount),
                    getString(R.string.ok)).show();
            txnAmountField.requestFocus();
            return false;
        } else if (transactionStore.getTransactionAmount().equals("0")) {
            DialogHelper.createSimpleDialog(this, getString(R.string.generate_qr), getString(R.string.invalid_amount),
                    getString(R.string.ok)).show();
            txnAmountField.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Accepts a non-zero first digit, more digits, an optional dot and at most two decimals: "12",
     * "12.5" and "12." pass, while "12.345", "1,000" and "-5" fail.
     */
    public boolean isValidAmount(String amount) {

        Pattern pattern = Pattern.compile("^[1-9][0-9]*[.]?[0-9]?[0-9]?$");
        Matcher matcher = pattern.matcher(amount);
        return matcher.matches();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen with no confirmation.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
