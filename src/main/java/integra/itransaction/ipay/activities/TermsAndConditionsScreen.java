/*
 * Displays terms and conditions and records the user's acceptance before letting them continue.
 * The text comes from a string resource when the package name contains "idbi" or "ubi", and
 * otherwise from HTML passed in the launching intent. The accept button (only with the checkbox
 * ticked) and the snackbar's agree action run the same three-way branch. With logging enabled and
 * an update required, acceptance goes to OnboardingHandler; with logging enabled and no update,
 * the flag is saved and a result is returned to the caller; otherwise the flag is saved and
 * LoginScreen opens. The public TermsAndConditionsUpdateSuccess does the save-and-return step for
 * code outside this class.
 */
package integra.itransaction.ipay.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

public class TermsAndConditionsScreen extends AppCompatActivity {

    /**
     * Built near the end of onCreate's try block, so it stays null if setup throws before then;
     * showAgreePrompt hands it to the snackbar action.
     */
    View.OnClickListener agreeListener;
    MaterialButton acceptButton;
    MaterialButton cancelButton;
    Toolbar toolbar;
    AppCompatCheckBox termsCheckBox;
    AppCompatTextView termsText, termsLabel;

    AppConfig appConfig;
    SessionState prefs;
    /**
     * Read from the intent only in the generic branch, so it stays null for the "idbi" and "ubi"
     * builds.
     */
    String versionTerms;
    SQLiteDataBaseHandler database;

    private String content;
    /**
     * Set from the intent only in the generic branch, so the "idbi" and "ubi" builds never take
     * the OnboardingHandler path, where versionTerms would be null.
     */
    boolean updateRequired = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            appConfig = AppConfig.getInstance();
            prefs = SessionState.getInstance();
            // FLAG_SECURE blocks screenshots and screen recording and hides the window content in
            // the recent-apps view.
            if (appConfig.isReady())
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);

            setContentView(R.layout.activity_terms_condtions);
            database = new SQLiteDataBaseHandler(this);

            //Toolbar
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            AppUtils.setupToolbar(this, toolbar, true);
            acceptButton = findViewById(R.id.terms_accept);
            cancelButton = findViewById(R.id.cancel_btn);
            termsCheckBox = findViewById(R.id.terms_check);
            termsText = findViewById(R.id.terms_text);
            termsLabel = findViewById(R.id.terms_label);
            String packageName = AppUtils.getAppPackageName(this);
            // These are substring checks tested in order, so a package containing both "idbi" and
            // "ubi" shows the IDBI text. For example, "integra.ubi.aadhaarpay" contains only "ubi"
            // and gets terms_ubi.
            if (packageName.contains("idbi"))
                termsText.setText(getResources().getString(R.string.terms_idbi));
            else if (packageName.contains("ubi"))
                termsText.setText(getResources().getString(R.string.terms_ubi));
            else {
                versionTerms = getIntent().getStringExtra("VersionTerms&Condition");
                content = getIntent().getStringExtra("Content");
                updateRequired = getIntent().getBooleanExtra("UpdateRequired", false);
                termsLabel.setText(getResources().getString(R.string.app_name)+"\n"+
                        getResources().getString(R.string.condition));
                // Renders the HTML markup from the "Content" extra as styled text; the intent
                // supplies it, not a resource.
                termsText.setText(Html.fromHtml(content));
            }

            FloatingActionButton fab = findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAgreePrompt();
                }
            });

            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Acceptance needs the box ticked. If it is unticked, the snackbar offers
                        // an agree action that ticks the box itself and runs the same branch.
                        if (termsCheckBox.isChecked()) {
                            if (appConfig.isLogEnabled()) {
                                // The update path does not finish here; saving and finishing are
                                // left to the handler's flow, for example through
                                // TermsAndConditionsUpdateSuccess.
                                if (updateRequired) {
                                    new OnboardingHandler(TermsAndConditionsScreen.this).updateTermsAgreement(versionTerms,
                                            prefs.getBcIdCopy());
                                } else {
                                    // The same open, save, initHelper sequence appears on every
                                    // local acceptance path, including
                                    // TermsAndConditionsUpdateSuccess; keep all copies in step
                                    // when changing one.
                                    database.openDatabase();
                                    database.saveTermsFlag(true);
                                    database.initHelper();
                                    finishWithResult(Activity.RESULT_OK);
                                }
                            } else {
                                database.openDatabase();
                                database.saveTermsFlag(true);
                                database.initHelper();
                                // With logging disabled, nothing is returned to a caller; the user
                                // goes straight to login.
                                openLogin();
                            }
                        } else showAgreePrompt();
                    } catch (Exception e) {
                        // A failure anywhere in acceptance is reported and shown with the
                        // exception message; OK closes the screen without setting a result.
                        CrashReporter.reportException(e);
                        String title = getString(R.string.oops_went_wrong);
                        String body = getString(R.string.exception_occured) + e.getMessage();
                        DialogHelper.createPositiveDialog(TermsAndConditionsScreen.this, title, body, getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DialogHelper.dismissDialog();
                                        finish();
                                    }
                                }, DialogHelper.defaultIconRes).show();
                    }
                }
            });


            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitDialog();
                }
            });

            // Mirrors the accept button's branch but ticks the checkbox first instead of requiring
            // it, because the user agreed through the snackbar.
            agreeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        termsCheckBox.setChecked(true);
                        if (appConfig.isLogEnabled()) {
                            if (updateRequired) {
                                new OnboardingHandler(TermsAndConditionsScreen.this).updateTermsAgreement(versionTerms,
                                        prefs.getBcIdCopy());
                            } else {
                                database.openDatabase();
                                database.saveTermsFlag(true);
                                database.initHelper();
                                finishWithResult(Activity.RESULT_OK);
                            }
                        } else {
                            database.openDatabase();
                            database.saveTermsFlag(true);
                            database.initHelper();
                            openLogin();
                        }
                    } catch (Exception e) {
                        CrashReporter.reportException(e);
                        String title = getString(R.string.oops_went_wrong);
                        String body = getString(R.string.exception_occured) + e.getMessage();
                        DialogHelper.createPositiveDialog(TermsAndConditionsScreen.this, title, body, getString(R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        DialogHelper.dismissDialog();
                                        finish();

                                    }
                                }, DialogHelper.defaultIconRes).show();
                    }
                }
            };

        } catch (Exception e) {
            // Setup failures leave the screen partly built, so the only offered action closes it.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String title = getString(R.string.oops_went_wrong);
            String body = getString(R.string.exception_occured) + e.getMessage();
            DialogHelper.createPositiveDialog(this, title, body, getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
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
        AppUtils.checkMemory(this);
    }

    /**
     * The snackbar stays up for 4000 ms and is anchored to the accept button's view hierarchy; its
     * action label comes from R.string.i_agree.
     */
    final void showAgreePrompt() {
        Snackbar.make(acceptButton, R.string.do_you_agree_above_terms_and_conditions, 4000).setAction(getString(R.string.i_agree), agreeListener).show();
    }

    /**
     * Finishing after starting login removes this screen from the back stack, so Back on the login
     * screen does not return here.
     */
    final void openLogin() {
        startActivity(new Intent(this, LoginScreen.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always goes through the exit confirmation.
        showExitDialog();
    }

    /**
     * The caller receives the given result code plus an extras bundle with "status" set to "done".
     */
    final void finishWithResult(int result) {
        Bundle conData = new Bundle();
        conData.putString("status", "done");
        Intent intent = new Intent();
        intent.putExtras(conData);
        setResult(result, intent);
        finish();
    }

    /**
     * If the save throws before setResult runs, the screen finishes without a result, and the
     * caller sees Android's default RESULT_CANCELED.
     */
    public void TermsAndConditionsUpdateSuccess() {
        try {
            database.openDatabase();
            database.saveTermsFlag(true);
            database.initHelper();
            finishWithResult(Activity.RESULT_OK);
        } catch (Exception e) {
            CrashReporter.reportException(e);
            finish();
        }
    }

    final void showExitDialog() {
        DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String packageName = AppUtils.getAppPackageName(TermsAndConditionsScreen.this);
                // "federal" packages just close every activity in the task. Other packages open
                // LoginScreen first, so finishAffinity clears the task beneath it and login
                // remains.
                if (packageName != null && packageName.contains("federal")) {
                    finishAffinity();
                } else {
                    Intent i = new Intent(TermsAndConditionsScreen.this, LoginScreen.class);
                    startActivity(i);
                    finishAffinity();
                }
            }
        };
        DialogInterface.OnClickListener noListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancel only dismisses the dialog and leaves the user on the terms screen.
                DialogHelper.dismissDialog();
            }
        };

        DialogHelper.createTwoButtonDialog(this,
                getString(R.string.exit_app),
                getString(R.string.are_u_sure_want_to_ext), getString(R.string.exit),
                getString(R.string.cancel), yesListener, noListener, DialogHelper.defaultIconRes).show();
    }


}
