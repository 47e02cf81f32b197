/*
 * Reads the merchant info cached in SessionState and fills three text views with its name, id and
 * address. On proceed, it serialises the same object to JSON as the MERCHANT_INFO extra for
 * MerchantDetailNew, then closes itself.
 */
package integra.itransaction.ipay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.model.ipos_pojo.GetInformationResp;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.utils.AppUtils;
import integra.ubi.aadhaarpay.R;

import java.util.Objects;

/**
 * Federal builds in kiosk mode: after the merchant's consent in LoginScreen's authentication
 * dialog, this screen shows the enrolment details of the merchant fetched for this device and
 * hands them on to MerchantDetailNew, as LoginScreen.callMerchantDetailActivity does.
 */
public class EnrollmentDetailsNew extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.getInstance().isReady()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_enrollment_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // There is no up arrow here, because setupToolbar gets false and home-as-up is never
        // enabled; proceed is the only way forward.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        AppUtils.setupToolbar(this, toolbar, false);

        final GetInformationResp info = SessionState.getInstance().getMerchantInfo();
        // Without cached info, the three views keep their layout text, and proceed still opens
        // MerchantDetailNew.
        if (info != null) {
            ((AppCompatTextView) findViewById(R.id.merchant_name)).setText(info.getMERCHANTNAME());
            ((AppCompatTextView) findViewById(R.id.merchant_id)).setText(info.getMERCHANTID());
            ((AppCompatTextView) findViewById(R.id.outlet_address)).setText(info.getMERCHANTADDRESS());
        }
        MaterialButton proceed = findViewById(R.id.proceed_button);
        proceed.setOnClickListener(v -> {
            Intent merchantDetail = new Intent(this, MerchantDetailNew.class);
            // Gson turns a null info into the text null, so the next screen may receive that
            // string.
            merchantDetail.putExtra("MERCHANT_INFO", new Gson().toJson(info));
            startActivity(merchantDetail);
            // Finishing after starting the next screen removes this one from the back stack.
            finish();
        });
    }
}
