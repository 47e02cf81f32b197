/*
 * Shows a UPI QR menu: two entries open the static and dynamic QR screens, and below them is a
 * list of UPI transactions read from the local SQLite database. onCreate binds the layout, starts
 * the session timer, and then calls initViews (which finds views and does the first load) before
 * setClickListeners wires the taps. loadTransactions rebuilds the list on every onResume and when
 * the refresh icon is tapped. Tapping a row goes through TransactionSelectListener to
 * showTransactionDetails, which fills a non-cancelable dialog. Back and the back button both ask
 * before finishing this screen, and the exit button asks before calling finishAffinity.
 */
package integra.itransaction.ipay.activities.upi_qr;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.adapter.UpiTxnListAdapter;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.model.upi_qr.TXNDETAILS;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends SessionTimer, which supplies sessionStartTime, getCurrentTime and startTimer, all used
 * in onCreate to run the session timeout.
 */
public class UPIQrActivity extends SessionTimer {

    /* UI Views */
    LinearLayoutCompat staticQrLayout,dynamicQrLayout;
    MaterialButton backButton,exitButton;
    AppCompatImageView refreshImage;
    RecyclerView transactionList;
    AppCompatTextView noTransactionText;
    private LinearLayoutCompat mainLayout;
    AppConfig appConfig;
    private SessionState appPreferences;
    private IposWebserviceHandler transactionHandler;
    /**
     * Created in initViews; loadTransactions dereferences it, so a load before initViews has run
     * throws and ends in that method's catch dialog.
     */
    SQLiteDataBaseHandler transactionDatabase;
    UpiTxnListAdapter transactionAdapter;
    /**
     * Starts as an empty list so it is non-null before the first load; loadTransactions replaces
     * it with whatever the database returns, which may be null.
     */
    List<TXNDETAILS> transactions = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_upi_qr_menu);
            mainLayout = findViewById(R.id.ll_main);
            // Android discards touches on this layout while another visible window covers it.
            mainLayout.setFilterTouchesWhenObscured(true);
            /* Get instance of AppConfig.class */
            appConfig = AppConfig.getInstance();
            /* Get instance of SessionState.class */
            appPreferences = SessionState.getInstance();

            transactionHandler = new IposWebserviceHandler(this);

            Toolbar toolbar = this.findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);
            // Enabling the Up arrow makes its press arrive in onOptionsItemSelected as
            // android.R.id.home.
            if (this.getSupportActionBar() != null) {
                this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                this.getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            AppUtils.setupToolbar(this, toolbar, false);

            // The same start time that was handed to the timer is written to the log on the next
            // lines.
            sessionStartTime = getCurrentTime(); // Set current time as session start time
            startTimer(this); // Start timer for timeout
            AppLogger.logInfo("***** Timer ***** Start ***** BharatQRActivity.onCreate ***** " + sessionStartTime);

            // Order matters: initViews assigns the views that setClickListeners dereferences, and
            // it also performs the first transaction load.
            initViews();
            setClickListeners();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured_in_loading_app_data)+"\n"+e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogHelper.dismissDialog();
                    finish();
                }
            },DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Every listener here assumes that initViews has already found its view; a missing id would
     * throw and reach the catch in onCreate.
     */
    private void setClickListeners() {

        staticQrLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // A failure while opening a QR screen is only
                                                    // printed, so the user stays on this menu with no
                                                    // message.
                                                    try {
                                                        openStaticQrActivity();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

        dynamicQrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openDynamicQrActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExitPage();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExitApp();
            }
        });
        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rereads the table and builds a fresh adapter, the same as onResume does.
                loadTransactions();
            }
        });
    }

    /**
     * Yes calls finishAffinity, which finishes this activity and those below it in the task that
     * share its affinity; No only dismisses the dialog.
     */
    final void confirmExitApp() {
        DialogHelper.createTwoButtonDialog(UPIQrActivity.this,"QR Status",
                "Do you Really want to Exit from Application?",
                getString(R.string.yes), getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },DialogHelper.defaultIconRes).show();
    }

    final void openDynamicQrActivity() {
        Intent dynamic = new Intent(UPIQrActivity.this, GenerateDynamicUPIQrActivity.class);
        startActivity(dynamic);
    }

    final void openStaticQrActivity() {
        Intent staticQr = new Intent(UPIQrActivity.this, StaticUPIQrActivity.class);
        startActivity(staticQr);
    }

    /**
     * Binds the views, opens the database handler and loads once; onResume then loads again
     * straight after onCreate, so a fresh start reads the table twice.
     */
    private void initViews(){
        staticQrLayout = findViewById(R.id.ll_show_static_qr);
        dynamicQrLayout = findViewById(R.id.ll_gen_dynamic_qr);

        backButton = findViewById(R.id.back);
        exitButton = findViewById(R.id.exit);
        refreshImage = findViewById(R.id.refresh);
        transactionList = findViewById(R.id.recycler_view);
        noTransactionText = findViewById(R.id.tv_no_txn_found);
        transactionDatabase = new SQLiteDataBaseHandler(this);
        loadTransactions();
    }

    @Override
    protected void onResume() {
        // Reloads before super.onResume, so rows saved while another screen (such as a QR screen)
        // was in front are shown on return.
        loadTransactions();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation as the back button, instead of
        // finishing at once.
        confirmExitPage();
    }

    final void confirmExitPage() {
            DialogHelper.createTwoButtonDialog(UPIQrActivity.this,"QR Status",
                    "Do you Really want to Exit the Page?",
                    getString(R.string.yes), getString(R.string.no),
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
                    },DialogHelper.defaultIconRes).show();
    }

    /**
     * The database is opened, UPI rows are queried, and the method then either binds them to the
     * RecyclerView or shows the empty-state text, calling initHelper afterwards in both cases.
     */
    final void loadTransactions(){
        try {
            transactionDatabase.openDatabase();
            transactions = transactionDatabase.getUpiTransactions();
            // A null result and an empty list both lead to the empty-state branch.
            if (transactions != null && transactions.size() > 0) {
                // Each load builds a new adapter and listener rather than updating the old ones,
                // so the list always shows exactly the latest query result.
                transactionAdapter = new UpiTxnListAdapter(transactions, new TransactionSelectListener(this));
                LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                transactionList.setLayoutManager(manager);
                transactionList.setItemAnimator(new DefaultItemAnimator());
                transactionList.setAdapter(transactionAdapter);
                transactionAdapter.notifyDataSetChanged();
                transactionList.setVisibility(View.VISIBLE);
                noTransactionText.setVisibility(View.GONE);
            } else {
                AppLogger.logVerbose("No records in transaction table");
                // Looks the two views up again before toggling them, although initViews has
                // already assigned these fields.
                transactionList = findViewById(R.id.recycler_view);
                noTransactionText = findViewById(R.id.tv_no_txn_found);
                transactionList.setVisibility(View.GONE);
                noTransactionText.setVisibility(View.VISIBLE);
            }
            // Runs after either branch, but is skipped when the open or the query throws, because
            // control jumps to the catch.
            transactionDatabase.initHelper();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // The failure text goes into a plain dialog; the screen stays open, with whatever list
            // it had before.
            DialogHelper.createSimpleDialog(this,
                    getResources().getString(R.string.exception),e.getMessage(),
                    getString(R.string.ok)).show();
        }
    }

    /**
     * Reached from TransactionSelectListener when a row is tapped; a null row gets an error dialog
     * whose OK closes this screen.
     */
    public void showTransactionDetails(TXNDETAILS transactionDetails) {

        if (transactionDetails != null) {
            try {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                // Inflated with a null parent because the AlertDialog, not a view group, hosts
                // this layout.
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_upi_transaction_details, null);
                dialogBuilder.setView(dialogView);
                final MaterialButton btnProceed = dialogView.findViewById(R.id.btn_proceed);
                final AppCompatTextView txnRefId = dialogView.findViewById(R.id.tv_txn_ref_id_value);
                final AppCompatTextView payerVirtualId = dialogView.findViewById(R.id.tv_payer_virtual_id_value);
                final AppCompatTextView txnAmount = dialogView.findViewById(R.id.tv_txn_amount_value);
                final AppCompatTextView respRemark = dialogView.findViewById(R.id.tv_remark_value);
                final AppCompatTextView respCode = dialogView.findViewById(R.id.tv_resp_code_value);
                final AppCompatTextView date = dialogView.findViewById(R.id.tv_date_value);
                final AppCompatTextView time = dialogView.findViewById(R.id.tv_time_value);


                txnAmount.setText(transactionDetails.getOrgTxnAmount());
                txnAmount.setTextColor(Color.parseColor("#2e7d32"));

                payerVirtualId.setText(transactionDetails.getOrgTxnPayerAddr());

                // The stored timestamp is expected to contain a space: "D T" gives date D and time
                // T, and any text after a second space is not shown. With no space, dateTime has a
                // single element, and dateTime[1] throws into the catch below.
                String[] dateTime = transactionDetails.getTimeStamp().split(" ");

                date.setText(dateTime[0]);
                time.setText(dateTime[1]);

                txnRefId.setText(transactionDetails.getOrgTxnRefId());

                respRemark.setText(transactionDetails.getOrgTxnRemarks());

                // Joins status and description, so status X with description Y is shown as "X -
                // Y".
                respCode.setText(String.format("%s - %s",transactionDetails.getOrgTxnStatus(),transactionDetails.getOrgTxnDesc()));
                respCode.setTextColor(Color.parseColor("#2e7d32"));

                // Created before the listener is set so that the proceed button can capture and
                // dismiss this exact dialog.
                final AlertDialog dialog = dialogBuilder.create();

                btnProceed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Back and outside taps do not close it, so the proceed button is the only way
                // out.
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
                CrashReporter.reportException(e);
                DialogHelper.createPositiveDialog(UPIQrActivity.this, "Oops! Something went wrong.",
                        "Exception occurred in showing transaction summary dialog"+"\n"+e.getMessage(),
                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogHelper.dismissDialog();
                                UPIQrActivity.this.finish();
                            }
                        },DialogHelper.defaultIconRes).show();
            }
        } else {
            DialogHelper.createPositiveDialog(UPIQrActivity.this, "Error in Respose",
                    "Transaction Summary is null/ improper",
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            UPIQrActivity.this.finish();
                        }
                    },DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow finishes straight away, without the confirmation that back and the
        // back button show.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
