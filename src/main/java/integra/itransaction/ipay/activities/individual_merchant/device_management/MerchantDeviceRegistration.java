/*
 * Runs the form that registers a new merchant device or, when the starting intent sets
 * isUpdateRequestEnabled, edits the device passed in as deviceInfo. onCreate builds the form,
 * pre-fills it in update mode and then attaches watchers that set hasChanges. The register item of
 * the bottom navigation calls submit, which validates the three fields through showExpiredDialog
 * and passes them to IposWebserviceHandler. hasSessionTimedOut and showUpdateSuccessDialog are
 * public success dialogs whose OK button calls returnResult, which sends the entered values back
 * with RESULT_OK. Back, the toolbar home button and the navigation back item all go through
 * confirmExit.
 */
package integra.itransaction.ipay.activities.individual_merchant.device_management;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.OUTPUT;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.Objects;

public class MerchantDeviceRegistration extends SessionTimer {
	AppCompatEditText deviceNameInput, deviceImeiInput, deviceModelInput;

	private AppCompatTextView titleView;

	/**
	 * Set to true by RegistrationTextWatcher on any edit. In update mode, submit sends no request
	 * while it is still false.
	 */
	boolean hasChanges = false;

	private AppConfig appSettings;

	/**
	 * Read from the starting intent. It selects the title, the register item's icon and label, the
	 * exit message and which web service call submit makes.
	 */
	public boolean isUpdate;

	/**
	 * The record being updated. It is null when no extra was sent, and then the form stays empty.
	 * In update mode, submit passes its status on unchanged.
	 */
	OUTPUT deviceInfo;

	// Initialize the handlers
	IposWebserviceHandler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			appSettings = AppConfig.getInstance();

			if (appSettings.isReady()) {
				// Prevent screenshots
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
			}

			setContentView(R.layout.individual_merchant_device_registration);

			// Security
			NestedScrollView scrollView = findViewById(R.id.scrollViewLayout);
			// Discards touches delivered while another window covers this view, so taps through an
			// overlay do not reach the form.
			scrollView.setFilterTouchesWhenObscured(true);

			// Web service handler for the device requests
			handler = new IposWebserviceHandler(this);

			Toolbar toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowTitleEnabled(false);
			}
			AppUtils.setupToolbar(this, toolbar, true);

			// Retrieve the flag from previous activity
			isUpdate = getIntent().getBooleanExtra("isUpdateRequestEnabled", false);

			// getSerializableExtra returns null when the caller sent no "deviceInfo", as in
			// register mode, and the null check below depends on that.
			deviceInfo = (OUTPUT) getIntent().getSerializableExtra("deviceInfo");

			// Session timeout implementation
			sessionStartTime = getCurrentTime();
			startTimer(this);
			AppLogger.logInfo("***** Timer ***** Start ***** MerchantDeviceRegistration.onCreate ***** " + sessionStartTime);

			// Set up the Title text
			titleView = findViewById(R.id.title);

			deviceNameInput = findViewById(R.id.device_name);
			deviceImeiInput = findViewById(R.id.device_imei);
			deviceModelInput = findViewById(R.id.device_model);

			// In register mode the title keeps its layout text, and all three fields stay empty
			// and editable.
			if (isUpdate) {
				if (deviceInfo != null) {
					// The device IMEI cannot be edited when updating
					deviceImeiInput.setEnabled(false);

					if (!TextUtils.isEmpty(deviceInfo.getDevicename()))
						deviceNameInput.setText(deviceInfo.getDevicename());

					if (!TextUtils.isEmpty(deviceInfo.getDevicecode()))
						deviceImeiInput.setText(deviceInfo.getDevicecode());

					if (!TextUtils.isEmpty(deviceInfo.getDevicemodel()))
						deviceModelInput.setText(deviceInfo.getDevicemodel());
				}
				titleView.setText(R.string.update_device);
			}

			setupBottomNavigation();

			// Watchers are attached only after the pre-fill above, so those setText calls do not
			// set hasChanges. Attaching them earlier would let an untouched update pass the change
			// check in submit.
			addValidationWatcher(deviceNameInput);
			addValidationWatcher(deviceImeiInput);
			addValidationWatcher(deviceModelInput);
		}
		catch (Exception e) {
			// Any failure while building the screen is logged and reported, then shown in a dialog
			// whose OK button closes the activity.
			AppLogger.printStackTrace(e);
			CrashReporter.reportException(e);
			DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					DialogHelper.dismissDialog();
					MerchantDeviceRegistration.this.finish();
				}
			}, DialogHelper.defaultIconRes).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (AppUtils.checkMemory(this))
			return;

		// Restarts the session timer each time the screen returns to the foreground, measured from
		// now rather than from onCreate.
		sessionStartTime = getCurrentTime();
		startTimer(MerchantDeviceRegistration.this);
		AppLogger.logInfo("***** Timer ***** Start ***** DeviceList.onResume ***** " + sessionStartTime);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The toolbar up arrow asks for the same exit confirmation as the back key; the superclass
		// handler still runs afterwards.
		if (item.getItemId() == android.R.id.home) {
			confirmExit();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour, so the screen closes only after Yes in confirmExit.
		confirmExit();
	}

	/**
	 * Only the register item's icon and title change between the two modes. Its id stays
	 * R.id.register, so RegistrationNavListener routes both modes to submit.
	 */
	private void setupBottomNavigation() {
		BottomNavigationView bottomNavigationView= findViewById(R.id.bottom_device_reg_update_navigation);

		Menu menu = bottomNavigationView.getMenu();

		if (isUpdate) {
			menu.findItem(R.id.register).setIcon(R.drawable.update);
			menu.findItem(R.id.register).setTitle(getString(R.string.update));
		}
		else {
			menu.findItem(R.id.register).setIcon(R.drawable.register);
			menu.findItem(R.id.register).setTitle(getString(R.string.register));
		}

		bottomNavigationView.setOnNavigationItemSelectedListener(new RegistrationNavListener(this));
	}

	/**
	 * Asks before leaving. Yes finishes without calling setResult, so the caller receives
	 * RESULT_CANCELED, and No only dismisses the dialog. The two branches differ only in title and
	 * message.
	 */
	final void confirmExit() {
		if (isUpdate) {
			DialogHelper.buildTwoButtonAlert(this, getString(R.string.update), getString(R.string.exit_from_update_msg), getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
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
 	    else {
			DialogHelper.buildTwoButtonAlert(this, getString(R.string.registration), getString(R.string.exit_from_reg_msg), getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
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

	// Show validation errors
	private boolean showExpiredDialog() {
		// Checks the fields in a fixed order: IMEI empty, IMEI shorter than 14 characters, name
		// empty, model empty. It stops at the first failure, shows a snackbar and focuses that
		// field, and returns true only when every check passes. Example: a 13-character IMEI fails
		// the second check, so only the IMEI message appears even if the name and model are also
		// blank.
		String errMsg = null;
		if (TextUtils.isEmpty(Objects.requireNonNull(deviceImeiInput.getText()).toString())) {
			errMsg = getString(R.string.device_imei_is_mandatory);
			DialogHelper.showSnackbar(deviceImeiInput, errMsg, 0);
			deviceImeiInput.requestFocus();
			return false;
		}
		else if (deviceImeiInput.getText().toString().length() < 14) {
			errMsg = getString(R.string.device_imei_length_validation);
			DialogHelper.showSnackbar(deviceImeiInput, errMsg, 0);
			deviceImeiInput.requestFocus();
			return false;
		}
		else if (TextUtils.isEmpty(Objects.requireNonNull(deviceNameInput.getText()).toString())) {
			errMsg = "Device Name is Mandatory";
			DialogHelper.showSnackbar(deviceNameInput, errMsg, 0);
			deviceNameInput.requestFocus();
			return false;
		}
		else if (TextUtils.isEmpty(Objects.requireNonNull(deviceModelInput.getText()).toString())) {
			errMsg = "Device Model is Mandatory";
			DialogHelper.showSnackbar(deviceModelInput, errMsg, 0);
			deviceModelInput.requestFocus();
			return false;
		}
		return true;
	}

	// Show the registration success dialog
	public void hasSessionTimedOut() {
		// Shows a success dialog that cannot be cancelled. content1 is hidden and content2 holds
		// the registration message, so the OK button is the only way on to returnResult.
		try {
			String title = getString(R.string.device_reg_success_title);
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.dialog_sign_up_success);
			dialog.setTitle(title);
			dialog.setCancelable(false);

			// Set the content
			AppCompatTextView content_1 = dialog.findViewById(R.id.content1);
			content_1.setVisibility(View.GONE);

			AppCompatTextView content_2 = dialog.findViewById(R.id.content2);
			content_2.setText(R.string.device_reg_success_msg);

			// Close the dialog and return the result
			MaterialButton okButton = dialog.findViewById(R.id.ok);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					returnResult();
				}
			});
			dialog.show();
		}

		catch (Exception e) {
			AppLogger.printStackTrace(e);
			CrashReporter.reportException(e);
			// If the dialog cannot be built, the error dialog's OK button closes the activity
			// without setting a result.
			DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), e.getMessage(), getString(R.string.ok),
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
	 * Returns status "done" plus deviceName, deviceModel and deviceImei, read from the fields when
	 * OK is tapped, with RESULT_OK, then closes the screen.
	 */
	final void returnResult() {
		Bundle returnBundle = new Bundle();
		returnBundle.putString("status", "done");

		String deviceName = Objects.requireNonNull(deviceNameInput.getText()).toString();
		returnBundle.putString("deviceName", deviceName);

		String deviceModel = Objects.requireNonNull(deviceModelInput.getText()).toString();
		returnBundle.putString("deviceModel", deviceModel);

		String deviceImei = Objects.requireNonNull(deviceImeiInput.getText()).toString();
		returnBundle.putString("deviceImei", deviceImei);

		Intent intent = new Intent();
		intent.putExtras(returnBundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	// UI updation to be done after updation of merchant device
	public void showUpdateSuccessDialog(String msg) {
		// Follows the same flow as hasSessionTimedOut, with the update title and the update
		// success message from resources.
		try {
			String title = getString(R.string.device_update_title);
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.dialog_sign_up_success);
			dialog.setTitle(title);
			dialog.setCancelable(false);

			// Set the content
			AppCompatTextView content_1 = dialog.findViewById(R.id.content1);
			content_1.setVisibility(View.GONE);

			AppCompatTextView content_2 = dialog.findViewById(R.id.content2);
			content_2.setText(R.string.device_updation_success_msg);

			// Close the dialog and return the result
			MaterialButton okButton = dialog.findViewById(R.id.ok);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					returnResult();
				}
			});
			dialog.show();
		}

		catch (Exception e) {
			AppLogger.printStackTrace(e);
			CrashReporter.reportException(e);
			DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), e.getMessage(), getString(R.string.ok),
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
	 * Sends nothing unless validation passes. In update mode it needs hasChanges and a Yes in a
	 * confirmation dialog before calling updateMerchantDevice; with no edits it only shows a
	 * snackbar. In register mode it calls registerMerchantDevice directly, but only while
	 * appSettings.isSilent() returns true.
	 */
	final void submit() {
		try {
			if(showExpiredDialog()) {
				// The values are captured here, so the confirmation dialog sends the text that was
				// present when register was tapped.
				String deviceImei = Objects.requireNonNull(deviceImeiInput.getText()).toString();
				String deviceName = Objects.requireNonNull(deviceNameInput.getText()).toString();
				String deviceModel = Objects.requireNonNull(deviceModelInput.getText()).toString();

				if (isUpdate) {
					if (hasChanges) {

						DialogHelper.createTwoButtonDialog(MerchantDeviceRegistration.this, getString(R.string.device_update_title), getString(R.string.update_device_confirm_msg), getString(R.string.yes), getString(R.string.no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								DialogHelper.dismissDialog();

								try {
									// Update the Merchant Device
									handler.updateMerchantDevice(deviceImei, deviceName, deviceModel, deviceInfo.getStatus());
								}
								catch (Exception ex) {
									AppLogger.printStackTrace(ex);
									DialogHelper.createSimpleDialog(MerchantDeviceRegistration.this, getString(R.string.exception), ex.getMessage(), getString(R.string.ok)).show();
									CrashReporter.reportException(ex);
								}
							}
						}, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								DialogHelper.dismissDialog();
							}
						}, DialogHelper.defaultIconRes).show();
					}
					else {
						String msg = getString(R.string.no_changes_in_device_msg);
						DialogHelper.showSnackbar(titleView, msg, 0);
					}
				}
				else {
					if (appSettings.isSilent()) {
						// Register the Device
						handler.registerMerchantDevice(deviceImei, deviceName, deviceModel);
					}
				}
			}
		}
		catch (Exception ex) {
			// Covers validation and the register call; the error is logged, shown and reported,
			// and the screen stays open.
			AppLogger.printStackTrace(ex);
			DialogHelper.createSimpleDialog(this, getString(R.string.exception), ex.getMessage(), getString(R.string.ok)).show();
			CrashReporter.reportException(ex);
		}
	}

	private void addValidationWatcher(AppCompatEditText deviceInput) {
		// Each field gets its own watcher instance, and all of them write to the same hasChanges
		// flag.
		deviceInput.addTextChangedListener(new RegistrationTextWatcher(this));
	}
}
