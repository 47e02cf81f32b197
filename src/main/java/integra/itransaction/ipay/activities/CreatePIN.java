/*
 * Lets the user set a four-digit PIN and keeps a history of up to the six most recent PIN digests
 * as one JSON list in the database. Proceed runs validatePin; only on success is the entered PIN
 * hashed with Sha256Util.hexDigest and the stored history read and parsed. A PIN whose digest is
 * already in the history is refused with a dialog. Otherwise the new digest is appended, dropping
 * the oldest when six are held, and the whole list is written back. A successful save finishes
 * every activity in the task and opens the login screen, while a failed write shows a snackbar.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.token.Sha256Util;
import integra.itransaction.ipay.model.pin.MPin;
import integra.itransaction.ipay.model.pin.MPinList;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CreatePIN extends AppCompatActivity {

    private NestedScrollView scrollView;
    public SQLiteDataBaseHandler mSqLiteDataBaseHandler;
    /**
     * Holds the digest of the most recently accepted PIN; it is compared against the stored
     * digests, so raw PINs are never kept.
     */
    String pinHash;
    AppCompatEditText pinEditText, confirmPinEditText;
    MaterialButton proceedButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check if AppConfig is ready to use SECURE_FLAG
        if (AppConfig.getInstance().isReady()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_create_pin);
        scrollView = findViewById(R.id.scrollViewLayout);
        scrollView.setFilterTouchesWhenObscured(true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Apply universal toolbar setup
        AppUtils.setupToolbar(this, toolbar, false);
        pinEditText = findViewById(R.id.pin_value);
        confirmPinEditText = findViewById(R.id.confirm_pin_value);
        proceedButton = findViewById(R.id.proceed_button);
        mSqLiteDataBaseHandler = new SQLiteDataBaseHandler(CreatePIN.this);

        proceedButton.setOnClickListener(v -> {

            if(validatePin(v)){

                // Only the first field is hashed because validatePin has already required both
                // fields to match.
                pinHash = Sha256Util.hexDigest(pinEditText.getText().toString());

                try {
                    MPin pin = new MPin();
                    pin.setMPin(pinHash);

                    MPinList mPinList = null;
                    String savedPin;
                    MPinList pinList = new MPinList();
                    Gson gson = new Gson();
                    mSqLiteDataBaseHandler.openDatabase();
                    boolean isSuc;
                    // With no stored record, the else branch starts a new one-element history.
                    if(mSqLiteDataBaseHandler.hasPin()){
                        String pinData = mSqLiteDataBaseHandler.getPin();
                        JSONObject pinDataObj = new JSONObject(pinData);
                        mPinList = gson.fromJson(pinDataObj.toString(), MPinList.class);
                        List<MPin> savedPinList = new ArrayList<>();
                        // A record that parses to null or an empty list is treated like a fresh
                        // start and gets just the new PIN.
                        if(mPinList != null && mPinList.getMPinList().size() > 0){
                            for(int i=0;i<mPinList.getMPinList().size();i++){
                                String savedPin_ = mPinList.getMPinList().get(i).getMPin();
                                // Matching digests mean the same PIN was used before; returning
                                // here skips the write, so the stored history is left unchanged.
                                if(pinHash.equals(savedPin_)){
                                    DialogHelper.createPositiveDialog(CreatePIN.this, getString(R.string.create_pin_title),
                                            "Pin has been already used!. Try another pin",
                                            getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    DialogHelper.dismissDialog();
                                                }
                                            }, DialogHelper.defaultIconRes).show();
                                    return;
                                }
                            }

                            // The parsed list is reused and mutated in place, then wrapped in the
                            // new MPinList for saving.
                            savedPinList = mPinList.getMPinList();
                            // When exactly six are held the oldest, at index 0, is dropped first;
                            // for example h1..h6 plus new h7 becomes h2..h7.
                            if(savedPinList.size() == 6){
                                savedPinList.remove(0);
                            }
                            savedPinList.add(pin);
                        }else{
                            savedPinList.add(pin);
                        }
                        pinList.setMPinList(savedPinList);
                        savedPin = gson.toJson(pinList);
                    }else {
                        List<MPin> pinList1 = new ArrayList<>();
                        pinList1.add(pin);
                        pinList.setMPinList(pinList1);
                        savedPin = gson.toJson(pinList);
                    }
                    // The database is closed with initHelper after the read and then reopened just
                    // for the write.
                    mSqLiteDataBaseHandler.initHelper();
                    mSqLiteDataBaseHandler.openDatabase();
                    // The serialized history goes in as a single-element array; the returned flag
                    // decides which message the user sees.
                    isSuc = mSqLiteDataBaseHandler.savePin(new String[]{savedPin});
                    mSqLiteDataBaseHandler.initHelper();

                    if (isSuc) {
                        AppLogger.logDebug("PIN inserted successfully");
                        DialogHelper.createPositiveDialog(CreatePIN.this, getString(R.string.create_pin_title),
                                    getString(R.string.pin_create_success_msg), getString(R.string.ok), new
                                            DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    DialogHelper.dismissDialog();
                                                    // finishAffinity clears this task before the login
                                                    // screen starts, so Back cannot return to PIN
                                                    // creation.
                                                    finishAffinity();
                                                    startActivity(new Intent(CreatePIN.this, LoginScreen.class));
                                                }
                                            }, DialogHelper.defaultIconRes).show();
                    } else {
                        AppLogger.logDebug("PIN not inserted");
                        Snackbar.make(v, R.string.pin_not_created_msg, Snackbar.LENGTH_SHORT).show();
                    }
                }catch (Exception ex){
                    // Exceptions such as a malformed stored JSON record are only logged and
                    // reported; no message is shown and the screen stays open.
                    AppLogger.logDebug(ex);
                    CrashReporter.reportException(ex);
                }

            }

        });

    }


    /**
     * Checks run in order and stop at the first failure, which shows a snackbar and focuses the
     * offending field; true is returned only when every check passes.
     */
    final boolean validatePin(View v) {
        boolean flag;
        // requireNonNull throws if the field has no Editable, rather than treating it as empty.
        if (Objects.requireNonNull(pinEditText.getText()).toString().length() == 0) {
            flag = false;
            Snackbar.make(v, R.string.pin_must_not_empty, Snackbar.LENGTH_SHORT).show();
            pinEditText.requestFocus();
        } else if (pinEditText.getText().toString().length() != 4) {
            flag = false;
            Snackbar.make(v, R.string.pin_must_be_4_digit, Snackbar.LENGTH_SHORT).show();
            pinEditText.requestFocus();
        }else if (!Pattern.compile("^(?!(.)\\1{3})(?!19|20)(?!0123|1234|2345|3456|4567|5678|6789|7890|0987|9876|8765|7654|6543|5432|4321|3210)\\d{4}$").matcher(pinEditText.getText().toString()).matches()) {
            flag = false;
            Snackbar.make(v, "Invalid/Weak Pin", Snackbar.LENGTH_SHORT).show();
            pinEditText.requestFocus();
        } else if (Objects.requireNonNull(confirmPinEditText.getText()).toString().length() == 0) {
            flag = false;
            Snackbar.make(v, R.string.confirm_pin_must_not_empty, Snackbar.LENGTH_SHORT).show();
            confirmPinEditText.requestFocus();
        } else if (confirmPinEditText.getText().toString().length() != 4) {
            flag = false;
            Snackbar.make(v, R.string.confirm_pin_must_be_4_digit, Snackbar.LENGTH_SHORT).show();
            confirmPinEditText.requestFocus();
        } else if (!pinEditText.getText().toString().equals(confirmPinEditText.getText().toString())) {
            flag = false;
            Snackbar.make(v, R.string.pin_and_confirm_pin_must_be_same, Snackbar.LENGTH_SHORT).show();
            confirmPinEditText.requestFocus();
        } else {
            flag = true;
        }
        return flag;
    }

}
