/*
 * Displays a static UPI QR. It reads the QR payload and UPI id from intent extras, shows the id as
 * text and encodes the payload into a 300x300 QR bitmap for the image view. Any setup failure is
 * only printed as a stack trace, so the screen stays open with whatever was set before the
 * failure.
 */
package integra.itransaction.ipay.activities.bharat_qr;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.utils.AppUtils;
import integra.ubi.aadhaarpay.R;

public class ExpQr extends AppCompatActivity {

    AppConfig appSession;
    AppCompatImageView qrImageView;
    AppCompatTextView bankNameView,upiIdView;
    private SessionState config;
    private NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
             setContentView(R.layout.activity_qr);
            scrollView = findViewById(R.id.scrollViewLayout);
            // Touches are dropped while another visible window covers the scroll view.
            scrollView.setFilterTouchesWhenObscured(true);
            appSession = AppConfig.getInstance();
            config = SessionState.getInstance();
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, false);


            qrImageView = findViewById(R.id.qr_img);
            bankNameView = findViewById(R.id.bank_name);
            upiIdView = findViewById(R.id.upi_id);

            String qr = getIntent().getStringExtra("qrData");
            String upiId = getIntent().getStringExtra("upi");
            // A missing UPI extra leaves the id text empty.
            upiIdView.setText(upiId);
            // Encoding is skipped for a null or empty payload, and encoding failures are caught
            // here, so the UPI id stays visible even without a QR image.
            if (!TextUtils.isEmpty(qr)) {
                try {
                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    Bitmap bmp = barcodeEncoder.encodeBitmap(qr, BarcodeFormat.QR_CODE, 300, 300);
                    qrImageView.setImageBitmap(bmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
