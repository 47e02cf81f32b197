/*
 * Runs one screen for either registering a new device under an outlet or editing an existing one,
 * chosen by the "isUpdateRequestEnabled" intent extra. onCreate reads the outlet and device
 * objects from the intent, fills the outlet summary and, in update mode, the form, then loads the
 * type list into the spinner from a string array held in the shared AppConfig session. Submitting
 * validates the form and hands the values to MerchantApiHandler, directly for registration and
 * after a confirmation dialog for updates. The success dialogs close the activity with RESULT_OK;
 * the update path also returns the edited DeviceDetails and the OutletDetails. Leaving by back or
 * the toolbar's home button asks for confirmation first.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.MerchantApiHandler;
import integra.itransaction.ipay.handlers.SearchableSpinner;
import integra.itransaction.ipay.model.corporate_merchant.DeviceDetails;
import integra.itransaction.ipay.model.corporate_merchant.OutletDetails;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceRegistration extends SessionTimer {

    AppCompatEditText imeiInput;
    AppCompatEditText deviceNumberInput;
    AppCompatEditText remarkInput;
    SearchableSpinner fpTypeSpinner;

    /**
     * Seeded from deviceDetails in update mode; validateInputs, selectFpType, submitDevice and
     * showUpdateSuccess all read it, so an empty value means no type is chosen.
     */
    String deviceType;
    AppCompatTextView outletIdView;
    AppCompatTextView outletNameView;
    AppCompatTextView outletAccountView;
    private AppCompatTextView titleView;
    private BottomNavigationView bottomNavigation;
    private NestedScrollView scrollView;
    /**
     * Switches titles, menu labels, validation rules, the submit path and the exit dialog between
     * update and registration.
     */
    public boolean isUpdate;
    MerchantApiHandler deviceHandler;
    DeviceDetails deviceDetails;
    OutletDetails outletDetails;
    ArrayList<String> fpTypes;
    String outletId;
    String outletName;
    String outletAccountNumber;
    String deviceStatus;
    /**
     * Only read in this class: submitDevice refuses an update while it is false, so something
     * outside this class must set it for an update to go through.
     */
    boolean hasChanges = false;
    private AppConfig appSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is logged, reported, and shown in a dialog whose OK button
        // closes the screen, because the form may be only half built.
        try {
            appSession = AppConfig.getInstance();
            // FLAG_SECURE is set only when the shared session reports ready; otherwise the window
            // stays unsecured.
            if (appSession.isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.device_registration);
            scrollView = findViewById(R.id.scrollViewLayout);
            scrollView.setFilterTouchesWhenObscured(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            AppUtils.setupToolbar(this, toolbar, true);
            fpTypeSpinner = findViewById(R.id.fp_type_value);
            // Missing extras give false and null, so a plain launch opens an empty registration
            // form.
            isUpdate = getIntent().getBooleanExtra("isUpdateRequestEnabled", false);
            deviceDetails = (DeviceDetails) getIntent().getSerializableExtra("DeviceDetails");
            outletDetails = (OutletDetails) getIntent().getSerializableExtra("outletDetails");
            deviceHandler = new MerchantApiHandler(this);
            sessionStartTime = getCurrentTime();
            startTimer(this);
            // bindOutletDetails must run first: it copies the outlet values that showOutletDetails
            // then prints.
            bindOutletDetails();
            showOutletDetails();
            titleView = findViewById(R.id.title);
            imeiInput = findViewById(R.id.device_imei);
            deviceNumberInput = findViewById(R.id.device_number);
            remarkInput = findViewById(R.id.remark);
            // If update mode arrives without DeviceDetails, only the title changes and the fields
            // stay empty.
            if (isUpdate) {
                if (deviceDetails != null) {
                    deviceNumberInput.setVisibility(View.VISIBLE);
                    // The IMEI keeps its stored value and cannot be edited in update mode;
                    // validateInputs skips its checks then.
                    imeiInput.setEnabled(false);
                    imeiInput.setText(deviceDetails.getPosId());
                    deviceNumberInput.setText(deviceDetails.getDeviceSerialNo());
                    remarkInput.setText(deviceDetails.getDeviceRemarks());
                    deviceType = deviceDetails.getDeviceType();
                }
                titleView.setText(R.string.update_device);
            }
            //listeners
            fpTypeSpinner.setOnItemSelectedListener(new DeviceRegistrationSpinnerListener(this));
            setupBottomNavigation();
            // Must run after deviceType is assigned above, because populateFpTypes preselects that
            // value in update mode.
            loadFpTypes();
            addTextWatcher(imeiInput);
            addTextWatcher(deviceNumberInput);
            addTextWatcher(remarkInput);
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + ex.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogHelper.dismissDialog();
                    finish();
                }
            }, DialogHelper.defaultIconRes).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When AppUtils.checkMemory returns true, the method returns before the session timer is
        // restarted.
        if(AppUtils.checkMemory(this)){
            return;
        }
        // Resets the session start so time spent elsewhere is not counted against this screen.
        sessionStartTime = getCurrentTime();
        startTimer(this);
        AppLogger.logInfo("***** Timer ***** Start ***** DeviceRegistration.onResume ***** " + sessionStartTime);

    }

    /**
     * Each of the three fields gets its own watcher instance, each built with this activity.
     */
    private void addTextWatcher(AppCompatEditText fieldRef) {
        DeviceRegistrationTextWatcher watcher = new DeviceRegistrationTextWatcher(this);
        fieldRef.addTextChangedListener(watcher);
    }

    /**
     * Checks run in order and stop at the first failure, which shows a snackbar and moves focus;
     * true means all applicable checks passed.
     */
    private boolean validateInputs() {
        boolean result = true;
        if (TextUtils.isEmpty(imeiInput.getText().toString()) && !isUpdate) {
            String msg = getString(R.string.device_imei_is_mandatory);
            DialogHelper.showSnackbar(imeiInput, msg, 0);
            imeiInput.requestFocus();
            result = false;
        } else if (imeiInput.getText().toString().length() < 14 && !isUpdate) {
            String msg = getString(R.string.device_imei_length_validation);
            DialogHelper.showSnackbar(imeiInput, msg, 0);
            imeiInput.requestFocus();
            result = false;
        } else if (TextUtils.isEmpty(deviceType) && isUpdate) {
            String msg = getString(R.string.select_fp_type);
            DialogHelper.showSnackbar(fpTypeSpinner, msg, 0);
            fpTypeSpinner.requestFocus();
            result = false;
        } else if (!TextUtils.isEmpty(deviceType) && TextUtils.isEmpty(deviceNumberInput.getText().toString())) {
            String msg = getString(R.string.device_sno_is_mandatory);
            DialogHelper.showSnackbar(imeiInput, msg, 0);
            deviceNumberInput.requestFocus();
            result = false;
        }
        return result;
    }

    /**
     * Shown after a registration; the dialog cannot be cancelled, so OK is the only way out, and
     * it finishes with RESULT_OK.
     */
    public void showRegistrationSuccess() {
        try {
            String screenTitle = getString(R.string.device_reg_success_title);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_sign_up_success);
            dialog.setTitle(screenTitle);
            dialog.setCancelable(false);
            AppCompatTextView content1 = dialog.findViewById(R.id.content1);
            // The shared sign-up layout is reused, so its first text line is hidden and only the
            // second carries the message.
            content1.setVisibility(View.GONE);
            AppCompatTextView content2 = dialog.findViewById(R.id.content2);
            content2.setText(R.string.device_reg_success_msg);
            MaterialButton okButton = dialog.findViewById(R.id.ok);

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    int resultCode = Activity.RESULT_OK;
                    finishWithResult(resultCode);
                }
            });
            dialog.show();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), ex.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogHelper.dismissDialog();
                    finish();
                }
            }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * Returns only a "status" of "done"; the caller gets no device data from a registration.
     */
    private void finishWithResult(int resultCode) {
        Bundle bundle = new Bundle();
        bundle.putString("status", "done");
        Intent nextScreen = new Intent();
        nextScreen.putExtras(bundle);
        setResult(resultCode, nextScreen);
        finish();
    }

    /**
     * Uses the same "DeviceDetails" and "outletDetails" keys this activity reads in onCreate, so
     * the caller can read them back under those names.
     */
    final void finishWithDevice(int results, DeviceDetails deviceDetail, OutletDetails outletDetails) {
        Bundle outletBundle = new Bundle();
        outletBundle.putString("status", "done");
        outletBundle.putSerializable("DeviceDetails", deviceDetail);
        outletBundle.putSerializable("outletDetails", outletDetails);
        Intent nextScreen = new Intent();
        nextScreen.putExtras(outletBundle);
        setResult(results, nextScreen);
        finish();
    }

    /**
     * A null or empty list shows an error dialog and leaves the spinner unfilled.
     */
    public void populateFpTypes(ArrayList<String> fpTypes) {
        if (fpTypes != null && fpTypes.size() > 0) {
            AppUtils.setSearchableSpinnerList(DeviceRegistration.this, fpTypeSpinner, fpTypes);
            if (isUpdate) {
                selectFpType(deviceType);
            }
        } else {
            String msg = getString(R.string.fp_type_error_msg);
            String title = getString(R.string.fp_type_error_title);
            DialogHelper.createSimpleDialog(this, title, msg, getString(R.string.ok)).show();
        }
    }

    /**
     * Looks the value up in the session's card list, the same list loadFpTypes stored. For a list
     * ["A", "B"] and value "B", position 1 is selected with a fresh adapter that replaces the one
     * set by populateFpTypes; a value not in the list leaves the spinner as it is.
     */
    private void selectFpType(String selectedValue) {
        if (!TextUtils.isEmpty(selectedValue)) {
            if (appSession.getCardList().contains(selectedValue)) {
                int selectedPosition = appSession.getCardList().indexOf(selectedValue);
                ArrayAdapter dataAdapter = new ArrayAdapter(DeviceRegistration.this, android.R.layout.simple_spinner_item, appSession.getCardList());
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                fpTypeSpinner.setAdapterAndSelection(selectedPosition, dataAdapter);
            }
        }
    }

    /**
     * The resource array is written into the shared AppConfig session, overwriting any earlier
     * card list, and the spinner is then filled from that session list, not from the local copy.
     */
    private void loadFpTypes() {
        fpTypes = new ArrayList<>();
        Collections.addAll(fpTypes, this.getResources().getStringArray(R.array.fp_type));
        appSession.setCardList(fpTypes);
        populateFpTypes(appSession.getCardList());
    }

    /**
     * On OK, the current form values and deviceType are written into deviceDetails, and the object
     * is returned to the caller with the outlet details. It reads the fields again at that moment
     * rather than using the values sent in submitDevice.
     */
    public void showUpdateSuccess() {
        try {
            String screenTitle = getString(R.string.device_update_title);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_sign_up_success);
            dialog.setTitle(screenTitle);
            dialog.setCancelable(false);
            AppCompatTextView content1 = dialog.findViewById(R.id.content1);
            content1.setVisibility(View.GONE);
            AppCompatTextView content2 = dialog.findViewById(R.id.content2);
            content2.setText(R.string.device_updation_success_msg);

            MaterialButton okButton = dialog.findViewById(R.id.ok);
            okButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    String submittedIMEI = imeiInput.getText().toString();
                    String deviceSno = deviceNumberInput.getText().toString();
                    String deviceRemark = remarkInput.getText().toString();
                    String fpType = deviceType;
                    //store updated values in deviceDetails object
                    deviceDetails.setPosId(submittedIMEI);
                    deviceDetails.setDeviceSerialNo(deviceSno);
                    deviceDetails.setDeviceType(fpType);
                    deviceDetails.setDeviceRemarks(deviceRemark);
                    finishWithDevice(Activity.RESULT_OK, deviceDetails, outletDetails);
                }
            });
            dialog.show();
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            CrashReporter.reportException(ex);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), ex.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogHelper.dismissDialog();
                    finish();
                }
            }, DialogHelper.defaultIconRes).show();
        }
    }

    /**
     * When outletDetails is null the three strings stay null, and showOutletDetails prints the
     * not-available text for each.
     */
    private void bindOutletDetails() {
        outletIdView = findViewById(R.id.outlet_id_value);
        outletNameView = findViewById(R.id.outlet_name_value);
        outletAccountView = findViewById(R.id.outlet_account_no_value);
        if (outletDetails != null) {
            outletId = outletDetails.getOutletId();
            outletName = outletDetails.getOutletName();
            outletAccountNumber = outletDetails.getOutletAccountNumber();
        }
    }

    /**
     * Each value is checked on its own, so a missing name still shows alongside a present ID.
     */
    private void showOutletDetails() {
        if (!TextUtils.isEmpty(outletId)) {
            outletIdView.setText(outletId);
        } else {
            outletIdView.setText(R.string.not_available);
        }
        if (!TextUtils.isEmpty(outletName)) {
            outletNameView.setText(outletName);
        } else {
            outletNameView.setText(R.string.not_available);
        }
        if (!TextUtils.isEmpty(outletAccountNumber)) {
            outletAccountView.setText(outletAccountNumber);
        } else {
            outletAccountView.setText(R.string.not_available);
        }
    }

    /*handling toolbar back press*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item only opens the exit dialog, and super is still called for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                confirmExit();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Yes calls finish without setResult, so the caller receives the default RESULT_CANCELED and
     * no data; No just closes the dialog. The two branches differ only in title and message.
     */
    final void confirmExit() {
        if (isUpdate) {
            String title = getString(R.string.update);
            String msg = getString(R.string.exit_from_update_msg);
            DialogHelper.buildTwoButtonAlert(this, title, msg, getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, 0).show();
        } else {
            String title = getString(R.string.registration);
            String msg = getString(R.string.exit_from_reg_msg);
            DialogHelper.buildTwoButtonAlert(this, title, msg, getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, 0).show();
        }
    }

    //handling back press
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    //saving device details
    final void submitDevice() {
        try {
            if (validateInputs()) {
                final String submittedIMEI = imeiInput.getText().toString();
                final String deviceSno = deviceNumberInput.getText().toString();
                final String fpType = deviceType;
                final String deviceRemark = remarkInput.getText().toString();
                if (isUpdate) {
                    // An update with no recorded change stops here with a snackbar and no
                    // confirmation or network call.
                    if (!hasChanges) {
                        String snackBarMsg = getString(R.string.no_changes_in_device_msg);
                        DialogHelper.showSnackbar(titleView, snackBarMsg, 0);
                        return;
                    }
                    final DialogInterface.OnClickListener yesButtonListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            try {
                                // The status is not editable here; it is taken from the stored
                                // device so the update keeps it as it was.
                                deviceStatus = deviceDetails.getStatus();
                                deviceHandler.updateDevice(outletId, submittedIMEI, deviceSno, fpType, deviceRemark, deviceStatus, 222);
                            } catch (Exception ex) {
                                AppLogger.printStackTrace(ex);
                                DialogHelper.createSimpleDialog(DeviceRegistration.this, getString(R.string.exception), ex.getMessage(), getString(R.string.ok)).show();
                                CrashReporter.reportException(ex);
                            }
                        }
                    };
                    DialogInterface.OnClickListener noButtonListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                        }
                    };
                    DialogHelper.createTwoButtonDialog(DeviceRegistration.this, getString(R.string.device_update_title), getString(R.string.update_device_confirm_msg), getString(R.string.yes), getString(R.string.no), yesButtonListener, noButtonListener, DialogHelper.defaultIconRes).show();
                } else {
                    // Registration skips confirmation and goes straight to the handler; its result
                    // is not handled in this method.
                    deviceHandler.registerDevice(outletId, submittedIMEI, deviceSno, fpType, deviceRemark);
                }
            }
        } catch (Exception ex) {
            AppLogger.printStackTrace(ex);
            DialogHelper.createSimpleDialog(DeviceRegistration.this, getString(R.string.exception), ex.getMessage(), getString(R.string.ok)).show();
            CrashReporter.reportException(ex);
        }
    }

    private void setupBottomNavigation() {
        bottomNavigation = findViewById(R.id.bottom_device_reg_update_navigation);
        Menu menu = bottomNavigation.getMenu();
        // The same menu item serves both modes; only its icon and title change, and its click
        // handling goes to DeviceRegistrationNavListener.
        if (isUpdate) {
            menu.findItem(R.id.register).setIcon(R.drawable.update);
            menu.findItem(R.id.register).setTitle(getString(R.string.update));
        } else {
            menu.findItem(R.id.register).setIcon(R.drawable.register);
            menu.findItem(R.id.register).setTitle(getString(R.string.register));
        }
        bottomNavigation.setOnNavigationItemSelectedListener(new DeviceRegistrationNavListener(this));
    }
}
