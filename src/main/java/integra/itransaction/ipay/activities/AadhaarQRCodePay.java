/*
 * Shows the payment details carried in a scanned QR payload and hands them on to the transaction
 * flow. onCreate secures the window when AppConfig reports ready, inflates the layout, creates the
 * TransactionHandler and starts the session timer. It then binds the views and parses the
 * "QRContent" intent extra as XML, filling the name, bank, NBIN, Aadhaar and amount views from the
 * ScanQRCodeData element's attributes. The proceed button reads those same views back into the
 * shared SessionState, normalises the amount and asks the handler to begin capture. Each button
 * first checks the inherited isSessionExpired flag, and a failure in setup or parsing shows a
 * dialog whose OK button closes the screen.
 */
package integra.itransaction.ipay.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Extends SessionTimer, from which it takes sessionStartTime, getCurrentTime, startTimer and
 * isSessionExpired; the timer is started in both onCreate and onResume.
 */
public class AadhaarQRCodePay extends SessionTimer {

    private AppConfig appConfig ;
    /**
     * Obtained through getInstance rather than created here; the proceed button fills it with the
     * transaction fields before calling paymentHandler.
     */
    SessionState transactionManager ;

    /**
     * Built fresh by parseQrContent and then read by ParseUidaiXMlData, so ParseUidaiXMlData works
     * only after parseQrContent has set xmlParser.
     */
    private XmlPullParserFactory parserFactory;
    private XmlPullParser xmlParser;

    TransactionHandler paymentHandler;
    /**
     * Written by ParseUidaiXMlData and read back by the proceed button, so what the user sees is
     * exactly what is passed on.
     */
    AppCompatTextView nameView, bankNameView,bankNbinView, aadhaarView,amountView;

    NestedScrollView  scrollView;
    MaterialButton proceedButton,exitButton;

    AppCompatCheckBox consentCheckBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception raised up to and including the parser setup lands in the catch below,
        // which reports it and finishes the activity from the dialog.
        try {
            appConfig = AppConfig.getInstance();
            transactionManager = SessionState.getInstance();
            // FLAG_SECURE blocks screenshots and keeps the window content out of the recent-apps
            // preview; it is applied only when AppConfig.isReady returns true.
            if (appConfig.isReady()) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                );
            }
            // The layout must be set before any findViewById call in this method, in initViews or
            // in the parser, or those lookups return null.
            setContentView(R.layout.activity_aadhaar_qr_txn);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

            // Created before the listeners are wired, so the proceed listener always finds a
            // handler.
            paymentHandler = new TransactionHandler(this);
            /********* To Start Session Time *********/
            sessionStartTime = getCurrentTime();  // Capture session start time for timeout calculation
            startTimer(this);  // Start the session timer
            AppLogger.logInfo("***** Timer ***** Start ***** AadhaarQRCodePay.onCreate ***** " + sessionStartTime);

            AppUtils.setupToolbar(this, toolbar, true);  // Configure toolbar with back navigation for this screen



            // Binds the views and listeners before parsing; ParseUidaiXMlData looks the text views
            // up again itself and so sets the same view objects.
            initViews();
            // If the extra is missing, qrData is null and content.getBytes() in parseQrContent
            // throws, which the catch below turns into the error dialog.
            String qrData=getIntent().getStringExtra("QRContent");
            parseQrContent(qrData);



        }catch (Exception e) {
            // Logged and reported before the dialog is shown; the message appends e.getMessage(),
            // which is concatenated as the text "null" for exceptions without a message.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(
                    AadhaarQRCodePay.this,  // Current activity context for dialog display
                    getString(R.string.oops_went_wrong),  // Error dialog title
                    (getString(R.string.exception_occured) + e.getMessage()),  // Exception details message
                    getString(R.string.ok),  // OK button text
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();  // Close the exception dialog
                            // Finishing from the OK button, not at once, keeps the screen open
                            // until the user has dismissed the error.
                            AadhaarQRCodePay.this.finish();  // Close activity after handling exception
                        }
                    },
                    DialogHelper.defaultIconRes
            ).show();  // Display the error dialog to user
        }
    }

    /**
     * XmlPullParserException from the factory or setInput propagates to onCreate's catch; errors
     * raised while walking the document are handled inside ParseUidaiXMlData with a dialog
     * specific to QR parsing.
     */
    private void parseQrContent(String content) throws XmlPullParserException {
        parserFactory=XmlPullParserFactory.newInstance();
        xmlParser = parserFactory.newPullParser();
        // getBytes uses the platform default charset, and passing null as the input encoding to
        // setInput lets the parser work out the encoding from the bytes.
        ByteArrayInputStream stream = new ByteArrayInputStream(content.getBytes());
        xmlParser.setInput(stream, null);
        ParseUidaiXMlData();

    }
    /**
     * Walks the document once. Only the START_TAG of ScanQRCodeData, which carries its attributes,
     * changes the views; every other event is passed over.
     */
    public void ParseUidaiXMlData() {
        try {
            // XML XMLEvent types
            final int DOCUMENT_START = XmlPullParser.START_DOCUMENT,
                    DOCUMENT_END = XmlPullParser.END_DOCUMENT,
                    START_TAG = XmlPullParser.START_TAG,
                    END_TAG = XmlPullParser.END_TAG ;

            // Seeded with START_DOCUMENT but overwritten from the parser at the top of the loop;
            // because this is a do-while, the current event is examined before the first call to
            // next().
            int eventType = DOCUMENT_START;
            String tag;
            // Parse the XML Document in a loop using a "reader" object
            do {
                // Retrieves the current reader element & its type
                tag = xmlParser.getName();
                eventType = xmlParser.getEventType();

                switch (eventType) {

                    // END_TAG and every other event type are passed over without action.
                    case END_TAG:
                        break;
                    case START_TAG:
                        // The tag name is matched exactly and case-sensitively. A payload with no
                        // ScanQRCodeData start tag leaves every view with its layout text, and if
                        // the tag appears more than once, later occurrences overwrite earlier
                        // values.
                        if (tag.equals("ScanQRCodeData")) {
                            nameView = findViewById(R.id.name);
                            aadhaarView = findViewById(R.id.aadhaar);
                            bankNameView=findViewById(R.id.bank_name);
                            bankNbinView=findViewById(R.id.bank_nbin);
                            amountView=findViewById(R.id.amount);

                            // getAttributeValue with a null namespace reads the attribute by its
                            // plain name; each attribute is applied only when present and
                            // non-empty, so a missing one keeps whatever the view already shows.
                            if (xmlParser.getAttributeValue(null, "merchantName") != null) {
                                String merchantName = xmlParser.getAttributeValue(null, "merchantName");
                                if (!TextUtils.isEmpty(merchantName)) {
                                    nameView.setText(merchantName);
                                }
                            }

                            if (xmlParser.getAttributeValue(null, "TrxnMode") != null) {
                                String trasactionTransactionId = xmlParser.getAttributeValue(null, "TrxnMode");
                                if (!TextUtils.isEmpty(trasactionTransactionId)) {
                                }
                            }

                            if (xmlParser.getAttributeValue(null, "TypeOfTrxn") != null) {
                                String trasactionMode = xmlParser.getAttributeValue(null, "TypeOfTrxn");
                                if (!TextUtils.isEmpty(trasactionMode)) {
                                }
                            }

                            if (xmlParser.getAttributeValue(null, "Bank") != null) {
                                String bankName = xmlParser.getAttributeValue(null, "Bank");
                                if (!TextUtils.isEmpty(bankName)) {
                                    bankNameView.setText(bankName);
                                }
                            }

                            if (xmlParser.getAttributeValue(null, "BankNBIN") != null) {
                                String bankNbin = xmlParser.getAttributeValue(null, "BankNBIN");
                                if (!TextUtils.isEmpty(bankNbin)) {
                                    bankNbinView.setText(bankNbin);
                                }
                            }

                            // AcNo goes into aadhaarView, which the proceed button later stores
                            // through setAadhaarOrAccountNo.
                            if (xmlParser.getAttributeValue(null, "AcNo") != null) {
                                String aadhaarData = xmlParser.getAttributeValue(null, "AcNo");
                                if (!TextUtils.isEmpty(aadhaarData)) {
                                    aadhaarView.setText(aadhaarData);
                                }
                            }

                            // Amount is shown as given; leading zeros are removed only later, when
                            // the proceed button copies it into SessionState.
                            if (xmlParser.getAttributeValue(null, "Amount") != null) {
                                String txnAmount = xmlParser.getAttributeValue(null, "Amount");
                                if (!TextUtils.isEmpty(txnAmount)) {
                                    amountView.setText(txnAmount);
                                }
                            }


                            if (xmlParser.getAttributeValue(null, "BeneficiaryAcNo") != null) {
                                String receiverNumnber = xmlParser.getAttributeValue(null, "BeneficiaryAcNo");
                                if (!TextUtils.isEmpty(receiverNumnber)) {
                                }
                            }
                        }
                        break;
                }

                // next advances to the following event, and the loop stops on END_DOCUMENT;
                // malformed XML makes next throw into the catch below.
                eventType = xmlParser.next();
            } while (eventType != DOCUMENT_END);


        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            AppLogger.logVerbose("Exception is: " + e.getMessage());
            // Unlike onCreate's dialog, this one reports a QR parse failure; its OK button also
            // finishes the screen.
            DialogHelper.createPositiveDialog(
                    AadhaarQRCodePay.this,
                    getString(R.string.oops_went_wrong),
                    (getString(R.string.parse_exception_in_qr_data)
                            + "\n" + e.getMessage()),
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();

                            AadhaarQRCodePay.this.finish();
                        }
                    },
                    DialogHelper.defaultIconRes
            ).show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When AppUtils.checkMemory returns true, resume stops here and the session timer is not
        // restarted.
        if(AppUtils.checkMemory(this))
        {
            return ;
        }
        /********* To Start Session Time *********/
        sessionStartTime= getCurrentTime();
        startTimer(AadhaarQRCodePay.this);
        AppLogger.logInfo("***** Timer ***** Start ***** PurcgaseScreen.onResume ***** "+ sessionStartTime);
    }
    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Activity.onTouchEvent only receives touches that no view consumed, so it is taps on
        // empty areas that dismiss the keyboard.
        AppUtils.hideKeyboard(this,scrollView);  // Hide keyboard on touch
        return true;  // Consume the touch event
    }
    @Override
    public void onDestroy() {
        try
        {
            // finish is called from inside onDestroy, before super.onDestroy; an exception from
            // either call is logged and reported rather than rethrown.
            AadhaarQRCodePay.this.finish();
            super.onDestroy();
        }
        catch (Exception e){
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
    @Override
    public void onBackPressed() {  // Override for handling device back button press
        try
        {
            // After session expiry the explicit finish is skipped, but super.onBackPressed still
            // runs and performs the default back handling.
            if(!isSessionExpired){
                AadhaarQRCodePay.this.finish();
            }
            super.onBackPressed();

        }catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }


    private void initViews() {
        nameView = findViewById(R.id.name);
        aadhaarView = findViewById(R.id.aadhaar);
        bankNameView=findViewById(R.id.bank_name);
        bankNbinView=findViewById(R.id.bank_nbin);
        amountView=findViewById(R.id.amount);
        proceedButton=findViewById(R.id.proceed);
        exitButton=findViewById(R.id.exit_btn);
        scrollView = findViewById(R.id.scrollView);  // Retrieve scroll view for keyboard handling

        // With this flag the scroll view discards touches delivered while another visible window
        // covers it, so an overlay cannot pass taps through to the views it contains.
        scrollView.setFilterTouchesWhenObscured(true);

        consentCheckBox = findViewById(R.id.concent_check_purchase);  // Retrieve consent checkbox
        consentCheckBox.setOnCheckedChangeListener(new AadhaarQrToggleListener(this));  // Set listener to handle consent checkbox state changes

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole handler does nothing once isSessionExpired is set, so an expired
                // screen cannot start a transaction.
                if (!isSessionExpired) {
                    AadhaarQRCodePay activeTransactionScreen = AadhaarQRCodePay.this;

                    // If no network is CONNECTED, the user sees a dialog and nothing is written to
                    // SessionState.
                    if (!activeTransactionScreen.isConnectedInternet(activeTransactionScreen)) {  // Check if internet connectivity is available before proceeding
                        AppLogger.logVerbose("Check your internet connectivity");
                        DialogHelper.createSimpleDialog(activeTransactionScreen, activeTransactionScreen.getString(R.string.network_connection_error), activeTransactionScreen.getString(R.string.check_ur_internet_conn), activeTransactionScreen
                                .getString(R.string.ok)).show();  // Show error dialog to inform user about connectivity issue

                        return;  // Exit method without proceeding with transaction

                    } else {
                        // Values come from the views' current text, so they are either what
                        // ParseUidaiXMlData set or the layout default where an attribute was
                        // absent.
                        activeTransactionScreen.transactionManager.setBankNbin(activeTransactionScreen.bankNbinView.getText().toString());
                        // Acquirer ID and request mode are fixed values for this flow, whatever
                        // the payload contains.
                        activeTransactionScreen.transactionManager.setAcquirerId("000000");
                        activeTransactionScreen.transactionManager.setRequestMode(0);

                        activeTransactionScreen.transactionManager.setAadhaarOrAccountNo(activeTransactionScreen.aadhaarView.getText().toString());
                        // Payer mobile and remarks are set to empty strings rather than left as
                        // whatever the shared SessionState held before.
                        activeTransactionScreen.transactionManager.setPayerMobile("");
                        activeTransactionScreen.transactionManager.setTransactionRemarks("");
                        String getAmount =activeTransactionScreen.amountView.getText().toString();
                        activeTransactionScreen.transactionManager.setTransactionAmount(getAmount);
                        // The raw amount is stored first and then read back through
                        // getTransactionAmount, so the stripping below works on whatever
                        // SessionState returns.
                        String lastKey=activeTransactionScreen.transactionManager.getTransactionAmount();
                        // Strip leading zeros, keeping a single "0"
                        lastKey = lastKey.replaceFirst("^0+(?!$)", "");
                        // Example: "00150" becomes "150", "000" becomes "0" because the lookahead
                        // stops the match before the last zero, "0.50" becomes ".50", and an empty
                        // amount stays empty.
                        activeTransactionScreen.transactionManager.setTransactionAmount(lastKey);
                        // The transaction ID is advanced before the limit check, so it moves on
                        // even when checkTxnLimit stops the capture.
                        activeTransactionScreen.paymentHandler.incrementTransactionId();


                        // Capture starts only when checkTxnLimit returns false; when it returns
                        // true, nothing more happens on this screen.
                        if (!activeTransactionScreen.paymentHandler.checkTxnLimit()) {
                            activeTransactionScreen.paymentHandler.startCapture();
                        }
                    }
                }
            }
        });


        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Like proceed, exit does nothing after the session has expired.
                if(!isSessionExpired)
                {
                    AadhaarQRCodePay.this.finish();  // Close this activity and return to previous screen
                }
            }
        });

    }

    /**
     * Resets only the consent checkbox; the displayed QR details stay as parsed.
     */
    public void ClearAll(){
        consentCheckBox.setChecked(false);
    }


    private void closeScreen(){
        AadhaarQRCodePay.this.finish();  // Close this activity and return to previous screen
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, arrives as android.R.id.home; the screen
        // closes and the item is still passed to the superclass.
        if(item.getItemId() == android.R.id.home){  // Check if back/home button was pressed in toolbar
            closeScreen();  // Handle back navigation by closing screen
        }
        return super.onOptionsItemSelected(item);  // Allow default handling for other menu items
    }

    /**
     * Returns the active network's info, which is null when there is no default network.
     */
    public NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * Returns true as soon as any network reports CONNECTED, checking all networks rather than
     * only the active one; returns false when the service or the list is null, or when none is
     * connected.
     */
    public boolean isConnectedInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
        }
        return false;
    }
}
