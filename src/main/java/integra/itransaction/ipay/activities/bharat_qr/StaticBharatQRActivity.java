/*
 * Shows the static Bharat QR passed in the "bharatQrData" extra with the merchant name, and sends
 * an image of the same QR to the Bluetooth helper. onCreate registers this activity as the
 * helper's callback and shows a blocking connecting dialog. It then fills the alternate layout and
 * the main layout with the name and QR bitmap. Last, it renders the alternate layout to a 240 by
 * 320 image, encodes it as an 8-bit BMP and passes the bytes to getPrint. The helper answers
 * through onProgress, onError and onResponse, which show or dismiss the one shared progressDialog
 * and reveal the reconnect button on failure.
 */
package integra.itransaction.ipay.activities.bharat_qr;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.zxing.BarcodeFormat;
import com.telvero.squirrel.bluetooth.HelperInterface;
import com.telvero.squirrel.bluetooth.BioBT;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.BharatQrResp;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.BitDepth;
import integra.itransaction.ipay.utils.BmpEncoder;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

public class StaticBharatQRActivity extends AppCompatActivity implements HelperInterface {

    /**
     * Created once in onCreate and reused for every connecting message: onProgress shows it, and
     * onError and onResponse dismiss it.
     */
    ProgressDialog progressDialog;
    BharatQrResp qrResponse;
    String merchantName;
    AppCompatTextView merchantNameView;
    AppCompatImageView qrImageView;
    /**
     * Constructed with this activity as its callback, so its results arrive in onError, onProgress
     * and onResponse.
     */
    BioBT bioBluetooth;
    MaterialButton reconnectButton;
    AppConfig appState;
    SessionState configStore;
    private NestedScrollView scrollView;
    LinearLayoutCompat qrDisplayLayoutAlt;
    LinearLayoutCompat qrDisplayLayout;
    /**
     * Holds the rendered print image only until it is encoded; printQrCode recycles it right
     * after, so it must not be drawn again.
     */
    Bitmap qrBitmap;
    private byte[] printData;
    private String qrData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            appState = AppConfig.getInstance();
            configStore = SessionState.getInstance();
            // FLAG_SECURE keeps the QR out of screenshots and screen recordings, but only when
            // appState reports ready.
            if (appState.isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.activity_static_bharat_qr);
            scrollView = findViewById(R.id.scrollViewLayout);
            // Touches are dropped while another window covers this view.
            scrollView.setFilterTouchesWhenObscured(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(StaticBharatQRActivity.this, toolbar, false);
            bioBluetooth = new BioBT(StaticBharatQRActivity.this);
            bioBluetooth.setCallbackInterface(this);
            qrDisplayLayout = findViewById(R.id.llt_qr_display);
            qrDisplayLayoutAlt = findViewById(R.id.llt_qr_display1);
            qrData = getIntent().getStringExtra("bharatQrData");
            qrResponse = configStore.getBharatQrResp();

            reconnectButton = findViewById(R.id.reconnect);
            progressDialog = new ProgressDialog(StaticBharatQRActivity.this);
            // The dialog cannot be cancelled, so it stays up until onError or onResponse
            // dismisses it.
            showConnectingDialog();
            // Must run before printQrCode, which renders qrDisplayLayoutAlt and needs its name and
            // QR image in place. It also points merchantNameView and qrImageView at the alternate
            // views; the lines below point them back at the main layout.
            populateAlternateLayout();
            reconnectButton.setOnClickListener(new StaticBharatQRActivityReconnectClickListener(this));
            // With EMI enabled, a fixed demo name replaces the business name from qrResponse.
            if (appState.isEmiEnabled()) {
                merchantName = "Demo Merchant Store";
            } else {
                merchantName = qrResponse.getMERCHANT_BUSINESSNAME();
            }
            merchantNameView = findViewById(R.id.merchant_business_name);
            merchantNameView.setTypeface(Typeface.create("fantasy", Typeface.NORMAL));
            merchantNameView.setText(merchantName);
            qrImageView = findViewById(R.id.static_bharat_qr_img);
            // An empty or missing extra leaves the QR image blank, but printing still runs.
            String qrCodeValue = getIntent().getStringExtra("bharatQrData");
            if (!TextUtils.isEmpty(qrCodeValue)) {

                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                // The QR is encoded at 200 by 200 pixels; an encoding failure throws and lands in
                // the catch below.
                Bitmap bitmap = barcodeEncoder.encodeBitmap(qrCodeValue, BarcodeFormat.QR_CODE, 200, 200);
                qrImageView.setImageBitmap(bitmap);

            }

            // Called on every onCreate, so each creation of this activity sends a print.
            printQrCode();

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured_in_loading_app_data) + "\n" + e.getMessage(),
                    getString(R.string.ok), new StaticBharatQRActivityLoadErrorListener(this), DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Fills the alternate layout the same way as the main one. It has its own catch, so a failure
     * here shows the error dialog and onCreate then carries on with the main layout.
     */
    private void populateAlternateLayout() {
        try {
            if (appState.isEmiEnabled()) {
                merchantName = "Demo Merchant Store";
            } else {
                merchantName = qrResponse.getMERCHANT_BUSINESSNAME();
            }
            merchantNameView = findViewById(R.id.merchant_business_name1);
            merchantNameView.setTypeface(Typeface.create("fantasy", Typeface.NORMAL));
            merchantNameView.setText(merchantName);
            qrImageView = findViewById(R.id.static_bharat_qr_img1);
            String qrCodeValue = getIntent().getStringExtra("bharatQrData");
            if (!TextUtils.isEmpty(qrCodeValue)) {

                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                Bitmap bitmap = barcodeEncoder.encodeBitmap(qrCodeValue, BarcodeFormat.QR_CODE, 200, 200);
                qrImageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured_in_loading_app_data) + "\n" + e.getMessage(),
                    getString(R.string.ok), new StaticBharatQRActivityLayoutErrorListener(this), DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Encoding must finish before recycle, because the encoder reads the bitmap's pixels; the
     * bytes are kept in printData and handed to getPrint.
     */
    public void printQrCode() {

        qrBitmap = viewToBitmap(qrDisplayLayoutAlt);
        printData = new BmpEncoder().encode(qrBitmap, BitDepth.BITMAP_8_BIT_COLOR);
        qrBitmap.recycle();
        bioBluetooth.getPrint(printData);
    }


    /**
     * Measures the view at exactly 240 by 320 pixels whatever the screen size, lays it out at the
     * origin and draws it into a new ARGB_8888 bitmap of that size. Content that does not fit is
     * clipped.
     */
    public Bitmap viewToBitmap(View view) {
        int width = 240;
        int height = 320;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap viewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        view.draw(canvas);
        return viewBitmap;
    }

    @Override
    public void onError(String s, int i) {
        // The dialog is dismissed before the error is shown. The reconnect button stays visible so
        // the user can retry.
        dismissDialog();
        DialogHelper.createSimpleDialog(StaticBharatQRActivity.this, "Bluetooth Status",
                "ErrorCode : " + i + "\nErrorMsg : " + s, getString(R.string.ok)).show();
        reconnectButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(String s, int i) {
        // Ignores its arguments and shows the same connecting message again.
        showConnectingDialog();
    }

    /**
     * Raw print data and device info callbacks are ignored by this screen.
     */
    public void handlerFunction(byte[] rawData, int type, int mPrinterWidth, boolean paperEnd, byte[] threeSlotOne, int globalloopcounter, int globalpackets) {

    }

    @Override
    public void onResponse(String success) {
        dismissDialog();
        // Only the string "0" counts as connected; any other value shows a failure dialog and
        // reveals reconnect.
        if (!success.equals("0")) {
            DialogHelper.createSimpleDialog(StaticBharatQRActivity.this, "Bluetooth Status",
                    "Connection Failed, Please Reconnect", getString(R.string.ok)).show();
            reconnectButton.setVisibility(View.VISIBLE);
        }
    }

    public void onDeviceInfo(int code, int errorCode) {

    }

    /**
     * Shared by onCreate and onProgress. Because it cannot be cancelled, only onError or
     * onResponse closes it.
     */
    final void showConnectingDialog() {
        progressDialog.setMessage("Connecting to Bluetooth Device, Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }


    private void dismissDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {

        // Back does not close the screen directly; the listeners of the yes and no buttons decide
        // what happens.
        DialogHelper.createTwoButtonDialog(this, "QR Status", "Do you Really want to Exit the Page?", getString(R.string.yes),
                getString(R.string.no), new StaticBharatQRActivityExitConfirmListener(this), new StaticBharatQRActivityExitCancelListener(this),
                DialogHelper.defaultIconRes).show();
    }
}
