/*
 * Shows the transaction report in a list while the SessionTimer base class enforces a session
 * timeout. onCreate sets up a secure window and the toolbar, starts the session timer, then
 * initViews creates the IposWebserviceHandler and asks it for the report. The public
 * TransactionReportResponse receives the resulting summaries and binds them to the RecyclerView
 * through TransactionReportAdapter. onResume restarts the timer, and onBackPressed does nothing
 * once the session has expired.
 */
package integra.itransaction.ipay.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import integra.itransaction.ipay.adapter.TransactionReportAdapter;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.model.transactions.TransactionSummaryNew;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.List;

public class TransactionDynamicReportScreen extends SessionTimer {

    public static final String TAG = "Transaction_Report";
    RecyclerView recyclerView;
    IposWebserviceHandler reportHandler;
    private AppConfig appConfig;
    TransactionReportAdapter adapter;
    private LinearLayoutCompat parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            appConfig = AppConfig.getInstance();
            if (appConfig.isReady())
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.activity_dynamic_transaction_report);
            parentView = findViewById(R.id.parrent_view);
            // Touches are discarded while another window covers this view, so an overlay cannot
            // pass taps through to the report.
            parentView.setFilterTouchesWhenObscured(true);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, true);

            // sessionStartTime and startTimer come from SessionTimer; the timer is restarted again
            // in onResume each time the screen returns.
            sessionStartTime = getCurrentTime();
            startTimer(this);
            AppLogger.logInfo("***** Timer ***** Start ***** TransactionDynamicReportScreen.onCreate ***** " + sessionStartTime);
            initViews();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // The AE201 code in the message identifies this setup failure; the dialog has only an
            // OK button and leaves the activity open.
            DialogHelper.createSimpleDialog(this,
                    getString(R.string.app_error),
                    "AE201 :" + getString(R.string.oops_went_wrong), getString(R.string.ok))
                    .show();
        }
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);

        reportHandler = new IposWebserviceHandler(this);

        loadReport();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When checkMemory returns true, the timer is not restarted for this resume.
        if (AppUtils.checkMemory(this)) return;
        sessionStartTime = getCurrentTime();
        startTimer(this);
        AppLogger.logInfo("***** Timer ***** Start ***** TransactionDynamicReportScreen.onResume ***** " + sessionStartTime);
    }

    @Override
    public void onDestroy() {
        try {
            finish();
            super.onDestroy();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // isSessionExpired is inherited from SessionTimer; after expiry, Back is ignored here.
        if (!isSessionExpired) {
            try {
                finish();
                super.onBackPressed();
            } catch (Exception e) {
                AppLogger.printStackTrace(e);
                CrashReporter.reportException(e);
            }
        }

    }

    private void loadReport() {
        try {
            // Nothing is fetched when isSilent is false, so the list stays empty. The SMS flag
            // picks the multi-operator fetch over the single one.
            if (appConfig.isSilent()) {
                if (appConfig.isSmsEnabled()) {
                    reportHandler.fetchTransactionReportMultiOperator();
                } else
                    reportHandler.fetchTransactionReport();
            }
        } catch (Exception exception) {
            AppLogger.printStackTrace(exception);
            CrashReporter.reportException(exception);
        }
    }

    public void TransactionReportResponse(List<TransactionSummaryNew> transactionSummaries) {
        try {
            // Each response builds a fresh adapter and layout manager, replacing any list shown
            // before. Share actions go through TransactionDynamicShareListener.
            adapter = new TransactionReportAdapter(transactionSummaries, new TransactionDynamicShareListener(this));
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception exception) {
            AppLogger.printStackTrace(exception);
            CrashReporter.reportException(exception);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item is the up arrow enabled in onCreate, and it closes this screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
