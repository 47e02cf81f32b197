/*
 * Lets the user pick a start date, an end date and an email address, then asks for a transaction
 * report for that range to be mailed. onCreate secures the window, starts the SessionTimer clock,
 * sets up the toolbar and calls initViews, which fills both date fields with today's date and
 * wires the send and exit buttons. The calendar icons and date texts open two DatePickerDialogs,
 * bounded by the minCalendar, maxCalendar and selectedCalendar fields and wired to listener
 * objects built with this activity. Sending runs validateEmail and then sendReport, which goes
 * through IposWebserviceHandler or TransactionHandler depending on AppConfig.isSilent. Each click
 * listener set here does nothing while SessionTimer.isSessionExpired is set.
 */
package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.pojo.reports.SendMail;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendTransReportActivity extends SessionTimer {

    public static final String TAG = "SendTransReportActivity";

    Date today = new Date();
    /**
     * Formats today into the yyyy-MM-dd text that fills both date fields and that sendReport
     * passes on unchanged; Locale.ENGLISH keeps digits and separators ASCII whatever the device
     * locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * Lower bound of the to-date picker and starting date of the from-date picker; it holds the
     * moment this activity object was created.
     */
    Calendar minCalendar = Calendar.getInstance();
    /**
     * Built during field initialisation, before onCreate, with this activity passed in;
     * showExpiredDialog hands it to the from-date picker.
     */
    DatePickerDialog.OnDateSetListener fromDateListener = new SendTransReportFromDateSetListener(SendTransReportActivity.this);

    /**
     * Starting date of the to-date picker and latest day the from-date picker allows.
     */
    Calendar maxCalendar = Calendar.getInstance();
    /**
     * Built before onCreate like fromDateListener; hasSessionTimedOut hands it to the to-date
     * picker.
     */
    DatePickerDialog.OnDateSetListener toDateListener = new SendTransReportToDateSetListener(SendTransReportActivity.this);

    CardView parentView;
    AppCompatTextView startDateView, endDateView;
    AppCompatEditText emailInput;

    /**
     * Fixed at construction and used as the to-date picker's maximum, so the end date cannot go
     * past the moment this activity was created.
     */
    private Calendar selectedCalendar = Calendar.getInstance();

    SQLiteDataBaseHandler dbHelper;
    AppConfig appConfig;
    IposWebserviceHandler reportHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = AppConfig.getInstance();
        if (appConfig.isReady()) {
            // FLAG_SECURE, applied only when AppConfig reports ready, keeps the window content out
            // of screenshots and non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_send_trans_report);

        parentView = findViewById(R.id.parent_view);
        // Drops touches that arrive while another window covers this view.
        parentView.setFilterTouchesWhenObscured(true);

        // Restarts the SessionTimer clock; onResume repeats this step.
        sessionStartTime = getCurrentTime();
        startTimer(this);
        AppLogger.logInfo("****** Timer ****** Start ****** " + TAG + ".onCreate");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Show the up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        AppUtils.setupToolbar(this, toolbar, true);

        reportHandler = new IposWebserviceHandler(this);

        // Getting references to both date picker buttons
        AppCompatImageView dateImageBtnFrom = findViewById(R.id.imagebtn1);
        AppCompatImageView dateImageBtnTo = findViewById(R.id.imagebtn2);

        initViews();

        try {
            // A failure to open the database is logged and reported but does not stop the screen
            // from loading.
            dbHelper = new SQLiteDataBaseHandler(SendTransReportActivity.this);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }

        // Implementing the click listener for the date picker from button
        dateImageBtnFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SessionTimer.isSessionExpired) {
                    showExpiredDialog();
                }
            }
        });

        dateImageBtnTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SessionTimer.isSessionExpired) {
                    hasSessionTimedOut();
                }
            }
        });

        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!SessionTimer.isSessionExpired) {
                    showExpiredDialog();
                }
            }
        });

        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!SessionTimer.isSessionExpired) {
                    hasSessionTimedOut();
                }
            }
        });
    }//onCreate

    final void hasSessionTimedOut() {


        // Opens the to-date picker at maxCalendar's date, limited to the range from minCalendar to
        // selectedCalendar.
        DatePickerDialog datePicker = new DatePickerDialog(SendTransReportActivity.this,
                toDateListener, maxCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.MONTH), maxCalendar
                .get(Calendar.DAY_OF_MONTH));

        datePicker.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
        datePicker.getDatePicker().setMaxDate(selectedCalendar.getTimeInMillis());

        DatePicker datePicker2 = datePicker.getDatePicker();
        // Re-initialises the picker with its own current year, month and day just to attach a
        // change listener; the shown date stays as given to the dialog constructor.
        datePicker2.init(datePicker.getDatePicker().getYear(), datePicker.getDatePicker().getMonth(), datePicker.getDatePicker().getDayOfMonth(),
                new SendTransReportToDateChangeListener(SendTransReportActivity.this));
        datePicker.setOnCancelListener(new SendTransReportToCancelListener(SendTransReportActivity.this));
        datePicker.setOnShowListener(new SendTransReportToShowListener(SendTransReportActivity.this));

        datePicker.show();

    }

    final void showExpiredDialog() {

        // Opens the from-date picker at minCalendar's date, with maxCalendar as the latest
        // selectable day and no lower bound set.
        DatePickerDialog datePicker = new DatePickerDialog(SendTransReportActivity.this,
                fromDateListener, minCalendar.get(Calendar.YEAR), minCalendar.get(Calendar.MONTH), minCalendar
                .get(Calendar.DAY_OF_MONTH));

        datePicker.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());

        DatePicker.OnClickListener temp = v -> {

        };
        datePicker.getDatePicker().setOnClickListener(temp);

        DatePicker datePicker2 = datePicker.getDatePicker();
        datePicker2.init(datePicker.getDatePicker().getYear(), datePicker.getDatePicker().getMonth(), datePicker.getDatePicker().getDayOfMonth(),
                new SendTransReportFromDateChangeListener(SendTransReportActivity.this));
        datePicker.setOnCancelListener(new SendTransReportFromCancelListener(SendTransReportActivity.this));
        datePicker.setOnShowListener(new SendTransReportFromShowListener(SendTransReportActivity.this));

        datePicker.show();

    }

    private void goBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer restarts only when AppUtils.checkMemory returns false.
        if (!AppUtils.checkMemory(this)) {
            sessionStartTime = getCurrentTime();
            startTimer(this);
            AppLogger.logInfo("****** Timer ****** Start ****** " + TAG + ".onResume");
        }
    }

    @Override
    public void onDestroy() {
        // finish runs before super.onDestroy, and any exception from either is logged and reported
        // instead of thrown.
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
        // While the session is expired a back press is consumed without finishing, because
        // super.onBackPressed is never called.
        if (!isSessionExpired) {
            try {
                finish();
            } catch (Exception e) {
                AppLogger.printStackTrace(e);
                CrashReporter.reportException(e);
            }
        }
    }

    private void initViews() {
        try {

            parentView = findViewById(R.id.parent_view);

            startDateView = findViewById(R.id.startdate);
            endDateView = findViewById(R.id.enddate);
            emailInput = findViewById(R.id.et_email_id);

            // Both fields start at today's date, so sending without opening the pickers asks for a
            // single-day report.
            startDateView.setText(dateFormat.format(today));
            endDateView.setText(dateFormat.format(today));

            // onCreate attaches click listeners after this, and in Android setOnClickListener
            // makes a view clickable again, which is what lets taps on the date texts open the
            // pickers.
            startDateView.setClickable(false);
            endDateView.setClickable(false);

            MaterialButton proceedBtn = findViewById(R.id.btn_proceed);
            proceedBtn.setText(getString(R.string.send_report));
            proceedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!SessionTimer.isSessionExpired) {
                        // Dates are read as displayed text, so whatever the picker listeners write
                        // into these views is exactly what gets sent.
                        String startDate = startDateView.getText().toString();
                        String endDate = endDateView.getText().toString();
                        String receiverEmail = emailInput.getText().toString();

                        // validateEmail reads the field again itself; receiverEmail is only used
                        // once that check passes.
                        if (validateEmail())
                            sendReport(startDate, endDate, receiverEmail);
                    }
                }
            });

            MaterialButton cancelbtn = findViewById(R.id.btn_exit);
            cancelbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!SessionTimer.isSessionExpired) {
                        clearEmail();
                        finish();
                    }
                }
            });

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    final boolean validateEmail() {
        String toAddr = emailInput.getText().toString();
        // An empty address is rejected before the pattern check; each failure shows a snackbar and
        // moves focus back to the field.
        if (TextUtils.isEmpty(toAddr)) {
            DialogHelper.showSnackbar(parentView, getString(R.string.email_is_mandatory), 1);
            emailInput.requestFocus();
            return false;
        }

        if (!isEmailValid(toAddr)) {
            DialogHelper.showSnackbar(parentView, getString(R.string.invalid_email), 1);
            emailInput.requestFocus();
            return false;
        }

        return true;
    }

    public static boolean isEmailValid(String email) {
        Pattern regex = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        Matcher m = regex.matcher(email);
        return (m.matches());
    }

    final void sendReport(String startDate, String endDate, String toAddr) {
        try {

            // In silent mode the fields go straight to IposWebserviceHandler. Otherwise they are
            // packed into a SendMail and passed to TransactionHandler.
            if (appConfig.isSilent()) {
                reportHandler.sendTxnMailReport(startDate, endDate, toAddr);
            } else {

                SendMail mail = new SendMail();

                mail.setStartDate(startDate);
                mail.setEndDate(endDate);
                mail.setEmail(toAddr);

                // The SendMail fields are serialised with Gson into one JSON string for
                // TransactionHandler.
                TransactionHandler handler = new TransactionHandler(this);
                handler.sendTransReportMail(new com.google.gson.Gson().toJson(mail));
            }
        } catch (Exception e) {
            // An exception from either path is reported and shown with its message appended;
            // pressing OK dismisses the dialog and closes the activity.
            CrashReporter.reportException(e);
            DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok),
                    (dialog1, which) -> {
                        DialogHelper.dismissDialog();
                        SendTransReportActivity.this.finish();
                    }, DialogHelper.defaultIconRes).show();
        }
    }

    final void clearEmail() {
        emailInput.setText("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // goBack finishes the activity, and the item is still passed to the superclass
            // afterwards.
            goBack();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the address so another send needs a fresh entry, then shows a success dialog while
     * the activity stays open.
     */
    public void TxnReportThroughMailSuccess() {
        clearEmail();
        DialogHelper.createSimpleDialog(this, getString(R.string.success), getString(R.string.mail_sent_success),
                getString(R.string.ok)).show();
    }
}
