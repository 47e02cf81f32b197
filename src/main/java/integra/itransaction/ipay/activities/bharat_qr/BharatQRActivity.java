package integra.itransaction.ipay.activities.bharat_qr;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import integra.ubi.aadhaarpay.R;
import integra.itransaction.ipay.adapter.BharatQrTxnReportAdapter;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.crc.CrcCalculator;
import integra.itransaction.ipay.crc.CrcParams;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.BharatQrResp;
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.TRANSACTION_DETAILS;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class BharatQRActivity extends SessionTimer {

    AppConfig appConfig;
    /**
     * Every length is written as exactly two decimal digits, so 5 becomes "05". A value of 100 or
     * more characters would produce three digits and shift every later field.
     */
    String lengthFormat = "%02d";
    boolean statusShown = false;
    String qrPayload = "";

    ProgressDialog progressDialog;
    SessionState merchantManager;

    private IposWebserviceHandler paymentHandler;
    private RecyclerView transactionRecycler;
    private BharatQrTxnReportAdapter transactionAdapter;

    ArrayList<TRANSACTION_DETAILS> transactions;

    BharatQrResp qrResponse;
    AppCompatEditText amountInput;
    AppCompatTextView emptyListText;
    AppCompatImageView refreshButton;
    private LinearLayoutCompat mainLayout;
    LinearLayoutCompat staticQrLayout, dynamicQrLayout;
    MaterialButton backButton, exitButton;
    String staticQrData = "",
            payloadFormatTlv, visaTlv, masterTlv, rupayTlv, accNoIfscTlv,
            upiGlobalIdTlv, upiNetworkSpecificTlv, upiMinAmountTlv, upiTemplateTlv,
            txnGlobalIdTlv, txnNetworkSpecificTlv, txnRefUrlTlv, txnTemplateTlv,
            aadhaarGlobalIdTlv, aadhaarNetworkSpecificTlv, aadhaarTemplateTlv,
            accountInfoTlv, mccTlv, currencyTlv, countryTlv, businessNameTlv,
            cityTlv, pincodeTlv, unusedTlvA, crcValue;

    /**
     * Each holds the full length of an optional nested sub-field, or 0 when that field is absent.
     * They feed the template length sums.
     */
    int upiMinAmountLength, txnRefUrlLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            appConfig = AppConfig.getInstance();
            merchantManager = SessionState.getInstance();

            // FLAG_SECURE keeps the window out of screenshots and non-secure displays. It is
            // applied only when the config reports ready.
            if (appConfig.isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }

            setContentView(R.layout.activity_bharat_qr_menu);
            mainLayout = findViewById(R.id.ll_main);

            // Touches are dropped while another window covers this layout, so an overlay cannot
            // pass taps through to the payment controls.
            mainLayout.setFilterTouchesWhenObscured(true);

            paymentHandler = new IposWebserviceHandler(this);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

            AppUtils.setupToolbar(BharatQRActivity.this, toolbar, false);

            // The start time is recorded before the timer starts, so the logged value is the one
            // the timer begins with.
            sessionStartTime = getCurrentTime();
            startTimer(this);
            AppLogger.logInfo("***** Timer ***** Start ***** BharatQRActivity.onCreate ***** " + sessionStartTime);


            // QR details are requested only outside emi mode. Emi mode uses the fixed payload set
            // by hasSessionTimedOut instead.
            if (!appConfig.isEmiEnabled()) {
                paymentHandler.fetchBharatQrDetails(merchantManager.getMerchantInfo().getMERCHANTID());
            }

            backButton = findViewById(R.id.back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            exitButton = findViewById(R.id.exit);
            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes this activity and every activity below it with the same affinity,
                    // whereas the back button closes only this screen.
                    finishAffinity();
                }
            });

            amountInput = findViewById(R.id.amount_value);

            staticQrLayout = findViewById(R.id.ll_show_static_qr);
            staticQrLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In emi mode the next screen gets the fixed payload directly and no request
                    // is sent. Otherwise a "STATIC" request is submitted, and any exception thrown
                    // while submitting shows a dialog that closes this screen.
                    if (appConfig.isEmiEnabled()) {
                        hasSessionTimedOut();
                        Intent intent = new Intent(BharatQRActivity.this, StaticBharatQRActivity.class);
                        intent.putExtra("bharatQrData", staticQrData);
                        startActivity(intent);
                    } else {
                        try {
                            submitQrRequest("STATIC");
                        } catch (Exception e) {
                            AppLogger.printStackTrace(e);
                            CrashReporter.reportException(e);
                            DialogHelper.createPositiveDialog(BharatQRActivity.this,
                                    getString(R.string.oops_went_wrong),
                                    getString(R.string.exception_occured_in_loading_app_data) + "\n" +
                                            e.getMessage(), getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DialogHelper.dismissDialog();
                                            finish();
                                        }
                                    }, DialogHelper.defaultIconRes).show();
                        }
                    }
                }
            });

            dynamicQrLayout = findViewById(R.id.ll_gen_dynamic_qr);
            dynamicQrLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same split as the static button. The fixed payload goes to the generator
                    // screen in emi mode, and a "DYNAMIC" request is submitted otherwise.
                    if (appConfig.isEmiEnabled()) {
                        hasSessionTimedOut();
                        Intent intent = new Intent(BharatQRActivity.this, GenerateBharatQr.class);
                        intent.putExtra("bharatQrData", staticQrData);
                        startActivity(intent);
                    } else {
                        try {
                            submitQrRequest("DYNAMIC");

                        } catch (Exception e) {
                            AppLogger.printStackTrace(e);
                            CrashReporter.reportException(e);
                            DialogHelper.createPositiveDialog(BharatQRActivity.this,
                                    getString(R.string.oops_went_wrong),
                                    getString(R.string.exception_occured_in_loading_app_data) + "\n" +
                                            e.getMessage(), getString(R.string.ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DialogHelper.dismissDialog();
                                            finish();
                                        }
                                    }, DialogHelper.defaultIconRes).show();
                        }
                    }
                }
            });

            refreshButton = findViewById(R.id.refresh);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadTransactions();
                }
            });
            appConfig.isEmiEnabled();
            // A status message passed in the launch intent is shown once as a dialog.
            // TextUtils.isEmpty treats a missing extra (null) and "" the same way.
            String message = getIntent().getStringExtra("message");
            if (!TextUtils.isEmpty(message)) {
                AppLogger.logInfo("notification message:" + message);
                showTransactionStatus(message);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(BharatQRActivity.this,
                    getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured_in_loading_app_data) + "\n" +
                            e.getMessage(), getString(R.string.ok),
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
     * The only effect is to overwrite staticQrData with a fixed payload. Both launchers in emi
     * mode call this just before they put staticQrData into the "bharatQrData" extra.
     */
    final void hasSessionTimedOut() {
        staticQrData = "000201010211021644038428071742060415522024028071742061661000302807174250825HDFC00000015020003397544826310010A00000052401" +
                "13" +
                "demo@testbank" +
                "27290010A0000005240111STQ280717425204581253033565802IN5920DEMO SAMPLE EATERIES6009BANGALORE6106560092621207082807174263044D71";

    }

    private void showTransactionStatus(String msg) {
        DialogHelper.createSimpleDialog(BharatQRActivity.this, "Transaction Status", msg, getString(R.string.ok)).show();
        // Set after the dialog is shown, so it records that a status message has been shown on
        // this screen.
        statusShown = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shows an indeterminate dialog that cannot be cancelled and keeps it in progressDialog.
     * hideProgress dismisses that same field, so it must only run after this method.
     */
    private void showExpiredDialog() {
        progressDialog = ProgressDialog.show(BharatQRActivity.this, "",
                getString(R.string.processing_request_progress), true);
        progressDialog.setCancelable(false);
    }

    /**
     * progressDialog is assigned only in showExpiredDialog, so calling this first would
     * dereference null.
     */
    final void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * Views are looked up on every call so populateTransactionList can use them. Refresh, and the
     * step after a QR response, both end up here.
     */
    final void loadTransactions() {
        try {
            transactions = new ArrayList<>();
            emptyListText = findViewById(R.id.tv_no_list_found);
            transactionRecycler = findViewById(R.id.recycler_view);
            // In emi mode the progress dialog is shown, a background thread starts, and the sample
            // list is displayed at once without waiting for that thread. Otherwise the history is
            // requested from the service for the current merchant.
            if (appConfig.isEmiEnabled()) {
                startTransactionFetch();
                transactions = createSampleTransactions();
                showTransactions(transactions);
            } else {
                paymentHandler.fetchBharatQrTxnHistory(merchantManager.getMerchantInfo().getMERCHANTID());
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(BharatQRActivity.this,
                    getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + e.getMessage(),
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
     * Failures here are only printed, so unlike the other handlers no dialog is shown and the
     * screen stays open.
     */
    private void startTransactionFetch() {
        try {
            showExpiredDialog();
            // The runnable gets this activity. Its work runs off the main thread, so any view
            // changes it makes must be posted back.
            Thread thread = new Thread(new ConnectDelayRunnable(BharatQRActivity.this));
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTransactions(ArrayList<TRANSACTION_DETAILS> transactionDetails) {
        if (appConfig.isEmiEnabled()) {
            populateTransactionList(transactionDetails);
        } else {
            populateTransactionList(transactionDetails);
        }
    }

    /**
     * The list is made visible and the empty-text hidden before the size check, so an empty list
     * still hides the empty-text view. The adapter is replaced only for a non-empty list. A null
     * list throws inside the try, which shows the error dialog and finishes the activity.
     */
    public void populateTransactionList(List<TRANSACTION_DETAILS> transactionLst) {
        try {
            transactionRecycler.setVisibility(View.VISIBLE);
            emptyListText.setVisibility(View.GONE);
            if (transactionLst.size() > 0) {
                transactionAdapter = new BharatQrTxnReportAdapter(transactionLst, new TransactionDetailsClickListener(BharatQRActivity.this));

                // A fresh layout manager and adapter are set on each call rather than updating the
                // old adapter's data.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                transactionRecycler.setLayoutManager(layoutManager);
                transactionRecycler.setItemAnimator(new DefaultItemAnimator());
                transactionRecycler.setAdapter(transactionAdapter);
                transactionAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(BharatQRActivity.this,
                    getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + e.getMessage(),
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
     * Returns a fixed list of 14 entries, all with status "Success". The last nine are identical,
     * so the same transaction id appears more than once.
     */
    private ArrayList<TRANSACTION_DETAILS> createSampleTransactions() {
        ArrayList<TRANSACTION_DETAILS> lstTransactions = new ArrayList<>();
        TRANSACTION_DETAILS transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53112");
        transactionDetails.setMerchant_name("Alice");
        transactionDetails.setAmount("233");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);

        transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53117");
        transactionDetails.setMerchant_name("Bruno");
        transactionDetails.setAmount("764");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);

        transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53242");
        transactionDetails.setMerchant_name("Carlos");
        transactionDetails.setAmount("564");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);

        transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53789");
        transactionDetails.setMerchant_name("Dmitri");
        transactionDetails.setAmount("342");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);

        transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53894");
        transactionDetails.setMerchant_name("Emil");
        transactionDetails.setAmount("345");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);

        transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53154");
        transactionDetails.setMerchant_name("Felix");
        transactionDetails.setAmount("1278");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);


        transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53154");
        transactionDetails.setMerchant_name("Felix");
        transactionDetails.setAmount("1278");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);

        transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53154");
        transactionDetails.setMerchant_name("Felix");
        transactionDetails.setAmount("1278");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);

        transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53154");
        transactionDetails.setMerchant_name("Felix");
        transactionDetails.setAmount("1278");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);

        transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53154");
        transactionDetails.setMerchant_name("Felix");
        transactionDetails.setAmount("1278");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);

        transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53154");
        transactionDetails.setMerchant_name("Felix");
        transactionDetails.setAmount("1278");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);

        transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53154");
        transactionDetails.setMerchant_name("Felix");
        transactionDetails.setAmount("1278");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);


        transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53154");
        transactionDetails.setMerchant_name("Felix");
        transactionDetails.setAmount("1278");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);


        transactionDetails = new TRANSACTION_DETAILS();
        transactionDetails.setTransactionId("53154");
        transactionDetails.setMerchant_name("Felix");
        transactionDetails.setAmount("1278");
        transactionDetails.setStatus("Success");
        lstTransactions.add(transactionDetails);


        return lstTransactions;
    }

    /**
     * Checksums qrPayload with each parameter set in turn. Only the last set whose result differs
     * from its own check value decides the output. An empty array, or one where every result
     * equals its check value, returns "".
     */
    String computeChecksum(CrcParams[] arrCrc) {

        // getBytes() with no argument uses the platform default charset, so the checksum depends
        // on how the payload text is encoded on the device.
        byte[] bytesToHash = qrPayload.getBytes();
        String checkSum = "";

        for (int i = 0; i < arrCrc.length; i++) {

            CrcCalculator calc = new CrcCalculator(arrCrc[i]);
            final long checksum = calc.checksum(bytesToHash, 0, bytesToHash.length);

            if (checksum != calc.params.check) {
                // Always four hex digits, as the CRC field's length "04" says.
                checkSum = String.format("%04X", checksum);
            }
        }
        return checkSum;
    }

    /**
     * The payload is built from the response before the history load starts. qrResponse must be
     * non-null here, because buildQrPayload reads it without a check.
     */
    public void onQrResponse(BharatQrResp response) {
        qrResponse = response;
        buildQrPayload();
        loadTransactions();
    }

    // Each field is written as a two-digit tag, a two-digit length and the value.
    private void buildQrPayload() {
        // Sub-field strings are fields of the activity and are not cleared at the start. A part
        // missing from this response keeps whatever an earlier call assigned, unless its else
        // branch resets it.
        if (qrResponse.getPAYLOAD_FORMAT() != null) {
            payloadFormatTlv = "00" + String.format(lengthFormat, qrResponse.getPAYLOAD_FORMAT().length()) + qrResponse.getPAYLOAD_FORMAT();
        }
        if (qrResponse.getMERCHANT_ACCOUNTINFO() != null) {
            if (qrResponse.getMERCHANT_ACCOUNTINFO().getVISAID() != null) {
                visaTlv = "02" + String.format(lengthFormat, qrResponse.getMERCHANT_ACCOUNTINFO().getVISAID().length()) + qrResponse.getMERCHANT_ACCOUNTINFO().getVISAID();
            } else {
                visaTlv = "";
            }
            if (qrResponse.getMERCHANT_ACCOUNTINFO().getMASTERID() != null) {
                masterTlv = "04" + String.format(lengthFormat, qrResponse.getMERCHANT_ACCOUNTINFO().getMASTERID().length()) + qrResponse.getMERCHANT_ACCOUNTINFO().getMASTERID();
            } else {
                masterTlv = "";
            }
            if (qrResponse.getMERCHANT_ACCOUNTINFO().getRUPAYID() != null) {
                rupayTlv = "06" + String.format(lengthFormat, qrResponse.getMERCHANT_ACCOUNTINFO().getRUPAYID().length()) + qrResponse.getMERCHANT_ACCOUNTINFO().getRUPAYID();
            } else {
                rupayTlv = "";
            }
            if (qrResponse.getMERCHANT_ACCOUNTINFO().getACC_NO_IFSC() != null) {
                accNoIfscTlv = "08" + String.format(lengthFormat, qrResponse.getMERCHANT_ACCOUNTINFO().getACC_NO_IFSC().length()) + qrResponse.getMERCHANT_ACCOUNTINFO().getACC_NO_IFSC();
            } else {
                accNoIfscTlv = "";
            }
            if (qrResponse.getMERCHANT_ACCOUNTINFO().getUPIID() != null) {
                if (qrResponse.getMERCHANT_ACCOUNTINFO().getUPIID().getGLOBALLY_UID() != null) {
                    upiGlobalIdTlv = "00"
                            + String.format(lengthFormat, qrResponse.getMERCHANT_ACCOUNTINFO().getUPIID().getGLOBALLY_UID().length())
                            + qrResponse.getMERCHANT_ACCOUNTINFO().getUPIID().getGLOBALLY_UID();
                } else {
                    upiGlobalIdTlv = "";
                }
                if (qrResponse.getMERCHANT_ACCOUNTINFO().getUPIID().getPAYMENT_NETWORK_SPECIFIC() != null) {
                    upiNetworkSpecificTlv = "01"
                            + String.format(lengthFormat, qrResponse.getMERCHANT_ACCOUNTINFO().getUPIID().getPAYMENT_NETWORK_SPECIFIC().length())
                            + qrResponse.getMERCHANT_ACCOUNTINFO().getUPIID().getPAYMENT_NETWORK_SPECIFIC();
                } else {
                    upiNetworkSpecificTlv = "";
                }
                if (qrResponse.getMERCHANT_ACCOUNTINFO().getUPIID().getMINIMUM_AMOUNT() != null) {
                    upiMinAmountTlv = "02"
                            + String.format(lengthFormat, qrResponse.getMERCHANT_ACCOUNTINFO().getUPIID().getMINIMUM_AMOUNT().length())
                            + qrResponse.getMERCHANT_ACCOUNTINFO().getUPIID().getMINIMUM_AMOUNT();
                    // Keeps the full sub-field length, including tag and length digits, for the
                    // tag 26 total. It is 0 when the amount is absent, so the template length
                    // stays correct.
                    upiMinAmountLength = upiMinAmountTlv.length();
                } else {
                    upiMinAmountTlv = "";
                    upiMinAmountLength = 0;
                }
                // Tag 26 nests its sub-fields, so its length is the sum of the full sub-field
                // strings, not of the raw values. For example, a 12-character id gives "0012" plus
                // the value (16 chars), a 10-character network value gives 14, and no minimum
                // amount adds 0, so the template starts "2630". The id and network fields must
                // already hold strings, because their lengths are read here even when the response
                // lacked them.
                upiTemplateTlv = "26"
                        + String.format(lengthFormat, upiNetworkSpecificTlv.length()
                        + upiGlobalIdTlv.length() + upiMinAmountLength) + upiGlobalIdTlv + upiNetworkSpecificTlv + upiMinAmountTlv;
            } else {
                upiTemplateTlv = "";
            }
            if (qrResponse.getMERCHANT_ACCOUNTINFO().getTXN_ID() != null) {
                if (qrResponse.getMERCHANT_ACCOUNTINFO().getTXN_ID().getGLOBALLY_UID() != null) {
                    txnGlobalIdTlv = "00"
                            + String.format(lengthFormat, qrResponse.getMERCHANT_ACCOUNTINFO().getTXN_ID().getGLOBALLY_UID().length())
                            + qrResponse.getMERCHANT_ACCOUNTINFO().getTXN_ID().getGLOBALLY_UID();
                } else {
                    txnGlobalIdTlv = "";
                }
                if (qrResponse.getMERCHANT_ACCOUNTINFO().getTXN_ID().getPAYMENT_NETWORK_SPECIFIC() != null) {
                    txnNetworkSpecificTlv = "01"
                            + String.format(lengthFormat, qrResponse.getMERCHANT_ACCOUNTINFO().getTXN_ID().getPAYMENT_NETWORK_SPECIFIC().length())
                            + qrResponse.getMERCHANT_ACCOUNTINFO().getTXN_ID().getPAYMENT_NETWORK_SPECIFIC();
                } else {
                    txnNetworkSpecificTlv = "";
                }
                if (qrResponse.getMERCHANT_ACCOUNTINFO().getTXN_ID().getREF_URL() != null) {
                    txnRefUrlTlv = "02"
                            + String.format(lengthFormat, qrResponse.getMERCHANT_ACCOUNTINFO().getTXN_ID().getREF_URL().length())
                            + qrResponse.getMERCHANT_ACCOUNTINFO().getTXN_ID().getREF_URL();
                    txnRefUrlLength = txnRefUrlTlv.length();
                } else {
                    txnRefUrlTlv = "";
                    txnRefUrlLength = 0;
                }
                // Tag 27 is nested the same way as tag 26. The reference URL counts only when
                // present (txnRefUrlLength is 0 otherwise), while the id and network sub-fields
                // are always counted and must be non-null.
                txnTemplateTlv = "27"
                        + String.format(lengthFormat, txnNetworkSpecificTlv.length()
                        + txnGlobalIdTlv.length() + txnRefUrlLength) + txnGlobalIdTlv + txnNetworkSpecificTlv + txnRefUrlTlv;
            } else {
                txnTemplateTlv = "";
            }
            if (qrResponse.getMERCHANT_ACCOUNTINFO().getAADHAAR_ID() != null) {
                if (qrResponse.getMERCHANT_ACCOUNTINFO().getAADHAAR_ID().getGLOBALLY_UID() != null) {
                    aadhaarGlobalIdTlv = "00"
                            + String.format(lengthFormat, qrResponse.getMERCHANT_ACCOUNTINFO().getAADHAAR_ID().getGLOBALLY_UID().length())
                            + qrResponse.getMERCHANT_ACCOUNTINFO().getAADHAAR_ID().getGLOBALLY_UID();
                } else {
                    aadhaarGlobalIdTlv = "";
                }
                if (qrResponse.getMERCHANT_ACCOUNTINFO().getAADHAAR_ID().getPAYMENT_NETWORK_SPECIFIC() != null) {
                    aadhaarNetworkSpecificTlv = "01"
                            + String.format(lengthFormat, qrResponse.getMERCHANT_ACCOUNTINFO().getAADHAAR_ID().getPAYMENT_NETWORK_SPECIFIC().length())
                            + qrResponse.getMERCHANT_ACCOUNTINFO().getAADHAAR_ID().getPAYMENT_NETWORK_SPECIFIC();
                } else {
                    aadhaarNetworkSpecificTlv = "";
                }
                // Tag 28 nests only an id and a network sub-field, with no optional third one.
                // Both strings must be set before this line runs, since their lengths are summed.
                aadhaarTemplateTlv = "28"
                        + String.format(lengthFormat, aadhaarNetworkSpecificTlv.length()
                        + aadhaarGlobalIdTlv.length()) + aadhaarGlobalIdTlv + aadhaarNetworkSpecificTlv;
            } else {
                aadhaarTemplateTlv = "";
            }
            // Account fields are joined in tag order 02, 04, 06, 08, 26, 27, 28. Absent ones add
            // "".
            accountInfoTlv = visaTlv + masterTlv + rupayTlv + accNoIfscTlv + upiTemplateTlv + txnTemplateTlv + aadhaarTemplateTlv;
        } else {
            accountInfoTlv = "";
        }
        if (qrResponse.getMCC() != null) {
            mccTlv = "52" + String.format(lengthFormat, qrResponse.getMCC().length()) + qrResponse.getMCC();
        } else {
            mccTlv = "";
        }
        if (qrResponse.getCURRENCY_CODE() != null) {
            currencyTlv = "53" + String.format(lengthFormat, qrResponse.getCURRENCY_CODE().length()) + qrResponse.getCURRENCY_CODE();
        } else {
            currencyTlv = "";
        }
        if (qrResponse.getCOUNTRY_CODE() != null) {
            countryTlv = "58" + String.format(lengthFormat, qrResponse.getCOUNTRY_CODE().length()) + qrResponse.getCOUNTRY_CODE();
        } else {
            countryTlv = "";
        }
        if (qrResponse.getMERCHANT_BUSINESSNAME() != null) {
            businessNameTlv = "59" + String.format(lengthFormat, qrResponse.getMERCHANT_BUSINESSNAME().length()) + qrResponse.getMERCHANT_BUSINESSNAME();
        } else {
            businessNameTlv = "";
        }
        if (qrResponse.getMERCHANT_CITY() != null) {
            cityTlv = "60" + String.format(lengthFormat, qrResponse.getMERCHANT_CITY().length()) + qrResponse.getMERCHANT_CITY();
        } else {
            cityTlv = "";
        }
        if (qrResponse.getMERCHANT_PINCODE() != null) {
            pincodeTlv = "61" + String.format(lengthFormat, qrResponse.getMERCHANT_PINCODE().length()) + qrResponse.getMERCHANT_PINCODE();
        } else {
            pincodeTlv = "";
        }
        // The fields are joined in ascending tag order: 00, the account tags 02–28, then 52, 53,
        // 58, 59, 60 and 61. A reader parses the string in sequence, so this order must not
        // change. No checksum field is added here.
        qrPayload = payloadFormatTlv + accountInfoTlv + mccTlv + currencyTlv + countryTlv + businessNameTlv + cityTlv + pincodeTlv;
    }

    /**
     * Starts the checksum task for the given QR type ("STATIC" or "DYNAMIC"). A failure to start
     * it shows a dialog that finishes the activity.
     */
    final void submitQrRequest(String qrCodeType) {
        try {
            new BharatQrCrcTask(BharatQRActivity.this, qrCodeType).execute();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(BharatQRActivity.this,
                    getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured_in_loading_app_data) + "\n" +
                            e.getMessage(), getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }
}
