/*
 * Shows the merchant's registered devices in a RecyclerView, built from a DeviceManagementResponse
 * passed in the launching Intent under "deviceManagementResponse". The refresh icon and the
 * results of registration (request 997) or device selection (998) go through refreshDevices, which
 * asks IposWebserviceHandler to reload the list when AppConfig allows it. showDevices redraws the
 * list from a response given as an argument. The session timer inherited from SessionTimer is
 * restarted from sessionStartTime in onCreate and onResume, and the isSessionExpired flag controls
 * back navigation. Logout goes through a Yes/No dialog, then clears SessionStore and returns to
 * LoginScreen with the task's activities finished.
 */
package integra.itransaction.ipay.activities.individual_merchant.device_management;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.adapter.MerchantDeviceListAdapter;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.DeviceManagementResponse;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.OUTPUT;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.List;

/**
 * <h1>MerchantDeviceListActivity</h1>
 * A view for holding the list of registered devices of the merchant,
 * Add and refresh actions are implemented
 * SessionTimer is used as super class to implement the session timeout
 * below features are implemented
 * <ol>
 *     <li>
 *         Display the list of devices in recyclerview using MerchantDeviceListAdapter
 *     </li>
 *     <li>
 *         Add new device by opening MerchantDeviceRegistration
 *     </li>
 *     <li>
 *         Refresh the list after a device is registered or updated
 *     </li>
 * </ol>
 **/
public class MerchantDeviceListActivity extends SessionTimer {

    /**
     * Built in onCreate with this activity; refreshDevices uses it to request the device list
     * again.
     */
    IposWebserviceHandler deviceHandler = null;
    private AppConfig appSettings;
    private SessionState sessionState;
    private LinearLayoutCompat mainLayout;
    private BottomNavigationView bottomNavigation;
    RecyclerView deviceRecyclerView;
    /**
     * Only showDeviceList assigns this from the launch Intent; showDevices works from its argument
     * and leaves it unchanged.
     */
    private DeviceManagementResponse deviceResponse;
    /**
     * Replaced by a new adapter on every non-empty load rather than updated in place.
     */
    MerchantDeviceListAdapter adapter;
    /**
     * emptyView is shown whenever the list is hidden, on a null response or on zero devices.
     */
    AppCompatTextView listTitle, emptyView;
    AppCompatImageView refreshButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure during setup, such as a missing view or a null action bar, is logged,
        // reported and shown as an AE201 dialog. The activity stays open with whatever was set up
        // before the failure.
        try {
            super.onCreate(savedInstanceState);
            appSettings = AppConfig.getInstance();
            sessionState = SessionState.getInstance();
            if (appSettings.isReady()) {
                // FLAG_SECURE blocks screenshots and non-secure capture of this window, but only
                // when AppConfig reports it is ready.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.individual_merchant_device_lists);
            mainLayout = findViewById(R.id.ll_main);
            // Touches are dropped while another window covers this layout.
            mainLayout.setFilterTouchesWhenObscured(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // getSupportActionBar() returns the toolbar here only because setSupportActionBar ran
            // on the line before.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, true);
            deviceHandler =new IposWebserviceHandler(this);

            emptyView = findViewById(R.id.tv_no_list_found);

            // The start time is recorded before startTimer so SessionTimer measures from this
            // moment; onResume repeats both steps.
            sessionStartTime = getCurrentTime();
            startTimer(this);
            AppLogger.logInfo("***** Timer ***** Start ***** MerchantDeviceListActivity.onCreate ***** " + sessionStartTime);

            listTitle = findViewById(R.id.list);
            listTitle.setText(R.string.device_list);
            refreshButton=findViewById(R.id.refresh);
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshDevices();
                }
            });

            bottomNavigation = findViewById(R.id.bottom_device_navigation);
            bottomNavigation.setOnNavigationItemSelectedListener(new MerchantDeviceListNavListener(
                    MerchantDeviceListActivity.this));
            // The recycler view must be found before showDeviceList, which sets its visibility and
            // adapter.
            deviceRecyclerView = findViewById(R.id.recycler_view);
            // If the Intent extra is missing, showDeviceList finishes the activity right away.
            showDeviceList();

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String errorTile = getString(R.string.app_error);
            String errorMessage = "AE201 :" + getString(R.string.oops_went_wrong);
            Dialog dialog = DialogHelper.createSimpleDialog(this, errorTile, errorMessage, getString(R.string.ok));
            dialog.show();
        }

    }

    /**
     * Delegates to onBackPressed, which only finishes the activity when isSessionExpired is false.
     */
    final void showExpiredDialog() {
        onBackPressed();
    }


    /**
     * Reads the list from the Intent. For example, a response with 3 OUTPUT entries shows 3 rows,
     * 0 entries shows the empty text, and a missing extra shows a toast and finishes. A null
     * OUTPUT list throws at size(), which onCreate's catch turns into the AE201 dialog.
     */
    private void showDeviceList() {
        int deviceSize;
        deviceResponse = (DeviceManagementResponse) getIntent().getSerializableExtra("deviceManagementResponse");
        if (deviceResponse != null) {
            List<OUTPUT> OUTPUTarray = deviceResponse.getOUTPUT();
            // The list is made visible first and hidden again below if the count is zero.
            deviceRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            deviceSize = OUTPUTarray.size();

            if (deviceSize > 0) {
                // Rows here get DeviceListItemClickListener, while showDevices gives them
                // DeviceListItemSelectListener.
                adapter = new MerchantDeviceListAdapter(OUTPUTarray, new DeviceListItemClickListener(this));
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                deviceRecyclerView.setLayoutManager(layoutManager);
                deviceRecyclerView.setItemAnimator(new DefaultItemAnimator());
                deviceRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                deviceRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            deviceRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Parsing Failed or Improper Response", Toast.LENGTH_SHORT).show();
            finish();

        }
    }

    /**
     * This is the public counterpart of showDeviceList and takes the response as an argument
     * instead of reading the Intent. Exceptions are not caught here, so a null OUTPUT list
     * propagates to the caller. Each call creates a fresh layout manager and adapter.
     */
    public void showDevices(DeviceManagementResponse response) {
        int deviceSize;
        if (response != null) {
            List<OUTPUT> OUTPUTarray = response.getOUTPUT();
            deviceRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            deviceSize = OUTPUTarray.size();

            if (deviceSize > 0) {
                adapter = new MerchantDeviceListAdapter(OUTPUTarray, new DeviceListItemSelectListener(this));
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                deviceRecyclerView.setLayoutManager(layoutManager);
                deviceRecyclerView.setItemAnimator(new DefaultItemAnimator());
                deviceRecyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                deviceRecyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            deviceRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Parsing Failed or Improper Response", Toast.LENGTH_SHORT).show();
            // A null response closes the screen after the toast, just as a missing launch extra
            // does.
            finish();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When checkMemory returns true, onResume returns early and the session timer is not
        // restarted.
        if (AppUtils.checkMemory(this)) {
            return;
        }
        // The session clock restarts each time the activity returns to the foreground.
        sessionStartTime = getCurrentTime();
        startTimer(this);
        AppLogger.logInfo("***** Timer ***** Start ***** DeviceList.onResume ***** " + sessionStartTime);
    }


    @Override
    public void onDestroy() {
        // An exception from finish or super.onDestroy is logged and reported, not rethrown.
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
        // Back is ignored entirely while isSessionExpired is true.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen; the result still comes from
        // super.onOptionsItemSelected.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 997 matches the literal used in openRegistration; any other request code falls
            // through the switch unhandled.
            final int REQ_CODE_REGISTER = 997;
            final int REQ_CODE_SELECT_DEVICE = 998;
            switch (requestCode) {
                case REQ_CODE_REGISTER:
                    // A registration result refreshes only when RESULT_OK, extras present and
                    // status equal to "done". A missing status extra makes equals throw
                    // NullPointerException, and the catch below turns that into a dialog that
                    // closes the screen.
                    if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                        String resultString = data.getStringExtra("status");
                        if (resultString.equals("done")) {
                            refreshDevices();
                        }
                    }
                    break;
                case REQ_CODE_SELECT_DEVICE:
                    if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                        String resultString = data.getStringExtra("status");
                        // The update flag defaults to false when absent, so a status of "done"
                        // without it leaves the list as it is.
                        boolean deviceupdated = data.getBooleanExtra("isDeviceUpdateEnabled", false);
                        if (resultString.equals("done") && deviceupdated) {
                            refreshDevices();
                        }
                    }
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Pressing OK on this dialog dismisses it and closes this screen.
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), e.getMessage(), getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes)
                    .show();
        }

    }


    /**
     * Yes dismisses the dialog, clears SessionStore and only then calls hasSessionTimedOut, so the
     * login screen starts with the store already empty. No only dismisses the dialog.
     */
    public void showConfirmDialog(String title, String message) {
        try {
            Dialog dialog = DialogHelper.createTwoButtonDialog(this, title, message, getResources().getString(R.string.yes), getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                DialogHelper.dismissDialog();
                                SessionStore.clearAll();
                                hasSessionTimedOut();
                            } catch (Exception e) {
                                AppLogger.printStackTrace(e);
                                // A failure while clearing or navigating is reported and shown in
                                // a new dialog, and the user stays on this screen.
                                CrashReporter.reportException(e);
                                String errorTitle = getString(R.string.oops_went_wrong);
                                String errorMessage = getString(R.string.exception_occured) + e.getMessage();
                                Dialog errorDialog = DialogHelper.createSimpleDialog(MerchantDeviceListActivity.this, errorTitle, errorMessage, getString(R.string.ok));
                                errorDialog.show();
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                        }
                    }, DialogHelper.defaultIconRes);
            dialog.show();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    public void hasSessionTimedOut() {
        try {
            // isSessionExpired is reset to false before the activity leaves for LoginScreen.
            isSessionExpired = false;
            Intent intent = new Intent(this, LoginScreen.class);
            // The extra key "MerchantType" carries the merchant type (1001 or 1002) from
            // SessionState, as LoginScreen reads it.
            intent.putExtra("MerchantType", sessionState.getMerchantCategoryCode());
            startActivity(intent);
            // finishAffinity finishes this activity and those below it in the same task, so back
            // from LoginScreen cannot return to them.
            finishAffinity();
        } catch (Exception e) {
            // This path reports the exception but does not print it through AppLogger.
            CrashReporter.reportException(e);
            String errorMessage = getString(R.string.exception_occured) + e.getMessage();
            Dialog dialog = DialogHelper.createSimpleDialog(MerchantDeviceListActivity.this, getString(R.string.oops_went_wrong), errorMessage, getString(R.string.ok));
            dialog.show();
        }
    }

    final void openRegistration() {
        // Starts registration with request code 997 so that onActivityResult can route the result
        // to refreshDevices.
        Intent registrationIntent = new Intent(this, MerchantDeviceRegistration.class);
        startActivityForResult(registrationIntent, 997);

    }

    final void refreshDevices(){
        try {
            // When AppConfig.isDeviceListRefreshEnabled is false, a click or a returned result
            // does nothing. The reloaded list is not drawn in this method.
            if (appSettings.isDeviceListRefreshEnabled()) {
                deviceHandler.loadMerchantDeviceList();
            }
        }catch(Exception e){
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // Pressing OK on this error dialog closes the screen.
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured)+ e.getMessage(), getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }, DialogHelper.defaultIconRes)
                    .show();
        }
    }

    /**
     * SessionStore is cleared only when the user answers Yes.
     */
    final void confirmLogout(){
        // The title and message come from string resources, and the Yes handler of
        // showConfirmDialog runs the logout steps.
        showConfirmDialog(getString(R.string.confirm_logout), getString(R.string.logout_message));
    }
}
