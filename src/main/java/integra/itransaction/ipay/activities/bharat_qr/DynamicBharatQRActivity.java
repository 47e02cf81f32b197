/*
 * Shows a dynamic Bharat QR payment screen and prints it on a Bluetooth device. onCreate fills two
 * layouts from the same intent extras (QR payload, amount and merchant name): the primary one for
 * display and, through populateDetails, a secondary one that printQrCode renders to a 240x320
 * bitmap, encodes as an 8-bit BMP and hands to BioBT. The device answers through the
 * HelperInterface callbacks, which drive one shared progress dialog and show the reconnect button
 * on an error or on a response other than "0"; reconnect repeats the print. Back press asks for
 * confirmation before finishing.
 */
package integra.itransaction.ipay.activities.bharat_qr;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.BitDepth;
import integra.itransaction.ipay.utils.BmpEncoder;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

public class DynamicBharatQRActivity extends AppCompatActivity implements HelperInterface {

    /**
     * The primary layout is what the user sees, and the secondary layout exists to be captured
     * into the printed bitmap.
     */
    LinearLayoutCompat qrDisplayPrimary, qrDisplaySecondary;
    MaterialButton reconnectButton;
    Bitmap qrBitmap;
    AppCompatTextView merchantNameView;
    AppCompatTextView amountView;
    String merchantName;
    /**
     * Bluetooth device link, created in onCreate with this activity registered as its callback.
     */
    BioBT bioDevice;
    /**
     * BMP bytes from the most recent printQrCode call.
     */
    private byte[] printData;
    AppCompatImageView qrImage;
    String txnAmount;
    /**
     * A single dialog shared by onCreate, onProgress and the reconnect button, and dismissed by
     * onError and onResponse.
     */
    ProgressDialog progressDialog;
    private SessionState config;
    AppConfig appSession;
    private NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            appSession = AppConfig.getInstance();
            config = SessionState.getInstance();
            if (appSession.isReady()) {
                // FLAG_SECURE blocks screenshots and screen recording of this window, but only
                // when the app config reports ready.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.activity_dynamic_bharat_qr);

            this.scrollView = findViewById(R.id.scrollViewLayout);
            // Touches are dropped while another visible window covers the scroll view.
            this.scrollView.setFilterTouchesWhenObscured(true);
            bioDevice = new BioBT(this);
            // Registered before any print so that the device's results reach the callbacks below.
            bioDevice.setCallbackInterface(this);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, false);
            qrDisplayPrimary = findViewById(R.id.llt_qr_display);
            qrDisplaySecondary = findViewById(R.id.llt_qr_display1);
            reconnectButton = findViewById(R.id.reconnect);
            // The dialog has to exist before showConnectingDialog is called here, by onProgress or
            // by the reconnect button.
            progressDialog = new ProgressDialog(this);
            showConnectingDialog();
            // Reconnect reopens the connecting dialog and reruns the whole capture-and-print path.
            reconnectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConnectingDialog();
                    printQrCode();
                }
            });
            // Must run before printQrCode so that the secondary layout already holds the merchant,
            // amount and QR when it is captured.
            populateDetails();

            // With EMI enabled, a fixed sample merchant name replaces the intent extra.
            if (appSession.isEmiEnabled()) {
                merchantName = "Sample Merchant Store";
            } else {
                merchantName = getIntent().getStringExtra("merchantBusinessName");
            }

            merchantNameView = findViewById(R.id.merchant_business_name);
            merchantNameView.setTypeface(Typeface.create("fantasy", Typeface.NORMAL));
            merchantNameView.setText(merchantName);

            qrImage = findViewById(R.id.dynamic_bharat_qr_img);
            String bharatQr = getIntent().getStringExtra("dynamicBharatQr");
            txnAmount = getIntent().getStringExtra("txnAmount");
            amountView = findViewById(R.id.amount);
            amountView.setTypeface(Typeface.create("fantasy", Typeface.NORMAL));
            // The amount extra is shown as passed after the rupee sign, with no parsing or
            // formatting.
            amountView.setText(String.format("Amount to be Paid \n \u20b9%s", txnAmount));
            // A null or empty QR extra leaves the image blank instead of failing.
            if (!TextUtils.isEmpty(bharatQr)) {
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                Bitmap bmp = barcodeEncoder.encodeBitmap(bharatQr, BarcodeFormat.QR_CODE, 160, 160);
                qrImage.setImageBitmap(bmp);
            }

            // Printing starts as soon as setup ends, with the connecting dialog already showing.
            printQrCode();

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            final String oops = getString(R.string.oops_went_wrong);
            final String errMsg = getString(R.string.exception_occured_in_loading_app_data) + "\n" + e.getMessage();
            final String btnText = getString(R.string.ok);
            DialogHelper
                    .createPositiveDialog(this, oops, errMsg, btnText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            DialogHelper.dismissDialog();

                            DynamicBharatQRActivity.this.finish();
                        }
                    }, DialogHelper.defaultIconRes).show();

        }
    }

    /**
     * Fills the print-only views (the ids ending in 1) with the same merchant, amount and QR as
     * the primary ones, using a one-line amount label, and handles failure with the same
     * finish-on-OK dialog. It reassigns merchantNameView, qrImage and amountView, which onCreate
     * then points back at the primary views.
     */
    private void populateDetails() {
        try {
            if (appSession.isEmiEnabled()) {
                merchantName = "Sample Merchant Store";
            } else {
                merchantName = getIntent().getStringExtra("merchantBusinessName");
            }
            merchantNameView = findViewById(R.id.merchant_business_name1);
            merchantNameView.setTypeface(Typeface.create("fantasy", Typeface.NORMAL));
            merchantNameView.setText(merchantName);
            qrImage = findViewById(R.id.dynamic_bharat_qr_img1);
            String bharatQr = getIntent().getStringExtra("dynamicBharatQr");
            txnAmount = getIntent().getStringExtra("txnAmount");
            amountView = findViewById(R.id.amount1);
            amountView.setTypeface(Typeface.create("fantasy", Typeface.NORMAL));
            amountView.setText(String.format("Amount to be Paid : \u20b9%s", txnAmount));
            if (!TextUtils.isEmpty(bharatQr)) {
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                Bitmap bmp = barcodeEncoder.encodeBitmap(bharatQr, BarcodeFormat.QR_CODE, 160, 160);
                qrImage.setImageBitmap(bmp);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            final String oops = getString(R.string.oops_went_wrong);
            final String errMsg = getString(R.string.exception_occured_in_loading_app_data) + "\n" + e.getMessage();
            final String btnText = getString(R.string.ok);
            DialogHelper
                    .createPositiveDialog(this, oops, errMsg, btnText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            DialogHelper.dismissDialog();

                            DynamicBharatQRActivity.this.finish();
                        }
                    }, DialogHelper.defaultIconRes).show();

        }
    }

    // Renders the secondary QR layout to a bitmap and sends it to the Bluetooth printer
    public void printQrCode() {
        // The bitmap is recycled right after encoding, so only printData outlives this call.
        qrBitmap = captureView(qrDisplaySecondary);
        BmpEncoder bmpEncoder = new BmpEncoder();
        printData = bmpEncoder.encode(qrBitmap, BitDepth.BITMAP_8_BIT_COLOR);
        qrBitmap.recycle();
        // Starts the device exchange, whose outcome arrives later through onProgress, onError or
        // onResponse.
        bioDevice.getPrint(printData);

    }

    /**
     * Forces an exact 240x320 measure and layout on the view and draws it into a new ARGB_8888
     * bitmap of that size, so the capture has a fixed size whatever the view's on-screen size. The
     * caller owns the bitmap and must recycle it.
     */
    public Bitmap captureView(View view) {
        int width = 240;
        int height = 320;
        view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onError(String s, int err) {

        dismissDialog();
        final String btnText = getString(R.string.ok);
        final String title = "Bluetooth Status";
        final String message = "ErrorCode : " + err + "\nErrorMsg : " + s;
        DialogHelper.createSimpleDialog(DynamicBharatQRActivity.this, title, message, btnText).show();
        reconnectButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onProgress(String s, int progress) {

        showConnectingDialog();

    }

    @Override
    public void onResponse(String s) {
        dismissDialog();
        if (!s.equals("0")) {
            final String btnText = getString(R.string.ok);
            final String title = "Bluetooth Status";
            final String message = "Connection Failed, Please Reconnect";

            DialogHelper.createSimpleDialog(DynamicBharatQRActivity.this, title, message, btnText).show();
            reconnectButton.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Required by HelperInterface but not used by this screen.
     */
    public void onDeviceInfo(int i, int i1) {
    }

    /**
     * Not cancelable, so back presses and outside taps cannot close it while the device works.
     */
    final void showConnectingDialog() {
        progressDialog.setMessage("Connecting to Bluetooth Device, Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

    }

    private void dismissDialog() {
        progressDialog.dismiss();
    }

    /**
     * Required by HelperInterface but not used by this screen.
     */
    public void handlerFunction(byte[] bytes, int i, int i1, boolean b, byte[] bytes1, int i2, int i3) {
    }

    @Override
    public void onBackPressed() {

        final String btnText = getString(R.string.yes);
        final String neutralbtnText = getString(R.string.no);
        final String title = "QR Status";
        final String message = "Do you Really want to Exit the Page?";


        DialogHelper.createTwoButtonDialog(DynamicBharatQRActivity.this, title, message, btnText, neutralbtnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        }, DialogHelper.defaultIconRes).show();
    }

}
