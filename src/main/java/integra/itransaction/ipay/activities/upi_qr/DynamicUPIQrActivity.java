/*
 * Builds a UPI payment URI from the intent's amount and note plus fixed payee fields, and shows it
 * as a QR code in two layouts: a large on-screen one and a smaller print layout. The print layout
 * is drawn off-screen into a 240x320 bitmap, BMP-encoded and handed to the BioBT object through
 * getPrint. BioBT's onProgress, onError and onResponse callbacks drive a blocking progress dialog
 * and reveal a reconnect button that repeats the print. A status button queries the transaction by
 * its reference id. storeTransaction saves a TXNDETAILS result as JSON in SQLite and then shows it
 * in a dialog that closes the screen. onCreate must run initTxnFields before building the URI, and
 * setupDisplayViews before printQr.
 */
package integra.itransaction.ipay.activities.upi_qr;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.BarcodeFormat;
import com.telvero.squirrel.bluetooth.HelperInterface;
import com.telvero.squirrel.bluetooth.BioBT;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.handlers.MerchantApiHandler;
import integra.itransaction.ipay.model.ipos_pojo.upi_qr.UPIQrResp;
import integra.itransaction.ipay.model.upi_qr.TXNDETAILS;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.BitDepth;
import integra.itransaction.ipay.utils.BmpEncoder;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.UUID;

public class DynamicUPIQrActivity extends AppCompatActivity implements HelperInterface {

    /**
     * Session singleton; supplies the outlet name when a fixed name is not used, and the stored
     * UpiQrResp.
     */
    private SessionState merchantSession;
    private NestedScrollView scrollView;
    AppConfig appSession;
    String merchantName;
    /**
     * qrImageView, merchantNameView and amountText are first bound by setupDisplayViews to the
     * print-layout views (ids ending in 1), then rebound by onCreate to the on-screen views, so
     * later code sees the on-screen ones.
     */
    AppCompatImageView qrImageView;
    /**
     * Built once in onCreate; both QR images and the printed output encode this same string.
     */
    private String upiUri;
    private AppCompatTextView amountText;
    AppCompatTextView merchantNameView;
    BioBT printerBluetooth;
    MaterialButton checkTxnStatusButton;
    LinearLayoutCompat qrLayout, printLayout;
    /**
     * BMP bytes from the latest printQr call; each call overwrites them.
     */
    private byte[] printData;
    /**
     * Recycled right after encoding in printQr, so it must not be drawn or encoded again; a fresh
     * capture is made on every print.
     */
    Bitmap printBitmap;
    FloatingActionButton reconnectButton;
    ProgressDialog progressDialog;
    IposWebserviceHandler upiQrHandler;
    UPIQrResp upiQrResponse;
    /**
     * Filled by initTxnFields; only payeeVpa, merchantCode, txnAmount, txnRefId and txnNote feed
     * the URI, and txnRefId is also the key for the status query.
     */
    String txnId, payeeVpa, payeeName, txnAmount, txnNote, txnType, merchantCode, currencyCode, urlField, txnRefId, txnSubType,
            digitalSignature, orgId, extraInfo, merchantId, merchantStoreId, merchantTerminalId, queryType;

    MerchantApiHandler txnStatusHandler;
    /**
     * Read only by setupDisplayViews: true puts the fixed name on the print layout without
     * touching the session's merchant info.
     */
    boolean useFixedMerchantName = true;
    /**
     * Used only by storeTransaction, which opens it, writes one JSON row and then calls
     * initHelper.
     */
    SQLiteDataBaseHandler upiQrDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_dynamic_upi_qr);
            scrollView = findViewById(R.id.scrollViewLayout);
            // Android drops touches that arrive while another window covers this view, so an
            // overlay cannot pass taps through to the buttons.
            scrollView.setFilterTouchesWhenObscured(true);
            appSession = AppConfig.getInstance();
            merchantSession = SessionState.getInstance();
            upiQrDatabase = new SQLiteDataBaseHandler(this);
              //    ################################## ---- TOOLBAR ---- ##################################
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            AppUtils.setupToolbar(this, toolbar, false);

            printerBluetooth = new BioBT(this);
            // Registers this activity as the HelperInterface, so BioBT's progress, error and
            // response callbacks land in the methods below.
            printerBluetooth.setCallbackInterface(this);
            qrLayout = findViewById(R.id.llt_qr_display);
            printLayout = findViewById(R.id.llt_qr_display1);
            // Must come before the URI is built; until it runs every transaction field is null,
            // and string concatenation would put the text "null" into the URI.
            initTxnFields();
            // Only the note goes through Uri.encode; the other values are inserted as they are.
            // Example: amount "150.00" and note "Tea & snacks" give ...&am=150.00&tr=ims<32 hex
            // chars>&tn=Tea%20%26%20snacks&cu=INR...
            upiUri = "upi://pay?pa=" + payeeVpa +
                    "&pn=SAMPLE%20MERCHANT&mc=" + merchantCode +
                    "&am=" + txnAmount +
                    "&tr=" + txnRefId +
                    "&tn=" + Uri.encode(txnNote) +
                    "&cu=INR&mode=01&orgid=000000&purpose=00";

            upiQrResponse = merchantSession.getUpiQrResp();
            reconnectButton = findViewById(R.id.reconnect);
            // Created before showConnectingDialog and before any BioBT callback can call
            // dismissConnectingDialog, both of which use it.
            progressDialog = new ProgressDialog(this);
            showConnectingDialog();
            setupDisplayViews();
            // Reconnect shows the blocking dialog again and captures and sends the print layout
            // afresh; the button stays visible after a later success.
            reconnectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConnectingDialog();
                    printQr();
                }
            });
            // Chooses the on-screen name only; the print layout's name was already chosen in
            // setupDisplayViews by useFixedMerchantName.
            if (appSession.isEmiEnabled()) {
                merchantName = "Sample Merchant";
            } else {
                merchantName = merchantSession.getMerchantInfo().getOUTLETNAME();
            }
            merchantNameView = findViewById(R.id.merchant_upi_name);
            merchantNameView.setTypeface(Typeface.create("fantasy", Typeface.NORMAL));
            merchantNameView.setText(merchantName);
            qrImageView = findViewById(R.id.dynamic_upi_qr_img);
            String dynamicQrData = upiUri;
            amountText = findViewById(R.id.amount);
            amountText.setTypeface(Typeface.create("fantasy", Typeface.NORMAL));
            // For txnAmount "150.00" this shows "Amount to be Paid" then " ₹150.00" on the next
            // line; a missing extra shows "₹null".
            amountText.setText(String.format("Amount to be Paid \n ₹%s", txnAmount));
            // The URI always starts with a literal prefix, so this check passes once the URI is
            // built.
            if (!TextUtils.isEmpty(dynamicQrData)) {
                BarcodeEncoder qrEncoder = new BarcodeEncoder();
                // 200x200 pixels on screen, larger than the 160x160 code placed in the 240x320
                // print layout.
                Bitmap bitmap = qrEncoder.encodeBitmap(dynamicQrData, BarcodeFormat.QR_CODE, 200, 200);
                qrImageView.setImageBitmap(bitmap);
            }
            // Runs after setupDisplayViews so the print layout already holds the name, amount and
            // QR image when it is captured. The connecting dialog shown above stays up until
            // onError or onResponse dismisses it.
            printQr();
            checkTxnStatusButton = findViewById(R.id.btn_chk_txn_status);
            checkTxnStatusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Queries by txnRefId, the same value sent as tr in the QR, so the status
                        // refers to the payment made from this code.
                        upiQrHandler.checkUpiTransactionStatus(txnRefId);
                    } catch (Exception ex) {
                        AppLogger.printStackTrace(ex);
                        Crashlytics.logException(ex);
                        DialogHelper.createPositiveDialog(DynamicUPIQrActivity.this,
                                getString(R.string.oops_went_wrong),
                                getString(R.string.exception_occured_in_loading_app_data) + "\n" + ex.getMessage(),
                                getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DialogHelper.dismissDialog();
                                        DynamicUPIQrActivity.this.finish();
                                    }
                                }, DialogHelper.defaultIconRes).show();
                    }
                }
            });
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            Crashlytics.logException(ex);
            DialogHelper.createPositiveDialog(this,
                    getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured_in_loading_app_data) + "\n" + ex.getMessage(),
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            DynamicUPIQrActivity.this.finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Fills a custom dialog from the TXNDETAILS fields and shows it; its only button dismisses it
     * and finishes the activity. A null response gets an error dialog instead, which also finishes
     * on OK.
     */
    public void showTransactionDetails(TXNDETAILS response) {
        if (response != null) {
            try {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                LayoutInflater inflater = this.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_upi_transaction_details, null);
                dialogBuilder.setView(dialogView);
                MaterialButton okButton = dialogView.findViewById(R.id.btn_proceed);
                AppCompatTextView txnRefIdView = dialogView.findViewById(R.id.tv_txn_ref_id_value);
                AppCompatTextView payerVpaView = dialogView.findViewById(R.id.tv_payer_virtual_id_value);
                AppCompatTextView amountView = dialogView.findViewById(R.id.tv_txn_amount_value);
                AppCompatTextView remarkView = dialogView.findViewById(R.id.tv_remark_value);
                AppCompatTextView responseCodeView = dialogView.findViewById(R.id.tv_resp_code_value);
                AppCompatTextView transactionDateView = dialogView.findViewById(R.id.tv_date_value);
                AppCompatTextView transactionTimeView = dialogView.findViewById(R.id.tv_time_value);
                amountView.setText(response.getOrgTxnAmount());
                amountView.setTextColor(Color.parseColor("#2e7d32"));
                payerVpaView.setText(response.getOrgTxnPayerAddr());
                // The timestamp is split on single spaces; element 0 becomes the date and element
                // 1 the time. A timestamp with no space throws at array[1], which the catch below
                // turns into an error dialog.
                String[] array = response.getTimeStamp()
                        .split(" ");
                transactionDateView.setText(array[0]);
                transactionTimeView.setText(array[1]);
                txnRefIdView.setText(response.getOrgTxnRefId());
                remarkView.setText(response.getOrgTxnRemarks());
                responseCodeView.setText(String.format("%s - %s",
                        response.getOrgTxnStatus(), response.getOrgTxnDesc()));
                responseCodeView.setTextColor(Color.parseColor("#2e7d32"));
                final AlertDialog alertDialog = dialogBuilder.create();
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        DynamicUPIQrActivity.this.finish();
                    }
                });
                // Back and outside taps cannot close it, so the OK button, which also finishes the
                // activity, is the only way out.
                alertDialog.setCancelable(false);
                alertDialog.show();
            } catch (Exception ex) {
                Crashlytics.logException(ex);
                DialogHelper.createPositiveDialog(DynamicUPIQrActivity.this,
                        "Oops! Something went wrong.",
                        "Exception occurred in showing transaction summary dialog" + "\n" + ex.getMessage(),
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogHelper.dismissDialog();
                                finish();
                            }
                        }, DialogHelper.defaultIconRes).show();
            }
        } else {
            DialogHelper.createPositiveDialog(DynamicUPIQrActivity.this,
                    "Error in Respose",
                    "Transaction Summary is null/ improper",
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * txnId is a random UUID with its hyphens removed, 32 hex characters, so txnRefId is "ims"
     * plus those, 35 characters. getStringExtra returns null for an extra the caller did not set.
     */
    private void initTxnFields() {
        this.txnId = UUID.randomUUID().toString().replace("-", "");
        this.payeeVpa = "samplemerchant@examplebank";
        this.payeeName = "SAMPLE MERCHANT";
        this.merchantCode = "0000";
        this.extraInfo = "";
        this.txnRefId = "ims" + txnId;
        this.txnNote = getIntent().getStringExtra("txnNote");
        this.txnAmount = getIntent().getStringExtra("txnAmount");
        this.txnType = "00";
        this.currencyCode = "INR";
        this.urlField = "url";
        this.txnSubType = "00";
        this.digitalSignature = "digitalsignusingbase64";
        this.orgId = "000000";
        this.merchantId = "mercId";
        this.merchantStoreId = "mercStoreId";
        this.merchantTerminalId = "mercTerminalId";
        this.queryType = "query";
    }

    /**
     * Fills the print layout's name, amount and 160x160 QR, and creates both handlers;
     * upiQrHandler must exist before the status button is tapped, and the layout must be filled
     * before printQr captures it.
     */
    private void setupDisplayViews() {
        try {
            if (useFixedMerchantName) {
                merchantName = "Sample Merchant";
            } else {
                merchantName = merchantSession.getMerchantInfo().getOUTLETNAME();
            }
            upiQrHandler = new IposWebserviceHandler(this);
            txnStatusHandler = new MerchantApiHandler(this);
            merchantNameView = findViewById(R.id.merchant_upi_name1);
            merchantNameView.setTypeface(Typeface.create("fantasy", Typeface.NORMAL));
            merchantNameView.setText(merchantName);
            qrImageView = findViewById(R.id.dynamic_upi_qr_img1);
            String dynamicQrData = upiUri;
            amountText = findViewById(R.id.amount1);
            amountText.setTypeface(Typeface.create("fantasy", Typeface.NORMAL));
            // For "150.00" the print shows "Amount" and "₹150.00" on two lines.
            amountText.setText(String.format("Amount\n₹%s", txnAmount));
            if (!TextUtils.isEmpty(dynamicQrData)) {
                BarcodeEncoder qrEncoder = new BarcodeEncoder();
                Bitmap bitmap = qrEncoder.encodeBitmap(dynamicQrData, BarcodeFormat.QR_CODE, 160, 160);
                qrImageView.setImageBitmap(bitmap);

            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            Crashlytics.logException(ex);
            // On failure the dialog's OK finishes the activity, but onCreate continues and still
            // calls printQr on the partly filled layout.
            DialogHelper.createPositiveDialog(this,
                    getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured_in_loading_app_data) + "\n" + ex.getMessage(),
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }

    }
    /**
     * Captures the print layout at 240x320, encodes it as an 8-bit colour BMP, frees the bitmap
     * and passes the bytes to BioBT; the outcome arrives later through onProgress, onError or
     * onResponse.
     */
    public void printQr() {
        printBitmap = captureViewBitmap(printLayout);
        BmpEncoder encoder = new BmpEncoder();
        printData = encoder.encode(printBitmap, BitDepth.BITMAP_8_BIT_COLOR);
        printBitmap.recycle();
        printerBluetooth.getPrint(printData);
    }

    /**
     * Forces an exact 240x320 measure and layout at the origin regardless of the view's on-screen
     * size, then draws into an ARGB_8888 bitmap of the same size (240*320*4 = 307,200 bytes). It
     * also changes the view's own measured size and position.
     */
    public Bitmap captureViewBitmap(View v) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY);
        v.measure(widthSpec, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(240, 320 , Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Closes the connecting dialog, shows the error code and message, and reveals the reconnect
     * button for another attempt.
     */
    @Override
    public void onError(String err, int errCode) {
        dismissConnectingDialog();
        DialogHelper.createSimpleDialog(DynamicUPIQrActivity.this,
                "Bluetooth Status",
                "ErrorCode : " + errCode + "\nErrorMsg : " + err ,
                getString(R.string.ok)).show();
        reconnectButton.setVisibility(View.VISIBLE);
    }

    /**
     * No-op; any data or arguments passed here are ignored.
     */
    public void handlerFunction(byte[] arg0, int arg1, int arg2, boolean arg3, byte[] arg4, int arg5, int arg6) {

    }

    @Override
    public void onProgress(String s, int i) {
        // Every progress report shows the blocking connecting dialog; it stays until onError or
        // onResponse dismisses it.
        showConnectingDialog();
    }

    @Override
    public void onResponse(String s) {
        dismissConnectingDialog();
        // Only the response "0" counts as success; any other string is reported as a failed
        // connection and reveals the reconnect button.
        if (!s.equals("0")) {
            DialogHelper.createSimpleDialog(DynamicUPIQrActivity.this,
                    "Bluetooth Status",
                    "Connection Failed, Please Reconnect",
                    getString(R.string.ok)).show();
            reconnectButton.setVisibility(View.VISIBLE);
        }
    }

    public void onDeviceInfo(int i, int i1) {

    }

    /**
     * Non-cancelable, so the user cannot interact with the screen until a BioBT callback dismisses
     * it.
     */
    final void showConnectingDialog() {
        progressDialog.setMessage("Connecting to Bluetooth Device, Please wait...");
        progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        progressDialog.show();
    }

    private void dismissConnectingDialog() {
        progressDialog.dismiss();
    }

    /**
     * Back needs confirmation: Yes finishes the activity, No only closes the prompt.
     */
    @Override
    public void onBackPressed() {
        DialogHelper.createTwoButtonDialog(DynamicUPIQrActivity.this,
                "QR Status",
                "Do you Really want to Exit the Page?",
                getString(R.string.yes),
                getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DynamicUPIQrActivity.this.finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, DialogHelper.defaultIconRes).show();
    }

    /**
     * Serialises the result with Gson, saves it through the database handler, then shows the
     * details dialog. A null argument does nothing and shows no dialog. If any step throws, the
     * details dialog is skipped and an error dialog finishes the activity instead.
     */
    public void storeTransaction(TXNDETAILS res) {
        if (res != null) {
            try {
                Gson gson = new Gson();
                String txnDetails = gson.toJson(res);
                upiQrDatabase.openDatabase();
                upiQrDatabase.saveUpiTransaction(txnDetails);
                upiQrDatabase.initHelper();
                showTransactionDetails(res);
            } catch (Exception ex) {
                AppLogger.printStackTrace(ex);
                Crashlytics.logException(ex);
                DialogHelper.createPositiveDialog(DynamicUPIQrActivity.this,
                        getString(R.string.oops_went_wrong),
                        "Exception" + "\n" + ex.getMessage(),
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogHelper.dismissDialog();
                                DynamicUPIQrActivity.this.finish();
                            }
                        }, DialogHelper.defaultIconRes).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow finishes immediately, without the confirmation that the back
        // button asks for.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
