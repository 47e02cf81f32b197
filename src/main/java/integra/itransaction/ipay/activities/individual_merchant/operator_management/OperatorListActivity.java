/*
 * Shows a scrollable list of operators taken from a serialized OperatorManagementResponse in the
 * launching intent. It shows an empty-state label when the response has no entries and finishes at
 * once when the extra is absent. The activity extends SessionTimer, restarting its timer on create
 * and on each resume, and uses the inherited isSessionExpired flag to decide whether back
 * navigation proceeds. The refresh button, and successful results from child activities under
 * request codes 996 and 997, call IposWebserviceHandler.loadOperatorList when the config reports
 * silent mode, while showOperators rebuilds the list from a given response. Logout clears
 * SessionStore and restarts at LoginScreen with the task cleared.
 */
package integra.itransaction.ipay.activities.individual_merchant.operator_management;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.adapter.OperatorListAdapter;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.model.mms_pojo.operator_management.OUTPUT;
import integra.itransaction.ipay.model.mms_pojo.operator_management.OperatorManagementResponse;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.List;

public class OperatorListActivity extends SessionTimer {
    RecyclerView recyclerView;
    OperatorListAdapter adapter;
    OperatorManagementResponse operatorResponse;
    AppCompatTextView titleView,emptyView;
    AppCompatImageView refreshButton;
    /**
     * Created in onCreate with this activity as its argument; refreshOperators relies on it being
     * set, so it must not be used before onCreate has run.
     */
    IposWebserviceHandler listHandler = null;
    private SessionState merchantPrefs;
    private AppConfig appConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            appConfig = AppConfig.getInstance();
            merchantPrefs = SessionState.getInstance();
            // FLAG_SECURE, which keeps the window out of screenshots and non-secure displays, is
            // applied only when the config reports ready; otherwise the window stays capturable.
            if (appConfig.isReady())
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.operator_lists);
            LinearLayoutCompat ll_main = findViewById(R.id.ll_main);
            // Drops touches delivered while another window covers this layout, so an overlaying
            // app cannot pass taps through to the list controls.
            ll_main.setFilterTouchesWhenObscured(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, true);

            listHandler = new IposWebserviceHandler(this);
            emptyView = findViewById(R.id.tv_no_list_found);

            // The session timer starts here and again in onResume; sessionStartTime and startTimer
            // come from SessionTimer.
            sessionStartTime = getCurrentTime();
            startTimer(this);
            AppLogger.logInfo("***** Timer ***** Start ***** DeviceList.onCreate ***** " + sessionStartTime);
            titleView = findViewById(R.id.list);
            titleView.setText("Operator List");

            refreshButton = findViewById(R.id.refresh);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshOperators();
                }
            });
            BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_operator_navigation);
            bottomNavigationView.setOnNavigationItemSelectedListener(new OperatorListNavListener(this));
            recyclerView = findViewById(R.id.recycler_view);

            // Must run after recyclerView and emptyView are looked up above, since it toggles
            // both; if the intent lacks the response extra it finishes the activity before the
            // user sees the list.
            loadOperators();

        } catch (Exception e) {
            // Any failure while building the screen is logged, reported and shown as an AE201
            // dialog instead of crashing, which can leave the activity only partly set up.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(this, getString(R.string.app_error), "AE201 :" + getString(R.string.oops_went_wrong), getString(R.string.ok)).show();
        }
    }

    /**
     * Goes through onBackPressed, which closes the screen only while isSessionExpired is false.
     */
    final void showExpiredDialog()
    {
        onBackPressed();
    }

    private void loadOperators()
    {
        // A missing extra gives null and takes the else branch below, which shows a toast and
        // finishes.
        operatorResponse = (OperatorManagementResponse) getIntent().getSerializableExtra("operatorManagementResponse");
        if(operatorResponse!=null) {
            List<OUTPUT> output = operatorResponse.getOUTPUT();
            // Both views are first set for the non-empty case and then swapped back if the list is
            // empty; for example an OUTPUT list of size 0 hides the RecyclerView and shows
            // tv_no_list_found while the activity stays open.
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (output.size() > 0) {
                // Rows built here are wired to OperatorListItemListener, whereas showOperators
                // wires them to OperatorListRowListener.
                adapter = new OperatorListAdapter(output, new OperatorListItemListener(this));
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Parsing Failed or Improper Response", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Rebuilds the list from a response supplied by the caller rather than the intent, with the
     * same empty and null handling as loadOperators; a null response also finishes the activity.
     */
    public void showOperators(OperatorManagementResponse operatorManagementResponse) {
        OperatorManagementResponse operatorResponse = operatorManagementResponse;
        if(operatorResponse!=null) {
            List<OUTPUT> output = operatorResponse.getOUTPUT();
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (output.size() > 0) {
                adapter = new OperatorListAdapter(output, new OperatorListRowListener(this));
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Parsing Failed or Improper Response", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When checkMemory returns true, the timer is not restarted for this resume.
        if (AppUtils.checkMemory(this)) {
            return;
        }

        sessionStartTime = getCurrentTime();
        startTimer(this);
        AppLogger.logInfo("***** Timer ***** Start ***** OperatorListActivity.onResume ***** " + sessionStartTime);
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
        // While the inherited isSessionExpired flag is true, back presses are ignored, so the user
        // cannot leave the screen by going back after expiry.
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
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow closes the screen, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        try {
            // 996: operator update, 997: operator registration
            if (requestCode == 996) {
                // A refresh needs RESULT_OK, non-null extras, a status of "done" and the matching
                // flag; for example RESULT_OK with status "done" but isOperatorUpdateEnabled false
                // leaves the list unchanged.
                if (resultCode == RESULT_OK && intent.getExtras() != null) {
                    String status = intent.getStringExtra("status");
                    boolean isUpdate = intent.getBooleanExtra("isOperatorUpdateEnabled",false);
                    if (status.equals("done") && isUpdate)
                        refreshOperators();
                }
            }
            else if (requestCode == 997) {
                // Code 997 is the one openRegistration uses when starting OperatorRegistration,
                // and its flag key is isOperatorRegistrationEnabled.
                if (resultCode == RESULT_OK && intent.getExtras() != null) {
                    String status = intent.getStringExtra("status");
                    boolean isUpdate = intent.getBooleanExtra("isOperatorRegistrationEnabled", false);
                    if (status.equals("done") && isUpdate)
                        refreshOperators();
                }
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Errors while handling a result show the exception message, and tapping OK closes
            // this screen.
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), e.getMessage(), getString(R.string.ok),
                    (dialog, which) -> {
                        DialogHelper.dismissDialog();
                        finish();
                    },
                    DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * The yes button clears all SessionStore data before hasSessionTimedOut sends the user to
     * LoginScreen; the no button only dismisses the dialog.
     */
    public void showConfirmDialog(String title, String message) {
        try {
            DialogHelper.createTwoButtonDialog(this, title, message
                    , getResources().getString(R.string.yes), getResources().getString(R.string.no),
                    (dialog, which) -> {
                        try {
                            DialogHelper.dismissDialog();
                            SessionStore.clearAll();
                            hasSessionTimedOut();
                        } catch (Exception e) {
                            AppLogger.printStackTrace(e);
                            CrashReporter.reportException(e);
                            String dialogTitle = getString(R.string.oops_went_wrong);
                            String dialogMessage = getString(R.string.exception_occured) + e.getMessage();
                            DialogHelper.createSimpleDialog(OperatorListActivity.this, dialogTitle
                                    , dialogMessage, getString(R.string.ok)).show();
                        }
                    },
                    (dialog, which) -> DialogHelper.dismissDialog(),
                    DialogHelper.defaultIconRes).show();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
    public void hasSessionTimedOut() {
        try {
            // Clears the inherited expiry flag before navigating away.
            isSessionExpired = false;
            Intent intent = new Intent(this, LoginScreen.class);
            // The merchant type (1001 or 1002) from merchantPrefs is passed under the "MerchantType" key.
            intent.putExtra("MerchantType",merchantPrefs.getMerchantCategoryCode());
            startActivity(intent);
            // finishAffinity closes this activity and the ones below it in the same task, so
            // pressing back from LoginScreen does not return here.
            finishAffinity();

        } catch (Exception e) {
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(this,
                    getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + e.getMessage(),
                    getString(R.string.ok)).show();
        }
    }

    final void openRegistration()
    {
        Intent registration=new Intent(this, OperatorRegistration.class);
        // Request code 997 is matched in onActivityResult to refresh the list after a successful
        // registration.
        startActivityForResult(registration,997);
    }

    final void refreshOperators() {
        try{
            // The request is sent only when isSilent is true; otherwise a refresh tap does
            // nothing, and an exception while starting it shows a dialog that closes the screen on
            // OK.
            if(appConfig.isSilent()) listHandler.loadOperatorList();
        } catch (Exception e)
        {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok),
                    (dialog, which) -> {
                        DialogHelper.dismissDialog();
                        finish();
                    },
                    DialogHelper.defaultIconRes).show();
        }
    }
    /**
     * Logout starts here; the SessionStore clearing and the LoginScreen redirect happen only if
     * the user picks yes in the confirmation dialog.
     */
    final void confirmLogout() {
        showConfirmDialog(getString(R.string.confirm_logout), getString(R.string.logout_message));
    }
}
