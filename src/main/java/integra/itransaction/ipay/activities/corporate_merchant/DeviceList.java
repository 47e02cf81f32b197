/*
 * Shows the devices of one outlet, whose OutletDetails arrives in the starting Intent, and lets
 * the user refresh that list, add a device or log out. onCreate binds the views, starts the
 * inherited session timer and calls loadDevices, which fills the outlet panel and asks
 * MerchantApiHandler to fetch devices for the outlet id. The public showDevices and
 * showEmptyState, not called within this class, render a fetched result. Screens started for a
 * result report back through onActivityResult, which fetches the list again when they return
 * status "done". Logout asks for confirmation, clears SessionStore and restarts at LoginScreen,
 * finishing every activity in this task.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import integra.itransaction.ipay.adapter.DeviceListAdapter;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.MerchantApiHandler;
import integra.itransaction.ipay.model.corporate_merchant.DeviceDetails;
import integra.itransaction.ipay.model.corporate_merchant.OutletDetails;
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
 * Builds on SessionTimer, whose sessionStartTime, isSessionExpired, startTimer and getCurrentTime
 * drive the inactivity session used here.
 */
public class DeviceList extends SessionTimer {

    /**
     * Replaced by a new adapter each time showDevices receives a non-empty list.
     */
    DeviceListAdapter deviceAdapter;
    /**
     * Created only in loadDevices, and only when the outlet id is non-empty; refreshDevices and
     * onActivityResult call it and so depend on that path having run.
     */
    MerchantApiHandler deviceHandler;
    RecyclerView recyclerView;
    AppCompatTextView listLabel, emptyText, outletIdView, outletNameView, outletAddressView, outletStatusView, outletAccNoView;
    AppCompatImageView refreshButton;
    private LinearLayoutCompat outletInfoContainer;
    RelativeLayout outletInfoLayout;
    AppCompatTextView outletInfoButton;
    /**
     * Read from the "outletDetails" extra and handed on as the same extra to DeviceRegistration in
     * openAddDevice.
     */
    OutletDetails outletDetails;
    private AppConfig appSettings;
    private SessionState merchantPrefs;
    /**
     * Copied out of outletDetails by readOutletExtras; they stay null when no extra was passed,
     * and showOutletInfo then shows the not-available text.
     */
    private String outletId, outletName, outletAddress, outletCity, outletState, outletStatus, outletAccountNumber;
    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            appSettings = AppConfig.getInstance();
            merchantPrefs = SessionState.getInstance();

            // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview, set
            // only once AppConfig reports it is ready.
            if (appSettings.isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.corporate_merchant_lists);

            outletInfoContainer = findViewById(R.id.ll_outlet_info);
            // With this set, touches on the outlet panel are dropped while another window covers
            // it.
            outletInfoContainer.setFilterTouchesWhenObscured(true);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, true);

            emptyText = findViewById(R.id.tv_no_list_found);

            // The session clock starts here and again in every onResume, so inactivity is counted
            // from the latest of the two.
            sessionStartTime = getCurrentTime();
            startTimer(this);
            AppLogger.logInfo("***** Timer ***** Start ***** DeviceList.onCreate ***** " + sessionStartTime);

            listLabel = findViewById(R.id.list);
            listLabel.setText(R.string.device_list);

            refreshButton = findViewById(R.id.refresh);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshDevices();
                }
            });

            bottomNavigation = findViewById(R.id.bottom_device_navigation);
            // The listener gets this activity so that menu choices can call back into it, for
            // example to add a device, refresh or log out.
            bottomNavigation.setOnNavigationItemSelectedListener(new DeviceListNavListener(this));

            // These views must be bound before loadDevices runs, because showOutletInfo writes
            // into them.
            outletIdView = findViewById(R.id.outlet_id_value);
            outletNameView = findViewById(R.id.outlet_name_value);
            outletAddressView = findViewById(R.id.outlet_address_value);
            outletStatusView = findViewById(R.id.outlet_status_value);
            outletAccNoView = findViewById(R.id.outlet_acc_no_value);

            // May throw GeneralSecurityException; it and any other setup failure fall to the catch
            // below.
            loadDevices();

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(this, getString(R.string.app_error), "AE201 :" + getString(R.string.oops_went_wrong), getString(R.string.ok)).show();
        }
    }

    /**
     * Works only through onBackPressed, so while isSessionExpired is true this call does nothing.
     */
    final void showExpiredDialog() {
        onBackPressed();
    }

    /**
     * Reads the outlet from the Intent, fills the outlet panel, wires the expand/collapse toggle
     * and starts the first device fetch; readOutletExtras must run first because both
     * showOutletInfo and the outlet id check use the fields it sets.
     */
    private void loadDevices() throws GeneralSecurityException {
        recyclerView = findViewById(R.id.recycler_view);

        readOutletExtras();
        showOutletInfo();

        outletInfoLayout = findViewById(R.id.rl_outlet_info);
        outletInfoButton = findViewById(R.id.outlet_info);

        outletInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button toggles the panel: visible becomes gone with the expand icon,
                // and any other state becomes visible with the collapse icon.
                if (outletInfoLayout.getVisibility() == View.VISIBLE) {
                    outletInfoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.button_expand), null);
                    outletInfoLayout.setVisibility(View.GONE);

                } else {
                    outletInfoButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.button_collapse), null);
                    outletInfoLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Without an outlet id no fetch is made and deviceHandler stays null; the user only sees
        // the improper outlet dialog.
        if (TextUtils.isEmpty(outletId)) {
            DialogHelper.createSimpleDialog(this, getString(R.string.improper_outlet), getString(R.string.outlet_id_empty), getString(R.string.ok)).show();
        } else {
            deviceHandler = new MerchantApiHandler(this);
            deviceHandler.loadDeviceList(outletId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When AppUtils.checkMemory returns true, the method stops here and the session timer is
        // not restarted.
        if (AppUtils.checkMemory(this)) {
            return;
        }
        sessionStartTime = getCurrentTime();
        startTimer(this);
        AppLogger.logInfo("***** Timer ***** Start ***** DeviceList.onResume ***** " + sessionStartTime);

    }

    @Override
    public void onDestroy() {
        // Errors during teardown are only logged and reported, so destruction never surfaces a
        // dialog.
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
        // While the session is marked expired, back presses are ignored and the screen stays open.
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

    /**
     * Puts a fetched device list on screen and gives every row a listener that carries the
     * outlet-blocked title and message. An error shows a dialog whose OK closes this screen.
     */
    public void showDevices(List<DeviceDetails> lists) {
        try {
            String title = getString(R.string.outlet_status_title);
            String message = getString(R.string.outlet_blocked_msg_cant_proceed);

            // The list is shown and the empty text hidden before the size check, so an empty list
            // leaves the recycler visible with no new adapter set.
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            if (lists.size() > 0) {
                deviceAdapter = new DeviceListAdapter(lists, new DeviceSelectListener(this, title, message));
                // The layout manager and animator are set again on each call, together with the
                // new adapter.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(deviceAdapter);
                deviceAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok),
                    (dialog, which) -> {
                        DialogHelper.dismissDialog();
                        finish();
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Reloads the device list once a started screen reports "done"
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String status;
        try {
            // Each request code fetches the device list again for the same outlet id only when the
            // result is RESULT_OK, extras are present and status is "done".
            switch (requestCode) {
                case 436:
                    // Code 436 also needs isDeviceUpdateEnabled to be true, which defaults to
                    // false when the extra is missing.
                    if ((resultCode == Activity.RESULT_OK) && (data.getExtras() != null)) {
                        status = data.getStringExtra("status");
                        boolean isDeviceUpdateEnabled = data.getBooleanExtra("isDeviceUpdateEnabled", false);
                        if (status.equals("done") && isDeviceUpdateEnabled) {
                            deviceHandler.loadDeviceList(outletId);
                        }
                    }
                    break;

                // Code 543 is the one openAddDevice uses when it starts DeviceRegistration.
                case 543:
                    if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                        status = data.getStringExtra("status");
                        if (status.equals("done")) {
                            deviceHandler.loadDeviceList(outletId);
                        }
                    }
                    break;

                case 764:
                    if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                        status = data.getStringExtra("status");
                        if (status.equals("done")) {
                            deviceHandler.loadDeviceList(outletId);
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), e.getMessage(), getString(R.string.ok),
                    (dialog, which) -> {
                        DialogHelper.dismissDialog();
                        finish();
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Replaces the list with the given message, for example when a fetch returns no devices.
     */
    public void showEmptyState(String message) {
        recyclerView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(message);
    }

    /**
     * Shows a yes/no dialog. Yes dismisses it, clears SessionStore and goes to the login screen
     * through hasSessionTimedOut, and No only dismisses it.
     */
    public void showLogoutDialog(String title, String message) {
        try {
            DialogHelper.createTwoButtonDialog(
                    this,
                    title, message,
                    getResources().getString(R.string.yes), getResources().getString(R.string.no),
                    (dialogInterface, i) -> {
                        try {
                            DialogHelper.dismissDialog();
                            // The store is cleared before navigation, so the login screen starts
                            // without the previous session's data.
                            SessionStore.clearAll();
                            hasSessionTimedOut();
                        } catch (Exception e) {
                            AppLogger.printStackTrace(e);
                            CrashReporter.reportException(e);

                            String alertTitle = getString(R.string.oops_went_wrong);
                            String alertMessage = getString(R.string.exception_occured) + e.getMessage();
                            DialogHelper.createSimpleDialog(this, alertTitle, alertMessage, getString(R.string.ok)).show();
                        }
                    },
                    (dialogInterface, i) -> DialogHelper.dismissDialog(),
                    DialogHelper.defaultIconRes
            ).show();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    /**
     * Clears the expired flag, opens LoginScreen with the merchant category code from
     * SessionState, and then finishes every activity in this task so back cannot return here.
     */
    public void hasSessionTimedOut() {
        try {
            // Resetting the flag first lets onBackPressed work again if navigation fails and the
            // activity stays.
            isSessionExpired = false;

            Intent intent = new Intent(DeviceList.this, LoginScreen.class);
            // The login screen gets the merchant type (1001 or 1002) under the "MerchantType" key.
            intent.putExtra("MerchantType", merchantPrefs.getMerchantCategoryCode());
            startActivity(intent);
            finishAffinity();

        } catch (Exception e) {
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok)).show();
        }
    }

    /**
     * Reads the serialized outlet from the Intent; when it is missing, every outlet field stays
     * null.
     */
    private void readOutletExtras() {
        outletDetails = (OutletDetails) getIntent().getSerializableExtra("outletDetails");

        if (outletDetails != null) {
            outletId = outletDetails.getOutletId();
            outletName = outletDetails.getOutletName();
            outletAddress = outletDetails.getOutletAddress();
            outletCity = outletDetails.getOutletCity();
            outletState = outletDetails.getOutletState();
            outletStatus = outletDetails.getOutletStatus();
            outletAccountNumber = outletDetails.getOutletAccountNumber();
        }
    }

    /**
     * Writes each outlet field into its view, using the not-available string for null or empty
     * values.
     */
    private void showOutletInfo() {
        if (!TextUtils.isEmpty(outletId)) outletIdView.setText(outletId);
        else outletIdView.setText(getString(R.string.not_available));

        if (!TextUtils.isEmpty(outletName)) outletNameView.setText(outletName);
        else outletNameView.setText(getString(R.string.not_available));

        // Not available is shown only when all three parts are empty; otherwise all three are
        // joined, so "A", "B", "C" becomes "A , B, C".
        if (TextUtils.isEmpty(outletAddress) && TextUtils.isEmpty(outletCity) && TextUtils.isEmpty(outletState)) {
            outletAddressView.setText(getString(R.string.not_available));
        } else {
            String address = String.format("%s , %s, %s", outletAddress, outletCity, outletState);
            outletAddressView.setText(address);
        }

        if (!TextUtils.isEmpty(outletStatus)) {
            // The status is compared with the localized active string; a match gets one fixed text
            // color and any other value gets the other.
            if (outletStatus.equals(getString(R.string.active))) {
                outletStatusView.setTextColor(ColorStateList.valueOf(Color.parseColor("#2e7d32")));
            } else {
                outletStatusView.setTextColor(ColorStateList.valueOf(Color.parseColor("#c62828")));
            }
            outletStatusView.setText(outletStatus);
        } else outletStatusView.setText(getString(R.string.not_available));

        if (!TextUtils.isEmpty(outletAccountNumber)) outletAccNoView.setText(outletAccountNumber);
        else outletAccNoView.setText(getString(R.string.not_available));
    }

    /**
     * Opens device registration only for an outlet whose status equals the localized active
     * string, and otherwise explains that the outlet must be activated first.
     */
    final void openAddDevice() {
        if (!outletDetails.getOutletStatus().equals(getString(R.string.active))) {
            DialogHelper.createPositiveDialog(this, getString(R.string.outlet_status_title),
                    getString(R.string.outlet_blocked_msg_activate_outlet_to_add_device), getString(R.string.ok),
                    (dialog, which) -> DialogHelper.dismissDialog(), DialogHelper.defaultIconRes).show();
        } else {
            Intent intent = new Intent(this, DeviceRegistration.class);
            intent.putExtra("outletDetails", outletDetails);
            // Started for a result so that a "done" reply under code 543 fetches the list again in
            // onActivityResult.
            startActivityForResult(intent, 543);
        }
    }

    /**
     * Fetches the list again for the current outlet; any exception shows a dialog whose OK closes
     * this screen.
     */
    final void refreshDevices() {
        try {
            deviceHandler.loadDeviceList(outletId);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok),
                    (dialog, which) -> {
                        DialogHelper.dismissDialog();
                        finish();
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Shows the same confirmation dialog as showLogoutDialog, filled with the logout title and
     * message strings.
     */
    final void logout() {
        showLogoutDialog(getString(R.string.confirm_logout), getString(R.string.logout_message));
    }
}
