/*
 * Shows a corporate merchant's details and its outlet list on a screen whose session is timed by
 * the inherited SessionTimer. onCreate sets up the window and toolbar and starts the timer, then
 * showExpiredDialog binds the views, fills the header from the CorporateDetail intent extra and
 * asks MerchantApiHandler for outlets using the pending request id and URL held in SessionStore.
 * The refresh button repeats the same request, and so does onActivityResult after a registration
 * or update that reports "done". showOutlets and showEmptyMessage switch between the list and the
 * empty-text view. Logout clears SessionStore before returning to LoginScreen.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.adapter.OutletListAdapter;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.MerchantApiHandler;
import integra.itransaction.ipay.model.corporate_merchant.OutletDetails;
import integra.itransaction.ipay.model.corporate_merchant.corporate_login_response.CorporateDetail;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.security.GeneralSecurityException;
import java.util.List;

/**
 * Relies on SessionTimer for sessionStartTime, startTimer and isSessionExpired, restarting the
 * timing on create and resume and using the expiry flag to gate the back-press logout.
 */
public class CorporateMerchantMenu extends SessionTimer {
    /**
     * Every outlet-list request in this class, whether initial, refresh or after a result, goes
     * through this handler with the same SessionStore request id and URL.
     */
    private MerchantApiHandler outletHandler;

    // views
    private RecyclerView outletList;
    /**
     * Replaced by a new adapter on each non-empty result in showOutlets rather than updated in
     * place.
     */
    private OutletListAdapter outletAdapter;
    /**
     * Header fields written only by populateDetails, so they must be bound before it runs.
     */
    private AppCompatTextView corporateIdText, corporateNameText, genderText, addressText;
    AppCompatTextView noListText;

    RelativeLayout corporateInfoLayout;
    AppCompatTextView corporateInfoText;
    AppCompatImageView refreshButton;

    /**
     * Read from the "corporateDetail" intent extra and passed unchanged to OutletRegistration; it
     * stays null when the launching intent has no such extra.
     */
    CorporateDetail corporateDetail;
    /**
     * Copies of the detail's fields; they remain null without the extra, and populateDetails then
     * shows the not_available text.
     */
    private String corporateId, corporateName, gender, address, city, state;

    private BottomNavigationView bottomNavigation;
    private SessionState userSession;
    private AppConfig appConfig;
    private LinearLayoutCompat mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            appConfig = AppConfig.getInstance();
            userSession = SessionState.getInstance();

            //setting secure layout
            if (appConfig.isReady()) {
                // Only when AppConfig reports ready is the window marked secure, which blocks
                // screenshots and hides the content in the recent-apps preview.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }

            setContentView(R.layout.activity_corporate_menu);
            mainLayout = findViewById(R.id.ll_main);
            // Makes the root layout discard touches delivered while another window covers it.
            mainLayout.setFilterTouchesWhenObscured(true);

            outletHandler = new MerchantApiHandler(this);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            // The default action-bar title is hidden first, so AppUtils.setupToolbar controls what
            // the toolbar shows.
            AppUtils.setupToolbar(this, toolbar, true);

            // The start time is recorded before startTimer so the timer measures from this moment;
            // onResume resets both again.
            sessionStartTime = getCurrentTime();

            startTimer(this);
            AppLogger.logInfo("***** Timer ***** Start ***** CorporateMerchantMenu.onCreate ***** " + sessionStartTime);
            // Does the actual screen setup: view binding, header filling and the first outlet
            // request.
            showExpiredDialog();
        } catch (Exception e) {
            // Any setup failure is logged and reported, and the dialog's OK button closes the
            // screen, because a half-built screen can't be used.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the memory check returns true, the method stops here and the session timer is not
        // restarted.
        if (AppUtils.checkMemory(this)) return;
        sessionStartTime = getCurrentTime();
        startTimer(this);
        AppLogger.logInfo("***** Timer ***** Start ***** HomeScreen.onResume ***** " + sessionStartTime);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen while the auto-print flag is set closes it instead of showing
        // it again.
        if (userSession.isAutoPrint()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Exceptions thrown during teardown are only reported, so a failing super.onDestroy can't
        // crash the app.
        try {
            super.onDestroy();
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly: it asks to log out, and after the session has
        // expired it does nothing at all.
        if (!isSessionExpired) {
            showConfirmDialog(getString(R.string.confirm_logout), getString(R.string.logout_message));
        }
    }

    private void showExpiredDialog() {
        try {
            // Views are bound before loadCorporateDetail and populateDetails because
            // populateDetails writes into them; reversing the order would fail with null views.
            outletList = findViewById(R.id.recycler_view);

            outletHandler = new MerchantApiHandler(this);

            corporateIdText = findViewById(R.id.corporate_id_value);
            corporateNameText = findViewById(R.id.corporate_name_value);
            genderText = findViewById(R.id.corporate_gender_value);
            addressText = findViewById(R.id.corporate_address_value);
            noListText = findViewById(R.id.tv_no_list_found);

            // Must run before populateDetails, which reads the fields this call copies from the
            // intent extra.
            loadCorporateDetail();
            populateDetails();

            corporateInfoLayout = findViewById(R.id.rl_corporate_info);
            corporateInfoText = findViewById(R.id.corporate_info);
            // Each tap toggles the info panel and swaps the end icon to match: expand while it is
            // hidden, collapse while it is shown.
            corporateInfoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (corporateInfoLayout.getVisibility() == View.VISIBLE) {
                        corporateInfoText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                                .getDrawable(R.drawable.button_expand), null);
                        corporateInfoLayout.setVisibility(View.GONE);
                    } else {
                        corporateInfoText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                                .getDrawable(R.drawable.button_collapse), null);
                        corporateInfoLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            refreshButton = findViewById(R.id.refresh);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshOutlets();
                }
            });

            // Declared to throw GeneralSecurityException, so a failure of the initial request
            // lands in the catch below and closes the screen.
            loadOutlets();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }

        // Set up outside the try, so the bottom navigation listener is attached even when the
        // setup above has failed.
        bottomNavigation = findViewById(R.id.bottom_outlet_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new CorporateMerchantMenuNavListener(this));
    }

    private void loadOutlets() throws GeneralSecurityException {
        // Reads the pending request id and URL from SessionStore at each call, so it always
        // requests with the current stored values.
        outletHandler.loadOutletList(SessionStore.getPendingRequestId(), SessionStore.getPendingUrl());
    }

    public void showEmptyMessage(String message) {
        outletList.setVisibility(View.GONE);
        noListText.setVisibility(View.VISIBLE);
        // An empty or null message keeps whatever text the empty-state view already holds.
        if (!TextUtils.isEmpty(message)) {
            noListText.setText(message);
        }
    }

    public void showOutlets(List<OutletDetails> outletDetails) {
        try {
            outletList.setVisibility(View.VISIBLE);
            noListText.setVisibility(View.GONE);
            // For an empty list the views are still switched to the list, but no new adapter is
            // set.
            if (outletDetails.size() > 0) {
                outletAdapter = new OutletListAdapter(outletDetails, new OutletSelectListener(this));
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                outletList.setLayoutManager(layoutManager);
                outletList.setItemAnimator(new DefaultItemAnimator());
                outletList.setAdapter(outletAdapter);
                // Each non-empty result builds a fresh layout manager and adapter, and taps on
                // rows are handled by OutletSelectListener bound to this activity.
                outletAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }

    }

    final void refreshOutlets() {
        try {
            outletHandler.loadOutletList(SessionStore.getPendingRequestId(), SessionStore.getPendingUrl());
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    final void openOutletRegistration() {
        Intent outletReg = new Intent(CorporateMerchantMenu.this, OutletRegistration.class);
        // The corporate detail is forwarded so the registration screen gets the same corporate
        // record that is shown here.
        outletReg.putExtra("corporateDetail", corporateDetail);
        // 546: outlet registration request
        startActivityForResult(outletReg, 546);
    }

    public void showConfirmDialog(String title, String message) {
        try {
            // Yes logs out by clearing the stored session and going to the login screen; No only
            // dismisses the dialog and leaves the user here.
            DialogHelper.createTwoButtonDialog(this, title, message,
                    getResources().getString(R.string.yes), getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                DialogHelper.dismissDialog();
                                // The session store is cleared before navigating, so the login
                                // screen starts without the pending request data.
                                SessionStore.clearAll();
                                hasSessionTimedOut();
                            } catch (Exception e) {
                                AppLogger.printStackTrace(e);
                                CrashReporter.reportException(e);
                                DialogHelper.createSimpleDialog(CorporateMerchantMenu.this, getString(R.string.oops_went_wrong),
                                        getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok)).show();
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            DialogHelper.dismissDialog();
                        }
                    }, DialogHelper.defaultIconRes).show();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    public void hasSessionTimedOut() {
        try {
            // Clears the inherited expiry flag before leaving for the login screen.
            isSessionExpired = false;

            Intent homeIntent = new Intent(this, LoginScreen.class);
            // The MerchantType extra carries the merchant type (1001 or 1002) from the session.
            homeIntent.putExtra("MerchantType", userSession.getMerchantCategoryCode());
            startActivity(homeIntent);
            // finishAffinity closes this activity and the ones below it in the task, so Back from
            // the login screen can't return to merchant screens.
            finishAffinity();
        } catch (Exception e) {
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + e.getMessage(),
                    getString(R.string.ok)).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request 546 reloads the list whenever the registration screen returns OK with status
            // "done".
            if (requestCode == 546) {
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                    String regStatus = data.getStringExtra("status");
                    if (regStatus.equals("done")) {
                        outletHandler.loadOutletList(SessionStore.getPendingRequestId(), SessionStore.getPendingUrl());
                    }
                }
            } else if (requestCode == 235) {
                // Request 235 reloads only when status is "done" and the isOutletUpdateEnabled
                // extra is true; a missing flag defaults to false, so no reload happens.
                if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                    String regStatus = data.getStringExtra("status");
                    boolean isUpdate = data.getBooleanExtra("isOutletUpdateEnabled", false);
                    if (regStatus.equals("done") && isUpdate) {
                        outletHandler.loadOutletList(SessionStore.getPendingRequestId(), SessionStore.getPendingUrl());
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Unlike the other error dialogs, this one shows only the exception message, without
            // the exception_occured prefix.
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    private void loadCorporateDetail() {
        // Fields are copied only when the extra is present; otherwise they keep their previous
        // values.
        corporateDetail = (CorporateDetail) getIntent().getSerializableExtra("corporateDetail");
        if (corporateDetail != null) {
            corporateId = corporateDetail.getCorporateId();
            corporateName = corporateDetail.getCorporateName();
            gender = corporateDetail.getGender();
            address = corporateDetail.getAddress();
            city = corporateDetail.getCity();
            state = corporateDetail.getState();
        }
    }

    private void populateDetails() {
        // Each field falls back to the not_available text when it is null or empty, so no header
        // view is left blank.
        if (!TextUtils.isEmpty(corporateId)) {
            corporateIdText.setText(corporateId);
        } else {
            corporateIdText.setText(getString(R.string.not_available));
        }

        if (!TextUtils.isEmpty(corporateName)) {
            corporateNameText.setText(corporateName);
        } else {
            corporateNameText.setText(getString(R.string.not_available));
        }

        if (!TextUtils.isEmpty(gender)) {
            genderText.setText(gender);
        } else {
            genderText.setText(getString(R.string.not_available));
        }

        // The combined address is shown if any one of its three parts is non-empty. For example,
        // address "12 Park Rd", city "Pune" and state "MH" give "12 Park Rd , Pune , MH".
        if (!TextUtils.isEmpty(address)
                || !TextUtils.isEmpty(city)
                || !TextUtils.isEmpty(state)) {
            String addressDetail = String.format("%s , %s , %s", address, city, state);
            addressText.setText(addressDetail);
        } else {
            addressText.setText(getString(R.string.not_available));
        }
    }

    final void handleBackPress() {
        // Lets same-package classes trigger the same logout-confirmation path as the hardware Back
        // button.
        onBackPressed();
    }

}
