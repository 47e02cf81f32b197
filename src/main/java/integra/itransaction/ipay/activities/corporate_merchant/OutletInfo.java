/*
 * Shows one outlet's details and lets the user toggle its status, edit it or open its device list.
 * onCreate reads the outlet and corporate objects from the launching intent, copies the outlet's
 * fields into string fields, binds the views through hasSessionTimedOut and fills them through
 * showExpiredDialog. The edit button starts outlet registration for a result; when that returns
 * "done", the fields are refreshed and outletUpdated is set. Back, home and the back nav item all
 * go through finishWithResult, which reports that flag to the caller. A status change first sets
 * the status field, then sends the whole outlet through the merchant API handler.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.MerchantApiHandler;
import integra.itransaction.ipay.model.corporate_merchant.OutletDetails;
import integra.itransaction.ipay.model.corporate_merchant.corporate_login_response.CorporateDetail;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

/**
 * Inherits the session timer; sessionStartTime is reset and startTimer called both on create and
 * on every resume.
 */
public class OutletInfo extends SessionTimer {

    /*Activity variables & views */
    private AppConfig appConfig;
    /**
     * These views are bound in hasSessionTimedOut and must be bound before showExpiredDialog
     * writes to them.
     */
    AppCompatTextView outletNameView,accountNoView,mobileNoView,corporateIdView, addressView, cityView, districtView,statusView, stateView, emailView;
    /**
     * Plain copies of the outlet's fields. updateOutletStatus sends these strings, not the
     * OutletDetails object, so they must be kept in step with it.
     */
    String outletId,outletName,accountNumber,mobileNumber,corporateId,address,city,district,state,status, email;

    CorporateDetail corporateDetail;
    OutletDetails outletDetails;
    /**
     * Starts false and turns true only after a successful edit result. It is handed back to the
     * caller as isOutletUpdateEnabled.
     */
    public boolean outletUpdated = false;

    MerchantApiHandler outletUpdateHandler;

    //Bottom navigation
    private NestedScrollView scrollView;
    private FloatingActionButton statusButton, editButton;
    private BottomNavigationView bottomNav;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            appConfig = AppConfig.getInstance();
            // The window is flagged secure, which blocks screenshots and display on non-secure
            // screens, only once the app configuration reports ready.
            if (appConfig.isReady())
            {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE); //To secure the screen from being captured
            }
            setContentView(R.layout.outlet_detail); //outlet detail

            scrollView = findViewById(R.id.scrollViewLayout);
            // Touches that arrive while another window covers this one are dropped.
            scrollView.setFilterTouchesWhenObscured(true);

            //Setup Toolbar
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false); //hide default title
            }
            AppUtils.setupToolbar(this, toolbar, true);
            outletUpdateHandler = new MerchantApiHandler(this);
            // Must run before showExpiredDialog, because it assigns the text views that method
            // writes into.
            hasSessionTimedOut();
            // If the outlet extra is absent, the string fields stay null. setupBottomNavigation
            // then throws on status, and the catch block below shows the exception message in a
            // dialog.
            corporateDetail = (CorporateDetail) getIntent().getSerializableExtra("corporateDetail");
            outletDetails = (OutletDetails)getIntent().getSerializableExtra("outletDetails");

            if(outletDetails != null) {
                outletId = outletDetails.getOutletId();
                outletName = outletDetails.getOutletName();
                accountNumber = outletDetails.getOutletAccountNumber();
                mobileNumber = outletDetails.getOutletMobileNumber();
                corporateId = outletDetails.getCorporateId();
                address = outletDetails.getOutletAddress();
                city = outletDetails.getOutletCity();
                email = outletDetails.getEmail();
                district = outletDetails.getOutletDistrict();
                state = outletDetails.getOutletState();
                status = outletDetails.getOutletStatus();
            }

            //Bottom Nav
            statusButton = findViewById(R.id.status_btn);
            statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStatusToggleDialog();
                }
            });

            // Runs after the status has been copied, because it picks the block item's icon and
            // title from it.
            setupBottomNavigation();


            editButton = findViewById(R.id.edit_btn);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens registration in update mode with both objects. onActivityResult
                    // matches 4514 to pick up the edited outlet.
                    Intent outletIntent = new Intent(OutletInfo.this, OutletRegistration.class);
                    outletIntent.putExtra("isUpdateRequestEnabled", true);
                    outletIntent.putExtra("corporateDetail", corporateDetail);
                    outletIntent.putExtra("outletDetails", outletDetails);
                    startActivityForResult(outletIntent, 4514);

                }
            });

            // Fills the bound views and the status button from the copied fields.
            showExpiredDialog();

            // The session timer starts only after the screen has been fully built.
            sessionStartTime = getCurrentTime();
            startTimer(this);
        }
        catch (Exception e)
        {
            // Any failure during setup is logged, reported and shown with its message, and the
            // screen stays open.
            AppLogger.printStackTrace(e);
            DialogHelper.createSimpleDialog(OutletInfo.this, getString(R.string.exception), e.getMessage(), getString(R.string.ok)).show();
            CrashReporter.reportException(e);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // When the memory check returns true, the method returns before restarting the timer.
        if (AppUtils.checkMemory(this)) {
            return;
        }
        sessionStartTime = getCurrentTime();
        startTimer(this);
        AppLogger.logInfo("***** Timer ***** Start ***** OutletInfo.onResume ***** " + sessionStartTime);
    }

    private void setupBottomNavigation() {
        bottomNav = findViewById(R.id.bottom_outlet_info_navigation);
        Menu menu = bottomNav.getMenu();
        // Compared ignoring case here. A status matching the active string offers block with the
        // block icon; any other value offers activate.
        if (status.equalsIgnoreCase(getString(R.string.active))) {
            menu.findItem(R.id.block).setIcon(R.drawable.block);
            menu.findItem(R.id.block).setTitle(R.string.block);

        } else {
            menu.findItem(R.id.block).setIcon(R.drawable.active);
            menu.findItem(R.id.block).setTitle(R.string.activate);
        }

        // Taps on manage device, block and back are routed back into this activity's methods.
        bottomNav.setOnNavigationItemSelectedListener(new OutletInfoNavListener(OutletInfo.this));
    }

    /**
     * A status equal to the active string asks to block; any other status asks to activate.
     */
    final void showStatusToggleDialog() {
        // Status changes only inside a Yes callback, which runs later. So the second check below
        // sees the same value, and exactly one of the two dialogs opens.
        if(status.equals(getString(R.string.active))) {
            DialogHelper.buildTwoButtonAlert(OutletInfo.this, getString(R.string.outlet_status_title), getString(R.string.block_outlet_confirm_msg)
                    , getString(R.string.yes), getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The new status is set before the request so that updateOutletStatus
                            // sends it.
                            status = getString(R.string.blocked);
                            updateOutletStatus();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing No only closes the dialog and leaves the status unchanged.
                            dialog.dismiss();
                        }
                    }, 0).show();

        }
        if(!status.equals(getString(R.string.active))) {
            DialogHelper.buildTwoButtonAlert(OutletInfo.this, getString(R.string.outlet_status_title), getString(R.string.activate_outlet_confirm_msg)
                    , getString(R.string.yes), getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            status = getString(R.string.active);
                            updateOutletStatus();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, 0).show();
        }
    }

    final void goBack() {
        // Ends the screen the same way as the system back key and the toolbar home button.
        finishWithResult(RESULT_OK, outletUpdated);

    }

    final void openDeviceList() {
        // Started with plain startActivity, so the device list returns no result here.
        Intent deviceIntent = new Intent(OutletInfo.this, DeviceList.class);
        deviceIntent.putExtra("outletDetails", outletDetails);
        startActivity(deviceIntent);
    }

    /**
     * Only looks up the detail text views; it must run before showExpiredDialog.
     */
    public void hasSessionTimedOut() {

        outletNameView = findViewById(R.id.outlet_name_value);
        accountNoView = findViewById(R.id.outlet_acc_no_value);
        mobileNoView = findViewById(R.id.outlet_mobile_no_value);
        corporateIdView = findViewById(R.id.outlet_corporate_id_value);
        addressView = findViewById(R.id.outlet_address_value);
        cityView = findViewById(R.id.outlet_city_value);
        districtView = findViewById(R.id.outlet_district_value);
        stateView = findViewById(R.id.outlet_state_value);
        emailView = findViewById(R.id.outlet_email_value);
        statusView = findViewById(R.id.outlet_status_value);

    }

    public void showExpiredDialog() {
        // Example: a status equal to the active string calls showBlockedState, giving a red block
        // icon with edit visible. Any other non-empty status gives the green active icon with edit
        // hidden. An empty or null status leaves both buttons as laid out.
        if(!TextUtils.isEmpty(status)) {
            if(status.equals(getString(R.string.active))) {
                showBlockedState();

            } else {
                showActiveState();
            }
        }

        // Each field below shows its value, or the not-available text when it is null or empty.
        if(!TextUtils.isEmpty(outletName)) {
            outletNameView.setText(outletName);
        } else {
            outletNameView.setText(R.string.not_available);
        }

        if(!TextUtils.isEmpty(accountNumber)) {
            accountNoView.setText(accountNumber);
        } else {
            accountNoView.setText(R.string.not_available);
        }

        if(!TextUtils.isEmpty(mobileNumber)) {
            mobileNoView.setText(mobileNumber);
        } else {
            mobileNoView.setText(R.string.not_available);
        }

        if(!TextUtils.isEmpty(corporateId)) {
            corporateIdView.setText(corporateId);
        } else {
            corporateIdView.setText(R.string.not_available);
        }

        if(!TextUtils.isEmpty(address)) {
            addressView.setText(address);
        } else {
            addressView.setText(R.string.not_available);
        }

        if(!TextUtils.isEmpty(city)) {
            cityView.setText(city);
        } else {
            cityView.setText(R.string.not_available);
        }

        if(!TextUtils.isEmpty(district)) {
            districtView.setText(district);
        } else {
            districtView.setText(R.string.not_available);
        }

        if(!TextUtils.isEmpty(state)) {
            stateView.setText(state);
        } else {
            stateView.setText(R.string.not_available);
        }

        if(!TextUtils.isEmpty(email)) {
            emailView.setText(email);
        } else {
            emailView.setText(R.string.not_available);
        }


        if(!TextUtils.isEmpty(status)) {
            // Colored green when the status matches the active string ignoring case, red
            // otherwise, and the raw status is shown as the text.
            if(status.equalsIgnoreCase(getString(R.string.active))) {
                statusView.setTextColor(ColorStateList.valueOf(Color.GREEN));

            } else {
                statusView.setTextColor(ColorStateList.valueOf(Color.RED));
            }
            statusView.setText(status);
        } else {
            statusView.setText(R.string.not_available);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(RESULT_OK, outletUpdated);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4514 is the edit request; other request codes and non-OK results are ignored.
        if(requestCode == 4514) {
            if(resultCode == RESULT_OK) {
                try {
                    if(data.getExtras() != null)
                    {
                        String message = data.getStringExtra("status");
                        outletDetails = (OutletDetails) data.getSerializableExtra("outletDetails");
                        corporateDetail = (CorporateDetail) data.getSerializableExtra("corporateDetail");

                        // Fields are refreshed only when the returned status extra is "done" and
                        // an outlet came back. Only then is outletUpdated set, so the caller
                        // learns of the edit.
                        if(message.equals("done") && outletDetails != null) {
                            outletId = outletDetails.getOutletId();
                            outletName = outletDetails.getOutletName();
                            accountNumber = outletDetails.getOutletAccountNumber();
                            mobileNumber = outletDetails.getOutletMobileNumber();
                            corporateId = outletDetails.getCorporateId();
                            address = outletDetails.getOutletAddress();
                            city = outletDetails.getOutletCity();
                            district = outletDetails.getOutletDistrict();
                            state = outletDetails.getOutletState();
                            email = outletDetails.getEmail();

                            showExpiredDialog();
                            outletUpdated = true;

                        }
                    }
                }
                catch (Exception e) {
                    // A missing status extra or a failed cast ends up here. Pressing OK closes the
                    // dialog and finishes this screen.
                    AppLogger.printStackTrace(e);
                    CrashReporter.reportException(e);
                    DialogHelper.createPositiveDialog(OutletInfo.this, getString(R.string.oops_went_wrong),
                            e.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes).show();
                }
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:
                // Home finishes with the update flag, and the item is still passed to the
                // superclass afterwards.
                finishWithResult(RESULT_OK, outletUpdated);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The result always carries status "done" plus the update flag, and the caller receives it
     * with the request code it used. OutletSelectListener uses 235 when it opens this screen from
     * the outlet list.
     */
    private void finishWithResult(int result, boolean isOutletUpdateEnabled) {
        Bundle conData = new Bundle();
        conData.putString("status", "done");
        conData.putBoolean("isOutletUpdateEnabled", isOutletUpdateEnabled);
        Intent intent = new Intent();
        intent.putExtras(conData);
        setResult(result, intent);
        finish();
    }

    /**
     * Used when the status is not the active string: a green activate icon, with editing hidden.
     */
    private void showActiveState() {
        statusButton.setImageResource(R.drawable.active);
        statusButton.setBackgroundTintList(ColorStateList.valueOf(Color.GREEN));
        editButton.setVisibility(View.GONE);
    }

    /**
     * Used when the status equals the active string: a red block icon, with editing available.
     */
    private void showBlockedState() {
        statusButton.setImageResource(R.drawable.block);
        statusButton.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
        editButton.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the current string fields in the handler's parameter order, which lists address,
     * state, district, city and differs from the field order here. 111 is passed through as given.
     * Only exceptions thrown by the call itself reach the dialog below, and the screen stays open.
     */
    final void updateOutletStatus() {
        try {
            outletUpdateHandler.updateOutlet(outletId, outletName, accountNumber, mobileNumber, address,
                    state, district, city, email, status, 111);
        } catch (Exception exception) {
            AppLogger.printStackTrace(exception);
            CrashReporter.reportException(exception);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    exception.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                        }
                    }, DialogHelper.defaultIconRes).show();
        }

    }

    /**
     * On OK it closes the dialog, opens the corporate merchant menu with corporateDetail, and
     * finishes this screen, so back does not return to this outlet. If building the dialog itself
     * fails, a plain error dialog is shown instead.
     */
    public void showErrorDialog(String message) {

        try {
            DialogHelper.createPositiveDialog(this
                    , getString(R.string.outlet_status_title)
                    , message
                    , getString(R.string.ok)
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            Intent overViewIntent = new Intent(OutletInfo.this, CorporateMerchantMenu.class);
                            overViewIntent.putExtra("corporateDetail", corporateDetail);
                            startActivity(overViewIntent);
                            finish();
                        }
                    }
                    , DialogHelper.defaultIconRes).show();
        } catch (Exception exception) {
            AppLogger.printStackTrace(exception);
            CrashReporter.reportException(exception);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    exception.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();

                        }
                    }, DialogHelper.defaultIconRes).show();
        }
    }
}
