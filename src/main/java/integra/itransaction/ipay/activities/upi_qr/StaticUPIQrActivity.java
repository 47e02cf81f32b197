/*
 * Shows a fixed UPI payment QR code with a merchant name, and prints a second, off-screen copy of
 * the same layout on a Bluetooth printer through BioBT. The printer reports back through the
 * HelperInterface callbacks on this activity. onCreate first fills the printable copy in
 * refreshQrDisplay, then the visible copy, and then calls printQrCode. The connecting dialog is
 * shown before each print attempt and on each progress callback, and it is hidden on an error or a
 * response. An error, or any response other than "0", shows the reconnect button, and that button
 * runs the print again.
 */
package integra.itransaction.ipay.activities.upi_qr;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.button.MaterialButton;
import com.google.zxing.BarcodeFormat;
import com.telvero.squirrel.bluetooth.HelperInterface;
import com.telvero.squirrel.bluetooth.BioBT;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.model.ipos_pojo.upi_qr.UPIQrResp;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.BitDepth;
import integra.itransaction.ipay.utils.BmpEncoder;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

public class StaticUPIQrActivity extends AppCompatActivity implements HelperInterface {

    LinearLayoutCompat qrDisplayLayout;
    LinearLayoutCompat printableLayout;
    AppCompatImageView qrImageView;
    AppCompatTextView merchantNameView;
    String merchantName;
    MaterialButton reconnectButton;
    /**
     * This is initialised true and not changed in this class, so refreshQrDisplay takes the
     * fixed-name branch.
     */
    boolean useDefaultMerchant = true;
    BioBT bluetoothPrinter;
    AppConfig ipayApp;
    UPIQrResp qrResponse;
    ProgressDialog connectingDialog;

    private SessionState transactionStore;
    /**
     * Holds the BMP-encoded bytes of the printable layout that are sent to the printer.
     */
    private byte printData[];
    Bitmap printBitmap;
    private NestedScrollView scrollView;
    String qrContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_static_upi_qr);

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

            // The callback is registered before printQrCode runs, so results from the first print
            // reach this activity.
            bluetoothPrinter = new BioBT(this);
            bluetoothPrinter.setCallbackInterface(this);

            qrDisplayLayout = findViewById(R.id.llt_qr_display);
            printableLayout = findViewById(R.id.llt_qr_display1);

            qrResponse = transactionStore.getUpiQrResp();

            reconnectButton = findViewById(R.id.reconnect);
            // It must exist before showConnectingDialog, which configures and shows this same
            // instance.
            connectingDialog = new ProgressDialog(this);
            // This dialog cannot be cancelled. Only onError or onResponse dismiss it.
            showConnectingDialog();

            // Both QR views encode this fixed payment URI.
            qrContent = "upi://pay?pa=sunriseretail@idfcbank&pn=SUNRISE%20RETAIL%20PLAZA&mc=0000&tid=IPay686terminal&am=1.0&tr=bhimaadhhar12345&tn=Pay%to%Sunrise%Retail%Plaza&cu=INR&mode=01&orgid=000000";
            // Fills the printable copy (the "1" views), so qrContent is set before it.
            refreshQrDisplay();

            reconnectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConnectingDialog();
                    printQrCode();
                }
            });

            // The on-screen name follows the EMI flag, while the printable copy follows
            // useDefaultMerchant, so the two names can differ when EMI is off.
            if (ipayApp.isEmiEnabled()) {
                merchantName = "Sunrise Retail Plaza";
            } else {
                // If getMerchantInfo returns nothing, the resulting exception lands in the catch
                // block below.
                merchantName = transactionStore.getMerchantInfo().getOUTLETNAME();
            }

            merchantNameView = findViewById(R.id.merchant_upi_name);
            merchantNameView.setTypeface(Typeface.create("fantasy", Typeface.NORMAL));
            merchantNameView.setText(merchantName);

            qrImageView = findViewById(R.id.static_upi_qr_img);

            if (!TextUtils.isEmpty(qrContent)) {

                // The code is rendered at 200x200 pixels, the same size as in the printable copy.
                BarcodeEncoder d = new BarcodeEncoder();
                Bitmap bmp = d.encodeBitmap(qrContent, BarcodeFormat.QR_CODE, 200, 200);
                qrImageView.setImageBitmap(bmp);
            }
            // Printing runs last, after the printable layout already holds its name and QR image.
            printQrCode();
        } catch (Exception e) {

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

    private void refreshQrDisplay() {
        try {
            if (useDefaultMerchant) {
                merchantName = "Sunrise Retail Plaza";

            } else {
                merchantName = transactionStore.getMerchantInfo().getOUTLETNAME();
            }

            merchantNameView = findViewById(R.id.merchant_upi_name1);
            merchantNameView.setTypeface(Typeface.create("fantasy", Typeface.NORMAL));
            merchantNameView.setText(merchantName);

            qrImageView = findViewById(R.id.static_upi_qr_img1);

            // A local copy of the field that is read once, with the same value.
            String qrContent = this.qrContent;
            if (!TextUtils.isEmpty(qrContent)) {

                BarcodeEncoder d = new BarcodeEncoder();
                Bitmap bmp = d.encodeBitmap(qrContent, BarcodeFormat.QR_CODE, 200, 200);
                qrImageView.setImageBitmap(bmp);
            }

        } catch (Exception e) {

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

    public void printQrCode() {

        // The capture comes from the hidden printable layout, not the visible one.
        printBitmap = captureView(printableLayout);
        printData = new BmpEncoder().encode(printBitmap, BitDepth.BITMAP_8_BIT_COLOR);
        // Only the encoded bytes are kept, so the bitmap is recycled at once and must not be drawn
        // again.
        printBitmap.recycle();

        bluetoothPrinter.getPrint(printData);
    }

    // Renders the view off-screen into a fixed 240x320 bitmap for printing
    public Bitmap captureView(View view) {
        // Measuring at exactly 240x320 fixes the print size whatever the screen size, and content
        // outside that area is clipped.
        view.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap b = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }

    @Override
    public void onError(String message, int errorCode) {
        // The dialog is dismissed first so the error dialog is not hidden behind it.
        dismissConnectingDialog();
        DialogHelper.createSimpleDialog(this, "Bluetooth Status", "ErrorCode : " + errorCode + "\nErrorMsg : " + message, getString(R.string.ok)).show();
        reconnectButton.setVisibility(View.VISIBLE);
    }

    /**
     * Required by HelperInterface and left with an empty body.
     */
    public void handlerFunction(byte[] data, int arg1, int arg2, boolean flag, byte[] extraData, int arg3, int arg4) {

    }

    @Override
    public void onProgress(String message, int progress) {
        // Each progress report shows the dialog again, including after a reconnect attempt.
        showConnectingDialog();
    }

    @Override
    public void onResponse(String s) {
        dismissConnectingDialog();
        // Only a response of exactly "0" counts as success, and any other value offers a
        // reconnect.
        if (!s.equals("0")) {
            DialogHelper.createSimpleDialog(this, "Bluetooth Status", "Connection Failed, Please Reconnect", getString(R.string.ok)).show();
            reconnectButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Required by HelperInterface and left with an empty body.
     */
    public void onDeviceInfo(int info1, int info2) {

    }

    final void showConnectingDialog() {
        connectingDialog.setMessage("Connecting to Bluetooth Device, Please wait...");
        // Being not cancellable means the Back key cannot close the dialog while a print is in
        // progress.
        connectingDialog.setCancelable(false);
        connectingDialog.show();
    }

    private void dismissConnectingDialog() {
        connectingDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation: Yes closes the screen, and No only closes the dialog.
        DialogHelper.createTwoButtonDialog(this, "QR Status", "Do you Really want to Exit the Page?", getString(R.string.yes), getString(R.string.no),
                new DialogInterface.OnClickListener() {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike Back, the toolbar up arrow closes the screen with no confirmation.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
