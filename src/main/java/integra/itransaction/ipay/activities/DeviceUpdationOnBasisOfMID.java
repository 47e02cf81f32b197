/*
 * Screen flow: onCreate secures the screen, lays it out and creates the TransactionHandler. It
 * then either wires the inputs at once through setupViews or, from Android 10, starts the RD
 * launcher first. Tapping proceed runs submitDetails, which checks the MID, writes the device id,
 * new IMEI and MID into the static IsoFields, and only then starts the fingerprint capture.
 * Failures are reported to CrashReporter and the log, and a submission failure also shows a dialog
 * whose OK closes the screen.
 */
package integra.itransaction.ipay.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.iso.IsoFields;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.Objects;

/**
 * Device update by merchant id (pnb and obc builds): the merchant enters the MID, gives consent
 * and authenticates with a fingerprint; TransactionHandler then maps this device to the MID
 * (silent: /integra/mPurchase/mIMEIUpdate, otherwise the socket device update request).
 */
public class DeviceUpdationOnBasisOfMID extends AppCompatActivity {

    MaterialButton proceedButton;
    AppCompatEditText merchantIdField;
    AppCompatCheckBox consentCheckBox;
    /**
     * Built once in onCreate; submitDetails relies on it being set before proceed can be tapped.
     */
    private TransactionHandler captureHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Screenshots and screen recording are blocked only once AppConfig reports that it is
            // ready.
            if (AppConfig.getInstance().isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.activity_device_update_mid);
            NestedScrollView scrollView = findViewById(R.id.scrollViewLayout);
            // Touches are dropped while another window covers this one.
            scrollView.setFilterTouchesWhenObscured(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Throws if the theme supplies no action bar. The catch below then reports it, and the
            // screen stays without wired inputs.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, true);
            captureHandler = new TransactionHandler(this);
            // As in DeviceUpdation, on Android 10 and above the RD service supplies the device code first
            if (Build.VERSION.SDK_INT >= 29) {
                // setupViews is not called on this branch, so the inputs stay unwired here.
                new AppUtils.RdLauncher(this, new DeviceUpdationOnMidRdCallback(this)).launchRdActivity();
            } else {
                setupViews();
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
            AppLogger.printStackTrace(e);
        }
    }

    final void setupViews() {
        merchantIdField = findViewById(R.id.mid_value);
        proceedButton = findViewById(R.id.proceed_button);
        consentCheckBox = findViewById(R.id.concent_check);
        consentCheckBox.setOnCheckedChangeListener(new DeviceUpdationOnMidCheckListener(this));
        proceedButton.setOnClickListener(v -> submitDetails());
    }

    final void submitDetails() {
        String merchantId = Objects.requireNonNull(merchantIdField.getText()).toString();
        // Only an empty MID is rejected; spaces or any other text pass unchecked.
        if (TextUtils.isEmpty(merchantId)) {
            DialogHelper.showSnackbar(merchantIdField, getString(R.string.merc_id_cannot_be_empty), 0);
            merchantIdField.requestFocus();
            return;
        }
        try {
            // If the device id cannot be read, the capture is skipped and the flow ends in the
            // error dialog below.
            IsoFields.deviceId = AppUtils.getDeviceId2(this);
            IsoFields.newImei = IsoFields.deviceId;
            IsoFields.merchantId = merchantId;
            captureHandler.startCapture();
        } catch (Exception e) {
            CrashReporter.reportException(e);
            AppLogger.printStackTrace(e);
            // OK closes the screen, so a failed mapping cannot be retried from here.
            DialogHelper.createPositiveDialog(this, getString(R.string.exception),
                    getString(R.string.error_occ_in_dev_mapping) + "\n" + e.getMessage(), getString(R.string.ok),
                    (dialog, which) -> finish(), DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The superclass still handles the item after finish is called.
        return super.onOptionsItemSelected(item);
    }
}
