/*
 * Shows the merchant details that arrive as a JSON string in the MERCHANT_INFO extra, and decides
 * how the merchant proceeds. onCreate parses the extra with Gson and sets the shared SessionState
 * kiosk flag from the merchant type and auth type. It then either swaps in a username/password
 * login layout or fills the merchant detail layout. On the detail layout, the proceed button may
 * first fetch a location through a result request (code 102), and then calls
 * continueAfterLocation. That method branches to two-factor OTP, capture, the home screen or a
 * cash-in-hand request, depending on the kiosk flag and config flags.
 */
package integra.itransaction.ipay.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.DayBeginAndDayEndHandler;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.model.ipos_pojo.GetInformationResp;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.io.File;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Extends LoginBaseActivity, which supplies the appConfig field assigned in onCreate and the
 * showErrorDialog helper used in the catch blocks.
 */
public class MerchantDetailNew extends LoginBaseActivity {
    
    private AppCompatTextView outletNameText;
    private AppCompatTextView outletAddressText;
    private BottomNavigationView bottomNavigation;
    /**
     * Created only on the cash-in-hand branch of continueAfterLocation, so it stays null on every
     * other path.
     */
    private DayBeginAndDayEndHandler transactionHandler;
    /**
     * Replaced on each showProgress call, so hideProgress can dismiss only the most recent dialog.
     */
    private ProgressDialog progressDialog;
    private SessionState appState;
    /**
     * Serves two purposes: username/password authentication on the login layout and OTP generation
     * for two-factor auth.
     */
    IposWebserviceHandler loginHandler;
    private NestedScrollView scrollView;
    protected Toast toast;
    MaterialButton proceedButton;
    AppCompatCheckBox consentCheckBox;
    /**
     * Set once in onCreate. It is read by UpdateMerchantDetails and continueAfterLocation, and is
     * passed whole to the two-factor screen.
     */
    GetInformationResp merchantInfo;
    LinearLayoutCompat titleLine;
    /**
     * Filled from merchantInfo only just before OTP generation; both fields stay null until then.
     */
    String outletId;
    String merchantId;
    /**
     * Starts capture when kiosk mode is on and the void flag is off.
     */
    TransactionHandler modeHandler;
    MaterialButton loginButton;
    AppCompatTextView forgotPwdLink;
    AppCompatEditText usernameField;
    AppCompatEditText passwordField;
    private Intent homeIntent;
    private AppCompatTextView loginTitle;
    private AppCompatTextView labelMerchantType;
    private AppCompatTextView labelMerchantName;
    private AppCompatTextView labelMerchantId;
    private AppCompatTextView labelMerchantLocation;
    private AppCompatTextView labelOutletName;
    private AppCompatTextView labelOutletAddress;
    private AppCompatTextView merchantTypeText;
    private AppCompatTextView merchantNameText;
	private AppCompatTextView merchantIdText;
	private AppCompatTextView merchantLocationText;
    
    
    String tag="";
    /**
     * Built at field initialisation with this activity, but attached to the bottom navigation only
     * in setupMerchantViews, so the login layout never uses it.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new MerchantDetailNewNavigationListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            appConfig = AppConfig.getInstance();
            appState = SessionState.getInstance();
            // FLAG_SECURE blocks screenshots and screen recording, but only when the config
            // reports ready; otherwise the screen can be captured.
            if(appConfig.isReady()){
                /* Hide the screenshot */
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.activity_merchant_detail_new);
            
            scrollView = findViewById(R.id.scrollViewLayout);
            // Touches that arrive while another window covers this view are discarded, so an
            // overlay cannot pass taps through to the merchant screen.
            scrollView.setFilterTouchesWhenObscured(true);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // Safe to dereference here because setSupportActionBar has just installed the toolbar
            // as the action bar.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            
            /* Set up the toolbar */

            AppUtils.setupToolbar(this, toolbar, false);


            // Both handlers are created before the auth-type branch because the login layout and
            // the detail layout both use loginHandler.
            modeHandler = new TransactionHandler(this);
            loginHandler = new IposWebserviceHandler(this);

            Intent census = getIntent();
            String merchantStr = census.getStringExtra("MERCHANT_INFO");
            // Parsing into JSONObject first rejects text that is not a JSON object with a
            // JSONException, which the catch below turns into an error dialog that closes the
            // screen. The object's string form is then mapped by Gson.
            JSONObject merobj = new JSONObject(merchantStr);
            merchantInfo = new Gson().fromJson(merobj.toString(), GetInformationResp.class);

            if (merchantInfo != null)
            {
            	// Any type other than "Individual" (compared case-insensitively) turns kiosk mode
            	// off. A null type throws inside this try and ends in the error dialog.
            	if (!merchantInfo.getMERCHANTTYPE().equalsIgnoreCase("Individual"))
            		appState.setKioskMode(false);
              
                boolean isReceiptEnabled = appConfig.isReceiptEnabled();
                // The auth type is consulted only when the receipt flag is on. For example, "N"
                // forces kiosk off, "A" forces it on, and "P" switches to the login layout. Any
                // other value leaves the flag as set by the type check above.
                if (isReceiptEnabled) {
                	
            		if(merchantInfo.getMERCHANT_AUTHTYPE().equalsIgnoreCase("N"))
            		{
            			appState.setKioskMode(false);
            		}
            		else if(merchantInfo.getMERCHANT_AUTHTYPE().equalsIgnoreCase("A"))
            		{
            			appState.setKioskMode(true);
            		}
            		else if(merchantInfo.getMERCHANT_AUTHTYPE().equalsIgnoreCase("P"))
            		{
            			showUserLogin();
            			// Returning here keeps setupMerchantViews from running against the login
            			// layout that showUserLogin has just installed.
            			return;
            		}
            		
                }
                // Order matters: setupMerchantViews binds the six value views that
                // UpdateMerchantDetails writes into.
                setupMerchantViews();
                UpdateMerchantDetails();
            } else {
                // A null parse result shows a failure dialog whose OK button closes the activity,
                // so the screen never stays half-initialised.
                DialogHelper.createPositiveDialog(this,
                        getString(R.string.merc_detail_fail_title), getString(R.string.merc_detail_null_improper),
                        getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogHelper.dismissDialog();
                                finish();
                            }
                        }
                        , DialogHelper.defaultIconRes).show();
            }
        } catch (Exception e) {
            // Any failure during setup is logged and reported. The dialog appends the exception
            // message, and OK finishes the activity.
            AppLogger.logThrowable(e);
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured_in_loading_app_data) + "\n" + e.getMessage(),
                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                            finish();
                        }
                    }
                    , DialogHelper.defaultIconRes).show();
        }
    }
    
    
    private void showUserLogin() {
		// Replacing the content view discards the earlier views, so the scroll view and toolbar
		// are looked up again from the new layout before use.
		setContentView(R.layout.activity_user_id_pass_login);
		
        scrollView = findViewById(R.id.scrollViewLayout);
        scrollView.setFilterTouchesWhenObscured(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        
        /* Set up the toolbar */

        AppUtils.setupToolbar(this, toolbar, false);
        
        loginButton = findViewById(R.id.login);
        forgotPwdLink = findViewById(R.id.forgot_pwd);
    	usernameField = findViewById(R.id.username);
    	passwordField = findViewById(R.id.password);
    	
    	loginButton.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			
    			boolean isValid = validateLogin();
                if (isValid) {
                	// Authentication runs only after validateLogin passes. What follows a
                	// successful login is handled by IposWebserviceHandler, not by this activity.
                	loginHandler.authenticateMerchant(Objects.requireNonNull(usernameField.getText()).toString(),Objects.requireNonNull(passwordField.getText()).toString());
                }
    		}
    	});

	}


	/**
	 * Checks the user id before the password and reports only the first empty field. For example,
	 * with both fields empty, only "User Id is Mandatory" is shown and focus moves to the username
	 * field. A field holding only spaces counts as filled.
	 */
	final boolean validateLogin() {
        String userId = usernameField.getText().toString();
        String password = passwordField.getText().toString();

        if (TextUtils.isEmpty(userId)) {
            Snackbar.make(scrollView, "User Id is Mandatory", Snackbar.LENGTH_SHORT).show();
            usernameField.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            Snackbar.make(scrollView, "Password is Mandatory", Snackbar.LENGTH_SHORT).show();
            passwordField.requestFocus();
            return false;
        }
        return true;
    }




    /**
     * Binds the detail views and sets their labels. Three separate checks (void flag, kiosk flag,
     * retry flag) can each unlock the proceed button by hiding the consent line and checkbox. If
     * none applies, the button keeps its layout state and the consent listener controls it.
     */
    private void setupMerchantViews(){
        titleLine = findViewById(R.id.title_line);
        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navListener);

        merchantTypeText = findViewById(R.id.merchant_type);
        merchantNameText = findViewById(R.id.merchant_name);
        merchantIdText = findViewById(R.id.merchant_id);
        merchantLocationText = findViewById(R.id.merchant_location);
        outletNameText = findViewById(R.id.outlet_name);
        outletAddressText = findViewById(R.id.outlet_address);

        loginTitle = findViewById(R.id.login_title);
        loginTitle.setText(R.string.merc_details);

        labelMerchantType = findViewById(R.id.label_merchant_type);
        labelMerchantType.setText(R.string.merc_type);
        labelMerchantName = findViewById(R.id.label_merchant_name);
        labelMerchantName.setText(getString(R.string.merchant_name_lable));
        labelMerchantId = findViewById(R.id.label_merchant_id);
        labelMerchantId.setText(getString(R.string.mid));
        labelMerchantLocation = findViewById(R.id.label_merchant_location);
        labelMerchantLocation.setText(getString(R.string.location));
        labelOutletName = findViewById(R.id.label_outlet_name);
        labelOutletName.setText(getString(R.string.outlet_name_2));
        labelOutletAddress = findViewById(R.id.label_outlet_address);
        labelOutletAddress.setText(R.string.outlet_add_1);

        proceedButton = findViewById(R.id.bc_authenticate);
        consentCheckBox = findViewById(R.id.concent_check);
        consentCheckBox.setOnCheckedChangeListener(new MerchantDetailNewCheckedListener(this));
        // With the void flag on, consent is not asked for, whatever the kiosk state.
        if(appConfig.isVoidEnabled()){
            proceedButton.setEnabled(true);
            proceedButton.setText(getString(R.string.proceed));
            proceedButton.setTextColor(Color.parseColor("#ffffff"));
            titleLine.setVisibility(View.GONE);
            consentCheckBox.setVisibility(View.GONE);
        }
        
        /* Kiosk mode is turned off for these bank builds */
		String packageName = AppUtils.getAppPackageName(this);
		// The package name is checked for null before matching, so a failed lookup simply leaves
		// the kiosk flag unchanged.
		if(packageName != null)
		{
			if(packageName.contains("allahabad") || packageName.contains("federal"))
			{
				appState.setKioskMode(false);
			}
		}
		
		
		// Reads the kiosk flag after all earlier overrides in onCreate and above, so this reflects
		// the final decision.
		if(! appState.isKioskMode())
		{
			titleLine.setVisibility(View.GONE);
	        consentCheckBox.setVisibility(View.GONE);
	        proceedButton.setEnabled(true);
	        proceedButton.setText(getString(R.string.proceed));
	        proceedButton.setTextColor(Color.parseColor("#ffffff"));
		}
		
		// A disabled retry flag also clears kiosk mode. This makes continueAfterLocation later
		// take a non-kiosk branch even if the auth type was "A".
		if(!appConfig.isRetryEnabled())
		{
			appState.setKioskMode(false);
			LinearLayoutCompat titleLine = findViewById(R.id.title_line);
	        titleLine.setVisibility(View.GONE);
	        consentCheckBox.setVisibility(View.GONE);
	        proceedButton.setEnabled(true);
	        proceedButton.setText(getString(R.string.proceed));
	        proceedButton.setTextColor(Color.parseColor("#ffffff"));
		}
		
		proceedButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				
				// With the report flag on, the flow waits for a location result (request 102)
				// before continuing; otherwise it continues at once.
				if(appConfig.isReportEnabled())
				{
					LocationRequest();
				}
				else
				{
					continueAfterLocation();
				}
			
			}
		});
    }

    
    /** Overrides the base class version to log whether the directory was created. */
    @Override
    public boolean CreateDirIfNotExsist(String path){
        // Returns true only when the folder was absent and mkdirs was called. It returns false
        // when the folder already existed or an exception occurred, and the exception case also
        // shows an error dialog.
        try{
            File folder=new File(path);
            if(!folder.exists()){
                AppLogger.logDebug("Dir Created---"+path);
                folder.mkdirs();
                return true;
            }else{
                AppLogger.logDebug("Dir Already Exists---"+path);
                return false;
            }
        }
        catch (Exception e) {
            AppLogger.logThrowable(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.exception), getString(R.string.exception_occured_in_disp_waiting_time)+"\n"+
                    e.getMessage());
            return false;
        }
    }
    
    /**
     * Copies six fields from merchantInfo into the views bound by setupMerchantViews. It must run
     * after that method, or the view fields are still null.
     */
    public void UpdateMerchantDetails() {
    	
        merchantTypeText.setText(merchantInfo.getMERCHANTTYPE());
        merchantNameText.setText(merchantInfo.getMERCHANTNAME());
        merchantIdText.setText(merchantInfo.getMERCHANTID());
        merchantLocationText.setText(merchantInfo.getMERCHANTADDRESS());
        outletNameText.setText(merchantInfo.getOUTLETNAME());
        outletAddressText.setText(merchantInfo.getOUTLETADDRESS());
		
	}
    
    public void mShowTransactionMode() {
        try {
            // The activity finishes after starting the home screen, so Back from there does not
            // return to the merchant details.
            homeIntent = new Intent(MerchantDetailNew.this, HomeScreen.class);
            startActivity(homeIntent);
            finish();
        }
        catch (Exception e) {
            AppLogger.logThrowable(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.exception), getString(R.string.exception_occured_in_show_txn_mode)+"\n"+e.getMessage());
        }
    }
    
    public void showToast(String msg) {
		
		// Keeps a reference to the last toast shown.
		toast = Toast.makeText(MerchantDetailNew.this, msg, Toast.LENGTH_LONG);
	    toast.show();
	}
    
    public void exitApplication() {
        try {
            // Exit finishes only this activity. Cancel dismisses the dialog and leaves the screen
            // as it was.
            DialogHelper.createTwoButtonDialog(this, getString(R.string.exit_app), getString(R.string.exit_app_msg),
            		getString(R.string.exit), getString(R.string.cancel), new DialogInterface.OnClickListener()
                    {	@Override
              			public void onClick(DialogInterface dialog, int which) {
            		  		finish();
            		  		}
              		}
              		, new DialogInterface.OnClickListener()
                    {	@Override
                    	public void onClick(DialogInterface dialog, int which) {
                    	DialogHelper.dismissDialog();
                    	} }
                    , DialogHelper.defaultIconRes).show();
        }
        catch (Exception e) {
            AppLogger.logThrowable(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.exception), e.getMessage());
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs a memory check on every return to the foreground, including the first start.
        AppUtils.checkMemory(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // When auto print is set in the session, coming back to this activity from another one
        // closes it.
        if (appState.isAutoPrint()) {
            finish();
        }
    }
    
    @Override
    public void onDestroy() {
        try {
            AppLogger.logDebug("disconnectDevice ");
            super.onDestroy();
        }
        catch (Exception e) {
            AppLogger.logThrowable(e);
            CrashReporter.reportException(e);
            showErrorDialog(getString(R.string.exception), getString(R.string.exception_occured_in_on_activity_result)+"\n"+e.getMessage());
        }
    }
    
    @Override
    public void onBackPressed() {
        exitApplication();
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 102 comes from LocationRequest; request 101 is also accepted and leads to the
        // home screen when the status is "done".
        switch (requestCode) {
            case 101: {
                try {
                    // A null intent or a missing "status" extra throws here, and the catch closes
                    // the activity rather than leaving it waiting.
                    if (resultCode == RESULT_OK && data.getExtras() != null) {
                        if (data.getStringExtra("status").equals("done")) {
                            mShowTransactionMode();
                        }
                    }
                }
                catch (Exception e) {
                    AppLogger.logThrowable(e);
                    CrashReporter.reportException(e);
                    finish();
                }
                break;
            }
            case 102: {
            	try {
                    // The location progress dialog is dismissed first, whatever the result code,
                    // so it never outlives the fetch.
                    hideProgress();
                    if (resultCode == RESULT_OK && data.getExtras() != null) {
                        if (data.getStringExtra("status").equals("done")) {
                        	// The flow continues only when both latitude and longitude are
                        	// non-empty. Otherwise the user can retry the location fetch, which
                        	// shows a new progress dialog, or cancel and close the screen.
                        	if(! TextUtils.isEmpty(appState.getLatitude()) && ! TextUtils.isEmpty(appState.getLongitude()))
                        	{
                        		continueAfterLocation();
                        	}
                        	else
                        	{
                        		DialogHelper.createTwoButtonDialog(this, getString(R.string.error_in_fetch_loc), getString(R.string.location_is_null),
                        				getString(R.string.retry), getString(R.string.cancel), new DialogInterface.OnClickListener()
                                 {	@Override
                           			public void onClick(DialogInterface dialog, int which) {
                         		  		DialogHelper.dismissDialog();
                         		  		LocationRequest();
                         		  		}
                           		}
                           		, new DialogInterface.OnClickListener()
                                 {	@Override
                                 	public void onClick(DialogInterface dialog, int which) {
                                 	DialogHelper.dismissDialog();
                                 	finish();
                                 	} }
                                 , DialogHelper.defaultIconRes).show();
                        	}
                        	
                        }
                    }
                }
                catch (Exception e) {
                    AppLogger.logThrowable(e);
                    CrashReporter.reportException(e);
                    finish();
                }
            }
        }
    }
    
    
    

    
    /**
     * The flag is passed through as the isServerConfigurationEnabled extra. This activity stays
     * open underneath.
     */
    public void callAboutApplication(boolean enableServerConfiguration) {
        Intent merchantDetailIntent = new Intent(MerchantDetailNew.this, AboutApplicationActivity.class);
        merchantDetailIntent.putExtra("isServerConfigurationEnabled", enableServerConfiguration);
        startActivity(merchantDetailIntent);
    }
    
    
	
	/**
	 * Shows the non-cancelable progress dialog, then starts the location activity.
	 * onActivityResult case 102 hides the dialog and decides whether to continue, so each call
	 * must pair with that result.
	 */
	public void LocationRequest() {
		
        showProgress();
        startActivityForResult(new Intent(this, GoogleLocationService.class), 102);
    }
	
	protected void showProgress() {
        // setCancelable(false) keeps the user from dismissing the dialog while the location fetch
        // is running.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.fetch_location_detail_progress));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
	
	protected void hideProgress() {
        // The null check covers a 102 result arriving when showProgress was never called in this
        // instance.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
	
	/**
	 * Branches on the final kiosk flag. With kiosk and void on, it generates an OTP. With kiosk
	 * only, it starts capture. With kiosk off, the silent flag leads straight to the home screen;
	 * otherwise a cash-in-hand request is sent. Exceptions are only logged and reported, so the
	 * user stays on this screen with no message.
	 */
	protected void continueAfterLocation() {
		 try {
			 if (appState.isKioskMode())
			 {
				 if(appConfig.isVoidEnabled())
				 {
	                // Start Two Factor Auth
	                // Get Outlet Id
	                outletId = merchantInfo.getOUTLETID();
	                merchantId = merchantInfo.getMERCHANTID();
	                // Outlet and merchant ids are taken from the parsed merchant info at the
	                // moment of the call.
	                loginHandler.generateTwoFactorOtp(outletId, merchantId);
				 }
				 else
					 modeHandler.startCapture();
			 }
			 else if(appConfig.isSilent())
				  mShowTransactionMode();
				else
				{
	                transactionHandler = new DayBeginAndDayEndHandler(this);
					transactionHandler.sendCashInHand();
				}
		 }catch (Exception e) {
	            AppLogger.logThrowable(e);
	            CrashReporter.reportException(e);
	            
	        }
	 }
	
	// Opens the two factor authentication screen
	public void generateOTPForTwoFactorAuthSuccess() {
		
		// The whole merchantInfo object travels as the merchantDetail extra. This activity then
		// finishes, so Back from the OTP screen does not return here.
		Intent inten = new Intent(MerchantDetailNew.this, TwoFactorAuthentication.class);
		inten.putExtra("merchantDetail", merchantInfo);
		startActivity(inten);
		finish();
		
	}
	
}
