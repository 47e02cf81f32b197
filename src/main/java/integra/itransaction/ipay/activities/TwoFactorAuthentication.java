/*
 * Runs the one-time-password step for a merchant: onCreate builds a secure screen, shows the
 * merchant ID and name, and wires the consent box, authenticate button and resend link. In silent
 * mode the merchant comes from a serialized intent extra and a resend goes through
 * IposWebserviceHandler; otherwise the merchant comes from the session copy and a resend goes
 * through TransactionHandler. Submitting reads the OTP field and passes a six-character value to
 * TransactionHandler.startCaptureWithInput. Public methods then move the flow on: the OTP-sent
 * step starts a countdown, and the day-begin step optionally checks terms before opening
 * HomeScreen. bindViews must run before anything touches the handlers or views it assigns.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.model.ipos_pojo.GetInformationResp;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

public class TwoFactorAuthentication extends LoginBaseActivity {
	CountDownTimer otpCountDownTimer;
	String merchantId, merchantName;
	private SessionState userPrefs;
	IposWebserviceHandler outletHandler;
	GetInformationResp merchantDetail;
	TransactionHandler otpHandler;
	AppConfig appState;
	/**
	 * The six digit fields only get watchers in setupOtpFields; submitOtp reads otpEditText, not
	 * these fields.
	 */
	AppCompatEditText otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6;
	AppCompatCheckBox consentCheckBox;
	/**
	 * Starts empty and is overwritten by getOtpLength on every submit, so it always holds the
	 * latest text read from otpEditText.
	 */
	String otpValue = "";
	MaterialButton authenticateButton;
	AppCompatTextView otpCounterView, resendOtpView, merchantIdView, merchantNameView;
	ProgressBar otpProgressBar;
	/**
	 * Assigned in startOtpCountdown and run once there; it is null until an OTP has been generated
	 * successfully.
	 */
	Runnable countdownRunnable;
	AppCompatImageButton merchantProfileButton;
	AppCompatEditText otpEditText;
	private NestedScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			appState = AppConfig.getInstance();
			userPrefs = SessionState.getInstance();
			// FLAG_SECURE is set only when isReady() is true; it blocks screenshots and hides the
			// window content in the recent-apps view.
			if (appState.isReady()) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
			}
			setContentView(R.layout.activity_otp_entry);

			scrollView = findViewById(R.id.scrollViewLayout);
			// With this set, touches are dropped while another window overlays the scroll view, so
			// a covering window cannot pass taps through to the OTP form.
			scrollView.setFilterTouchesWhenObscured(true);

			Toolbar toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar); // Required method
			// getSupportActionBar() returns the toolbar installed on the previous line, which is
			// why that call must come first.
			getSupportActionBar().setDisplayShowTitleEnabled(false); // remove title
			AppUtils.setupToolbar(this, toolbar, false);

			// bindViews creates the two handlers that the resend listener and submitOtp use, so it
			// has to run before those listeners can fire.
			bindViews();
			setupOtpFields();

			// If the "merchantDetail" extra is missing, merchantDetail is null and the next line
			// throws; the outer catch then shows a dialog whose OK closes the screen.
			if (appState.isSilent()) {
				merchantDetail = (GetInformationResp) getIntent().getSerializableExtra("merchantDetail");
				merchantId = merchantDetail.getMERCHANTID();

				merchantName = merchantDetail.getMERCHANTNAME();
			} else {
				merchantId = userPrefs.getBcIdCopy();
				merchantName = userPrefs.getBcNameCopy();
			}
			// The icon is built from merchantName even when it is empty, while the two text views
			// below keep their layout text unless a non-empty value is present.
			merchantProfileButton.setImageDrawable(AppUtils.getIconDrawable(merchantName));

			if (!TextUtils.isEmpty(merchantId)) {
				merchantIdView.setText(merchantId);
			}
			if (!TextUtils.isEmpty(merchantName)) {
				merchantNameView.setText(merchantName);
			}
			consentCheckBox.setOnCheckedChangeListener(new TwoFactorToggleListener(this));

			// Authenticate Button
			authenticateButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					submitOtp();
				}
			});

			// Resend OTP
			resendOtpView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A failed resend is only logged and reported, with no dialog, so the screen
					// stays open and the user can tap resend again.
					try {
						if (appState.isSilent()) {
							// generate OTP
							outletHandler.generateTwoFactorOtp(merchantDetail.getOUTLETID(),
									merchantDetail.getMERCHANTID());
						} else {
							otpHandler.requestAadhaarOtp();
						}
					} catch (Exception e) {
						// exception log
						AppLogger.printStackTrace(e);
						CrashReporter.reportException(e);
					}
				}
			});

		} catch (Exception e) {
			// exception error
			AppLogger.printStackTrace(e);
			CrashReporter.reportException(e);
			// Any failure during setup ends here, and OK finishes the activity rather than leaving
			// a half-built screen.
			DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// dismiss dialog and close the activity
					DialogHelper.dismissDialog();
					finish();
				}
			};

			DialogHelper.createPositiveDialog(
					TwoFactorAuthentication.this,
					getString(R.string.oops_went_wrong),
					getString(R.string.exception_occured_in_loading_app_data) + "\n" +
							e.getMessage(),
					getString(R.string.ok), // ok/yes
					okListener, // listener ok/yes.
					DialogHelper.defaultIconRes).show();
		}
	}

	private void bindViews() {
		outletHandler = new IposWebserviceHandler(TwoFactorAuthentication.this);
		otpHandler = new TransactionHandler(TwoFactorAuthentication.this);
		merchantIdView = findViewById(R.id.tv_merchant_id);
		merchantNameView = findViewById(R.id.tv_merchant_name);
		otpProgressBar = findViewById(R.id.otp_progressbar);
		otpCounterView = findViewById(R.id.otp_counter);
		resendOtpView = findViewById(R.id.resend_otp);
		authenticateButton = findViewById(R.id.merchant_authenticate);
		consentCheckBox = findViewById(R.id.concent_check);
		merchantProfileButton = findViewById(R.id.merchant_profile);
		otpEditText = findViewById(R.id.otp);
	}

	/**
	 * There are three cases by length: 0 shows the empty-OTP dialog, 6 starts capture with the
	 * value, and any other length (for example 4) asks for six digits. Both dialogs only dismiss,
	 * so the user stays on this screen to retry.
	 */
	final void submitOtp() {
		// Check OTP
		// check otp is not empty
		int otpLength = getOtpLength();
		if (otpLength == 0) {
			// Otp is empty
			DialogHelper.createPositiveDialog(
					TwoFactorAuthentication.this,
					getString(R.string.otp_status_title), // Title
					getString(R.string.otp_should_not_be_empty), // Error Message
					getString(R.string.ok), // ok/yes
					new DialogInterface.OnClickListener() { // On ok/yes
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DialogHelper.dismissDialog(); // close dialog
						}

					},
					DialogHelper.defaultIconRes).show();
		}
		// if length is not 0 and not 6 then enter correct otp
		else {
			if (otpLength == 6) {
				otpHandler.startCaptureWithInput(otpValue);
			} else {
				DialogHelper.createPositiveDialog(
						TwoFactorAuthentication.this,
						getString(R.string.otp_status_title), // Title
						getString(R.string.pls_enter_6_digit_otp), // Error Message
						getString(R.string.ok), // ok/yes
						new DialogInterface.OnClickListener() { // On ok/yes
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DialogHelper.dismissDialog(); // close dialog
							}

						},
						DialogHelper.defaultIconRes).show();
			}
		}
	}

	/*
	 * Reads the entered OTP into otpValue and returns its length.
	 */
	private int getOtpLength() {
		otpValue = otpEditText.getText().toString();
		return otpValue.length();
	}

	/**
	 * finish() after starting HomeScreen removes this screen from the back stack, so pressing back
	 * from home does not return to OTP entry.
	 */
	public void mShowTransactionMode() {
		try {
			startActivity(new Intent(TwoFactorAuthentication.this, HomeScreen.class));
			finish();
		} catch (Exception e) {
			// exception log
			AppLogger.printStackTrace(e);
			CrashReporter.reportException(e);
			String errTitle = getString(R.string.exception); // title
			String errMsg = getString(R.string.exception_in_show_txn_mode) +
					"\n" + e.getMessage(); // error msg
			showErrorDialog(errTitle, errMsg);
		}

	}

	/**
	 * The resend link is hidden while the progress bar and counter are shown, and then the
	 * countdown starts.
	 */
	public void generateOTPForTwoFactorAuthSuccess() {

		resendOtpView.setVisibility(View.GONE); // hide resend otp view
		otpProgressBar.setVisibility(View.VISIBLE);
		otpCounterView.setVisibility(View.VISIBLE);
		// start timer
		startOtpCountdown();
	}

	@Override
	public void showErrorDialog(String errTitle, String errMsg) {
		String btnPositive = getString(R.string.ok);
		// Listener for button click on positive/negative button
		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DialogHelper.dismissDialog();
				finish();
			}
		};
		DialogHelper.createPositiveDialog(
				this,
				errTitle, // Set Message
				errMsg,
				btnPositive,
				positiveListener,
				DialogHelper.defaultIconRes).show();
	}

	private void startOtpCountdown() {
		// The progress drawable is tinted with SRC_IN, so its shape is kept and only its color is
		// replaced.
		otpProgressBar.getProgressDrawable()
				.setColorFilter(Color.parseColor("#311B92"), PorterDuff.Mode.SRC_IN);
		countdownRunnable = new TwoFactorResendStarter(this);
		// run() is called directly on the calling thread rather than posted, so the first step of
		// the runnable happens straight away.
		countdownRunnable.run();
	}

	public void exitApplication() {
		try {
			// Exit finishes only this activity; cancel just dismisses the dialog.
			DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			};
			DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					DialogHelper.dismissDialog();
				}
			};
			// Get Dialog based on AlertDialog Passed as parameter
			DialogHelper.createTwoButtonDialog(
					TwoFactorAuthentication.this, // Context
					getString(R.string.exit_app), // Title
					getString(R.string.exit_app_msg), // Message
					getString(R.string.exit), // positiveButtonText
					getString(R.string.cancel), // negativeButtonText
					okListener, // positive listener
					cancelListener, // negative listener
					DialogHelper.defaultIconRes).show(); // Icon to be displayed
		} catch (Exception e) {
			AppLogger.printStackTrace(e);
			CrashReporter.reportException(e);
			// e.getMessage() may be null, in which case the dialog body shows no detail.
			showErrorDialog(getString(R.string.exception), e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.checkMemory(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
        // When auto-print is enabled in the session, coming back to this screen closes it instead
        // of showing the OTP form again.
        if(userPrefs.isAutoPrint()){
            finish();
        }
	}

	@Override
	public void onDestroy() {
		try {
			AppLogger.logDebug("disconnectDevice " + "");
			// super.onDestroy() sits inside the try, so a failure there is reported and shown
			// through showErrorDialog.
			super.onDestroy();

		} catch (Exception e) {
			// exception log
			AppLogger.printStackTrace(e);
			CrashReporter.reportException(e);
			String errTitle = getString(R.string.exception); // title
			String errMsg = getString(R.string.exception_in_on_activity_result) +
					"\n" + e.getMessage(); // error msg
			showErrorDialog(errTitle, errMsg);
		}
	}

	public void mDayBeginSuccess() {

		// The terms check uses the session BC ID even in silent mode, where the screen itself
		// shows the ID from the intent extra.
		if (appState.isLogEnabled()) {
			new OnboardingHandler(TwoFactorAuthentication.this).checkMerchantTerms(userPrefs
					.getBcIdCopy());
		} else {
			mShowTransactionMode();
		}
	}

	public void TACUpdateRequired(boolean isUpdateRequiredREQ, String TACVersionREQ,
			String TACContentREQ) {
		// Request code 101 is the value that onActivityResult matches to handle the terms screen's
		// answer.
		if (isUpdateRequiredREQ) {
			Intent terms_intent = new Intent(TwoFactorAuthentication.this,
					TermsAndConditionsScreen.class);
			terms_intent.putExtra("VersionTerms&Condition", TACVersionREQ);
			terms_intent.putExtra("Content", TACContentREQ);
			terms_intent.putExtra("UpdateRequired", true);
			startActivityForResult(terms_intent, 101);
		} else {
			mShowTransactionMode();
		}
	}

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // terms and conditions screen result
      case 101: {
        if (resultCode == RESULT_OK) {
          try {
            // Home opens only on RESULT_OK with a "done" status. If data is null or has no
            // "status" value, the call throws and the catch finishes the activity. Any other
            // status leaves this screen open.
            if (data.getExtras() != null && data.getStringExtra("status").equals("done")) {
              mShowTransactionMode();
            }

          } catch (Exception e) {
            // log exception
            AppLogger.printStackTrace(e);
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            finish();
          }
        }
        break;
      }

    }
  }

	/**
	 * Binds the six OTP digit fields and attaches their text watchers.
	 */
	private void setupOtpFields() {
		// Init Views
		otpDigit1 = findViewById(R.id.otp_1);
		otpDigit2 = findViewById(R.id.otp_2);
		otpDigit3 = findViewById(R.id.otp_3);
		otpDigit4 = findViewById(R.id.otp_4);
		otpDigit5 = findViewById(R.id.otp_5);
		otpDigit6 = findViewById(R.id.otp_6);
		// Each digit field gets its own watcher class built with this activity, so each watcher
		// can reach this activity's fields and views.
		otpDigit1.addTextChangedListener(new TwoFactorOtpDigit1Watcher(this));
		otpDigit2.addTextChangedListener(new TwoFactorOtpDigit2Watcher(this));
		otpDigit3.addTextChangedListener(new TwoFactorOtpDigit3Watcher(this));
		otpDigit4.addTextChangedListener(new TwoFactorOtpDigit4Watcher(this));
		otpDigit5.addTextChangedListener(new TwoFactorOtpDigit5Watcher(this));
		otpDigit6.addTextChangedListener(new TwoFactorOtpDigit6Watcher(this));
	}
}
