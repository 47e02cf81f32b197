/*
 * Shows one outlet device's details and lets the user edit the device, block or activate it, or
 * log out. onCreate reads the "DeviceDetails" and "outletDetails" intent extras into plain string
 * fields, binds the views, and renders the fields and the status buttons from them. Editing opens
 * DeviceRegistration for a result that refreshes these fields. Toggling status sends an update
 * through MerchantApiHandler. The back key, the toolbar home button, finishWithResult and
 * showMessage all return "status" = "done" plus the deviceUpdated flag to the caller; the error
 * dialogs call finish() without setting a result.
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

import integra.itransaction.ipay.activities.LoginScreen;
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

/**
 * Extends SessionTimer, which supplies sessionStartTime, getCurrentTime, startTimer and
 * isSessionExpired; the session timer is restarted in both onCreate and onResume.
 */
public class DeviceInfo extends SessionTimer {

    private AppConfig appSettings;
    private SessionState merchantPrefs;
    /**
     * Outlet the device belongs to, taken from the intent; its outlet id and outlet status are
     * read from here.
     */
    OutletDetails outletDetails;
    /**
     * Device received from the intent and later replaced by the copy returned from the edit
     * screen; it is the object forwarded to DeviceRegistration.
     */
    DeviceDetails deviceDetails;
    /**
     * Flattened copies of the device and outlet values, used for display and sent in the status
     * update request; status is changed locally before the update is sent.
     */
    String outletId,posId,deviceType,deviceSerialNo,deviceRemarks,status;
    AppCompatTextView imeiView,deviceTypeView,serialNoView,remarkView;
    MerchantApiHandler deviceHandler;
    /**
     * Becomes true once an edit comes back or a status message is acknowledged, and is returned to
     * the caller as "isDeviceUpdateEnabled".
     */
    public boolean deviceUpdated=false;
    private FloatingActionButton editButton,statusButton;
    private BottomNavigationView bottomNav;
    private NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Any exception during setup shows an error dialog whose OK button closes the screen, so a
        // bad intent or layout never leaves a half-built screen open.
        try {

            appSettings = AppConfig.getInstance();
            merchantPrefs = SessionState.getInstance();

            // FLAG_SECURE stops screenshots and display on non-secure screens; it is applied only
            // when isReady() returns true.
            if(appSettings.isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }

            setContentView(R.layout.device_detail);
            scrollView = findViewById(R.id.scrollViewLayout);
            // Discards touches that arrive while another window covers this one.
            scrollView.setFilterTouchesWhenObscured(true);

            Toolbar toolbar = findViewById(R.id.toolbar);

            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }

            AppUtils.setupToolbar(DeviceInfo.this, toolbar, true);
            // Must run before showExpiredDialog, because it binds the text views that method fills
            // in.
            hasSessionTimedOut();
            deviceDetails = (DeviceDetails)getIntent().getSerializableExtra("DeviceDetails");
            outletDetails = (OutletDetails)getIntent().getSerializableExtra("outletDetails");

            //all intent data
             if(outletDetails!=null){
                 // Missing extras leave these fields null; the display code below treats null as
                 // empty and shows the not-available text.
                 outletId = outletDetails.getOutletId();
             }
            if(deviceDetails!=null) {
                 posId = deviceDetails.getPosId();
                 deviceType = deviceDetails.getDeviceType();
                 deviceSerialNo = deviceDetails.getDeviceSerialNo();
                 deviceRemarks = deviceDetails.getDeviceRemarks();
                 status = deviceDetails.getStatus();
             }

            // Reads status to choose the menu item's icon and title, so it must run after status
            // is read from the intent.
            setupBottomNav();

            /**
             * This is edit button To go for another activity to Edit Device
             */
            editButton = findViewById(R.id.edit_btn);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(DeviceInfo.this, DeviceRegistration.class);
                    intent.putExtra("isUpdateRequestEnabled", true);
                    intent.putExtra("DeviceDetails", deviceDetails);
                    intent.putExtra("outletDetails", outletDetails);
                    // The request code 4514 is matched in onActivityResult, which applies the
                    // edited device that DeviceRegistration returns.
                    startActivityForResult(intent, 4514);
                }
            });

            /**
             * This is Status button for Device Status change
             */
            statusButton = findViewById(R.id.status_btn);
            statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showToggleStatusDialog();

                }
            });

            // Needs editButton and statusButton to be found first, because the active and blocked
            // states change their look and visibility.
            showExpiredDialog();
            sessionStartTime = getCurrentTime();
            startTimer(DeviceInfo.this);

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    DialogHelper.dismissDialog();
                    finish();
                }
            }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Sets up the Bottom Navigation menu and its Item Listener
     */
    private void setupBottomNav() {

        bottomNav = findViewById(R.id.bottom_device_info_navigation);
        Menu menu=bottomNav.getMenu();
        // The comparison ignores case. When status equals the active string, the item offers
        // Block; any other value, including the blocked string, makes it offer Activate.
        if(status.equalsIgnoreCase(getString(R.string.active))){
            menu.findItem(R.id.block).setIcon(R.drawable.block);
            menu.findItem(R.id.block).setTitle(getString(R.string.block));
        }else{
            menu.findItem(R.id.block).setIcon(R.drawable.active);
            menu.findItem(R.id.block).setTitle(R.string.activate);
        }
        // The listener is given this activity instance.
        bottomNav.setOnNavigationItemSelectedListener(new DeviceInfoNavListener(DeviceInfo.this));
    }


    @Override
    protected void onResume() {
        super.onResume();

        // When checkMemory returns true, onResume stops here and the session timer is not
        // restarted.
        if (AppUtils.checkMemory(DeviceInfo.this))
            return;
        //session timer settings
        sessionStartTime = getCurrentTime();
        startTimer(DeviceInfo.this);
        AppLogger.logInfo("***** Timer ***** Start ***** DeviceInfo.onResume ***** " + sessionStartTime);

    }

    /**
     * This is used To Show Toggle Status Dialog that opens to Change Status of Device
     */
       final void showToggleStatusDialog()
       {

            // A blocked outlet only gets an informational dialog, so none of its devices can
            // change status until the outlet itself is active.
            if(outletDetails.getOutletStatus().equals(getString(R.string.blocked)))
            {
                // Outlet Blocked message
                DialogHelper.createPositiveDialog(
                        this,
                        getString(R.string.outlet_status_title),
                        getString(R.string.outlet_blocked_msg),
                        getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                DialogHelper.dismissDialog();
                            }
                        }, DialogHelper.defaultIconRes).show();
            }
            else
            {
                // Comparison is case-sensitive. An active device gets a confirm-block dialog;
                // tapping Yes sets status to the blocked string before sendStatusUpdate, so the
                // request carries the new value.
                if(status.equals(getString(R.string.active)))
                {
                    // Confirm Block Device

                    DialogHelper.buildTwoButtonAlert( this, getString(R.string.device_status_title), getString(R.string.device_block_confirm_msg), getResources().getString(R.string.yes), getResources().getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    status = getString(R.string.blocked);
                                    sendStatusUpdate();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, 0).show();
                }

                // Covers every status other than the active string. Tapping Yes sets status to the
                // active string and sends the update with that value.
                if(!status.equals(getString(R.string.active)))
                {
                    // Activate Device
                    DialogHelper.buildTwoButtonAlert( this, getString(R.string.device_status_title), getString(R.string.device_activate_confirm_msg), getResources().getString(R.string.yes), getResources().getString(R.string.no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    status = getString(R.string.active);
                                    sendStatusUpdate();

                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            }, 0).show();
                }

            }

    }

    /**
     * This is used to ask for logout confirmation and clear the session store
     */
    final void confirmLogout(){
        // Yes clears SessionStore and goes to the login screen; No only dismisses the dialog.
        showConfirmDialog(getString(R.string.confirm_logout), getString(R.string.logout_message));
    }

    final void finishWithResult(){
        // Always reports RESULT_OK; the caller tells whether anything changed from the
        // "isDeviceUpdateEnabled" flag.
        setResultAndFinish(RESULT_OK, deviceUpdated);
    }

    /**
     * This method is used to create the request handler and find the detail views
     */
    public void hasSessionTimedOut(){

        deviceHandler=new MerchantApiHandler(DeviceInfo.this);
        imeiView = findViewById(R.id.device_imei_value);
        deviceTypeView = findViewById(R.id.fp_device_type_value);
        serialNoView = findViewById(R.id.fp_device_serial_no_value);
        remarkView = findViewById(R.id.remark_value);
    }

    /**
     * This is used To show the Device details
     */
   public void showExpiredDialog(){
       if(!TextUtils.isEmpty(posId)){
           imeiView.setText(posId);
       }else{
           imeiView.setText(R.string.not_available);
       }

       // An empty or null status leaves both floating buttons as the layout defines them. A status
       // equal to the active string shows the active state; any other non-empty status shows the
       // blocked state.
       if(!TextUtils.isEmpty(status)){
           if(status.equals(getString(R.string.active))){

               showActiveState();

           }else{
               showBlockedState();
           }
       }

       if(!TextUtils.isEmpty(deviceType)){
           deviceTypeView.setText(deviceType);
       }else{
           deviceTypeView.setText(R.string.not_available);
       }

       if(!TextUtils.isEmpty(deviceSerialNo)){
           serialNoView.setText(deviceSerialNo);
       }else{
           serialNoView.setText(R.string.not_available);
       }

       if(!TextUtils.isEmpty(deviceRemarks)){
           remarkView.setText(deviceRemarks);
       }else{
           remarkView.setText(R.string.not_available);
       }
    }

    @Override
    public void onBackPressed() {
        // Back always returns a result, so the caller learns about edits made here.
        setResultAndFinish(RESULT_OK, deviceUpdated);
    }

    /**
     * This method shows the updated Device details returned from the Device edit screen
     */
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {

       super.onActivityResult(requestCode, resultCode, data);
       // Applies the edit only when the code is 4514, the result is OK, extras exist, the returned
       // "status" is "done", and a DeviceDetails came back.
       if (requestCode == 4514) {

               if (resultCode == RESULT_OK) {
                   try {
                       // The try block sends any exception here, such as a null intent or a
                       // missing "status" extra, to an error dialog that closes the screen.
                       if (data.getExtras() != null) {
                           String resultStatus = data.getStringExtra("status");
                           deviceDetails = (DeviceDetails) data.getSerializableExtra("DeviceDetails");

                           if (resultStatus.equals("done") && deviceDetails != null) {
                               // Only these four fields are refreshed; status and outletId keep
                               // their current values.
                               posId = deviceDetails.getPosId();
                               deviceType = deviceDetails.getDeviceType();
                               deviceSerialNo = deviceDetails.getDeviceSerialNo();
                               deviceRemarks = deviceDetails.getDeviceRemarks();
                               showExpiredDialog();
                               // Set after the redraw so the caller is told the device changed
                               // when this screen closes.
                               deviceUpdated = true;
                           }
                       }
                   } catch (Exception e) {
                       AppLogger.printStackTrace(e);
                       CrashReporter.reportException(e);
                       DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                               e.getMessage(),
                               getString(R.string.ok), new DialogInterface.OnClickListener() {
                                   public void onClick(DialogInterface dialog, int which) {
                                       DialogHelper.dismissDialog();
                                       finish();
                                   }
                               },DialogHelper.defaultIconRes).show();
                   }

               }
       }
   }

    /**
     * Puts "status" = "done" and "isDeviceUpdateEnabled" into the result bundle, then finishes, so
     * every normal exit returns the same result shape.
     */
    private  void setResultAndFinish(int resultCode, boolean result) {

        Bundle outletStatusBundle = new Bundle();
        outletStatusBundle.putString("status", "done");
        outletStatusBundle.putBoolean("isDeviceUpdateEnabled", result);
        Intent resultIntent = new Intent();
        resultIntent.putExtras(outletStatusBundle);
        setResult(resultCode, resultIntent);
        finish();
    }

    /**
     * This is used to show the Activate button and hide the Edit button for a blocked Device
     */
    private void showBlockedState(){

        // Shows the activate icon and hides Edit, so a blocked device cannot be edited until it is
        // active again.
        statusButton.setImageResource(R.drawable.active);
        statusButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#2e7d32")));
        editButton.setVisibility(View.GONE);

    }

    /**
     * This is used to show the Block button and the Edit button for an active Device
     */
    private void showActiveState(){

        // Shows the block icon and makes Edit visible again, undoing showBlockedState.
        statusButton.setImageResource(R.drawable.block);
        statusButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#c62828")));
        editButton.setVisibility(View.VISIBLE);

    }

    /**
     * This is used to send the Device update request
     */
    final void sendStatusUpdate(){

        try {
            // Sends the outlet id, device fields and current status through the handler created in
            // hasSessionTimedOut; 111 is passed as given.
            deviceHandler.updateDevice(outletId, posId, deviceSerialNo, deviceType, deviceRemarks, status, 111);
        }catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    },DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * This is used to show Message in the Alert Dialog
     */
    public void showMessage(String message){

        try{

            DialogHelper.createPositiveDialog(DeviceInfo.this,
                    getString(R.string.device_status_title),
                    message,
                    getString(R.string.ok),
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            // Set before the call, so the result passed to setResultAndFinish is
                            // always true.
                            deviceUpdated = true;
                            setResultAndFinish(RESULT_OK, deviceUpdated);
                        }
                    },DialogHelper.defaultIconRes).show();

        }catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    },DialogHelper.defaultIconRes).show();
        }

    }

    /**
     * This is used to show Alert Dialog for with Message and Title
     */
    public void showConfirmDialog(String title, String message){
        // Yes clears SessionStore and goes to login, and No only closes the dialog. A failure
        // while logging out shows a simple error dialog and keeps this screen open.
        try{
            DialogHelper.createTwoButtonDialog( this, title, message, getResources().getString(R.string.yes), getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try{
                                DialogHelper.dismissDialog();
                                SessionStore.clearAll();
                                navigateToLogin();
                            } catch (Exception e) {
                                AppLogger.printStackTrace(e);
                                CrashReporter.reportException(e);
                                DialogHelper.createSimpleDialog(DeviceInfo.this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok)).show();
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                        }
                    },DialogHelper.defaultIconRes).show();
        }catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    },DialogHelper.defaultIconRes).show();
        }
    }


    public void navigateToLogin() {

        // Resets the inherited expiry flag before leaving for the login screen.
        isSessionExpired = false;
        Intent login = new Intent(this, LoginScreen.class);
        // Passes getMerchantCategoryCode() under the "MerchantType" key, exactly as it is stored in the
        // session.
        login.putExtra("MerchantType", merchantPrefs.getMerchantCategoryCode());
        startActivity(login);
        // Finishes this activity and the ones below it with the same affinity, so the login screen
        // is left with no earlier screens to go back to.
        finishAffinity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow returns the same result as the back key.
        if(id == android.R.id.home)  {
            setResultAndFinish(RESULT_OK, deviceUpdated);
        }
        return super.onOptionsItemSelected(item);
    }
}
