/*
 * Shows a date-filtered transaction report read from an on-device SQLite store, for the id
 * returned by SessionState.getBcIdCopy. onCreate applies window protections, starts the inherited
 * session timer, puts today's date in both date fields, purges rows older than 30 days, then loads
 * rows for the chosen range into a list shared with a RecyclerView adapter. Tapping a start or end
 * control opens a bounded DatePickerDialog whose listener objects, built with this activity,
 * receive the picked date. Each database use is bracketed by openDatabase before and initHelper
 * after.
 */
package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import integra.itransaction.ipay.adapter.TransactionReportAdapter;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.model.transactions.TransactionSummaryNew;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Extends SessionTimer, which supplies sessionStartTime, getCurrentTime, startTimer and the
 * isSessionExpired flag that every click handler checks.
 */
public class TransactionReportScreen extends SessionTimer {

 private LinearLayoutCompat parentView;
 private AppConfig appSettings;
    private SessionState userProfile;
    AppCompatImageView startDateButton, endDateButton;
 AppCompatTextView startDateView, endDateView;

 /**
  * All three calendars start at the moment this object is built. todayCalendar is the start
  * picker's initial date and the end picker's minimum, startCalendar is the start picker's maximum
  * and the end picker's initial date, and endCalendar is the end picker's maximum.
  */
 Calendar todayCalendar= Calendar.getInstance();
    Calendar startCalendar=Calendar.getInstance();
    Calendar endCalendar=Calendar.getInstance();

 /**
  * The start listener goes only to the picker from showExpiredDialog and the end listener only to
  * the picker from hasSessionTimedOut.
  */
 DatePickerDialog.OnDateSetListener startDateListener = new TransactionReportFromDateSetListener(this);
 DatePickerDialog.OnDateSetListener endDateListener = new TransactionReportToDateSetListener(this);
 RecyclerView recyclerView;
 TransactionReportAdapter reportAdapter;
 TransactionSummaryNew summary;
 SQLiteDataBaseHandler transactionDb;

 /**
  * Captured at construction, so both date fields show the date on which the activity object was
  * created.
  */
 Date now=new Date();
 /**
  * The English locale keeps the digits ASCII, so the field texts match the yyyy-MM-dd strings
  * passed to the database queries.
  */
 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
 /**
  * The list instance passed to every adapter that is built with it; loadTransactions clears and
  * refills this same list.
  */
 List<TransactionSummaryNew> transactions=new ArrayList<>();
 public static final String TAG="Transaction_Report";

 /**
  * Scratch values that are overwritten for each row in loadTransactions before a
  * TransactionSummaryNew is built from them.
  */
 private String transactionId;
 private String transactionCode;
 private String amount;
 private String time;
 private String accountNumber;
 private String referenceNo;
 private String terminalId;
 private String merchantName;
 private String bankName;
 private String mode;
 private String statusCode;
 private String statusMessage;
 private String searchText="";

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
     appSettings = AppConfig.getInstance();
     userProfile = SessionState.getInstance();
     // FLAG_SECURE blocks screenshots and display on non-secure screens, and it is set only when
     // AppConfig reports ready.
     if (appSettings.isReady()) {
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
     }
  setContentView(R.layout.activity_transaction_report);
     parentView = findViewById(R.id.parent_view);
     // Drops touches that arrive while another window covers this view.
     parentView.setFilterTouchesWhenObscured(true);
     sessionStartTime= getCurrentTime();
     startTimer(TransactionReportScreen.this);
     AppLogger.logInfo("****** Timer ****** Start ****** TransactionReportScreen.onCreate");
     Toolbar toolbar= findViewById(R.id.toolbar);
     setSupportActionBar(toolbar);
     getSupportActionBar().setDisplayHomeAsUpEnabled(true);
     getSupportActionBar().setDisplayShowTitleEnabled(false);
     AppUtils.setupToolbar(TransactionReportScreen.this, toolbar, true);
  //recylerview reference
         startDateButton = findViewById(R.id.imagebtn1);
         endDateButton = findViewById(R.id.imagebtn2);
  recyclerView= findViewById(R.id.recycler_view);

  // Must run before loadTransactions, which reads the range from these two text views.
  initDateViews();

  // If construction fails, transactionDb stays null, so the next two calls throw inside their own
  // try blocks: the purge is only reported and the load shows an exception dialog.
  try {
   transactionDb = new SQLiteDataBaseHandler(TransactionReportScreen.this);
  } catch (Exception e) {
       AppLogger.printStackTrace(e);
       AppLogger.printStackTrace(e);
   CrashReporter.reportException(e);
  }
  // The purge runs before the load, so rows it removes never reach the list.
  deleteOldTransactions();
  loadTransactions();

  // Both start controls open the start picker, and both end controls open the end picker; once the
  // session has expired, a tap does nothing.
  startDateButton.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
       if (!isSessionExpired) {
           showExpiredDialog();
       }
   }
  });
  endDateButton.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
       if (!isSessionExpired) {
           hasSessionTimedOut();
       }
   }
  });
  // setOnClickListener makes a view clickable again, which overrides the setClickable(false) calls
  // in initDateViews.
  startDateView.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
       if (!isSessionExpired) {
           showExpiredDialog();
       }
   }
  });
  endDateView.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
       if (!isSessionExpired) {
           hasSessionTimedOut();
       }
   }
  });

  // Replaces the adapter that loadTransactions set, over the same list, so on first display rows
  // use the long-click listener; when no rows were found, this adapter gets the empty list instead
  // of null.
  reportAdapter= new TransactionReportAdapter(transactions, new TransactionReportRowLongClickListener(this));

  LinearLayoutManager linearLayout=new LinearLayoutManager(getApplicationContext());
  recyclerView.setLayoutManager(linearLayout);
  recyclerView.setItemAnimator(new DefaultItemAnimator());
  recyclerView.setAdapter(reportAdapter);
  reportAdapter.notifyDataSetChanged();


 }

    @Override
    protected void onResume(){
        super.onResume();
        // When checkMemory returns true, the method returns before the timer is restarted.
        if (AppUtils.checkMemory(TransactionReportScreen.this)){
            return;
        }
        sessionStartTime= getCurrentTime();
        startTimer(TransactionReportScreen.this);
        AppLogger.logInfo("****** Timer ****** Start ****** TransactionReportScreen.onResume");
    }

    @Override
    public void onDestroy(){
        try {
            // finish and super.onDestroy share one try block, so an exception from either is
            // logged and reported instead of propagating.
            finish();
            super.onDestroy();
        }catch (Exception e){
            AppLogger.printStackTrace(e);
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes only while the session is live; super is not called, so after expiry the
        // key does nothing.
        if (!isSessionExpired) {
            try {
                finish();
            } catch (Exception e) {
                AppLogger.printStackTrace(e);
                AppLogger.printStackTrace(e);
                CrashReporter.reportException(e);
            }
        }
    }

 private void deleteOldTransactions(){
  try {
   // calendar.add rolls the month and year as needed, so the cutoff is always 30 calendar days
   // before now, written as yyyy-MM-dd.
   Calendar calendar = Calendar.getInstance();
   Date dte = new Date();
   calendar.add(Calendar.DAY_OF_MONTH, -30);
   SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
   dte.setTime(calendar.getTimeInMillis());
   String formatted = dateFormat.format(dte);
   transactionDb.openDatabase();
   // The delete runs while the log argument is evaluated, so it happens whatever the log level.
   AppLogger.logDebug("Deleted Status : " +transactionDb.deleteTransactionsByDate(formatted));
   transactionDb.initHelper();
  }catch (Exception e){
   AppLogger.printStackTrace(e);
   CrashReporter.reportException(e);
  }
 }

 /**TO RETRIEVE TRANSACTION FROM DATABASE**/
    final void loadTransactions() {
        try {
            transactionDb.openDatabase();
            long successCount = transactionDb.countSuccess(userProfile.getBcIdCopy());
            // Builds text of the form "label : n label : n label : n " from the success, failure
            // and today counts.
            StringBuilder dateCount = new StringBuilder(getString(R.string.total_txn_success) +" : ").append(successCount).append(" ");

            long failCount = transactionDb.countFailure(userProfile.getBcIdCopy());
            dateCount.append(getString(R.string.total_txn_failure) +" : ").append(failCount).append(" ");

            long todayCount = transactionDb.countTodayTransactions(userProfile.getBcIdCopy());
            dateCount.append(getString(R.string.todays_txn) +" : ").append(todayCount).append(" ");

            String[][] dateWiseData = null;
            String[] rowData;
            // The range comes from the field texts, so these views must already hold yyyy-MM-dd
            // dates.
            String startDate = startDateView.getText().toString();
            String endDate = endDateView.getText().toString();

            dateWiseData = transactionDb.getTransactionsByDate(startDate, endDate, userProfile.getBcIdCopy());
            // Emptiness is judged by the column count of the first row only.
            if (dateWiseData != null && dateWiseData[0].length > 0) {
                // One buffer is reused for every row and sized from row 0, so each row must have
                // that many columns, at least 14 for the indexes read below.
                rowData = new String[dateWiseData[0].length];
                transactions.clear();
                for (int j = 0; j < dateWiseData.length; j++) {
                    for (int k = 0; k < dateWiseData[0].length; k++) {

                        AppLogger.logVerbose("Date Wise Datas("+ j + ")(" +k+ "):"+dateWiseData[j][k]);
                        String data = dateWiseData[j][k];
                        AppLogger.logVerbose("RowData"+ data);
                        rowData[k] = data;
                    }
                    // Column mapping: 0 id, 3 code, 4 amount, 5 time, 6 account, 7 reference, 8
                    // terminal, 9 merchant, 10 bank, 11 mode, 12 status code, 13 status message;
                    // columns 1 and 2 are not read.
                    transactionId=rowData[0];
                    transactionCode=rowData[3];
                    amount=rowData[4];
                    time=rowData[5];
                    accountNumber=rowData[6];
                    referenceNo=rowData[7];
                    terminalId=rowData[8];
                    merchantName = rowData[9];
                    bankName=rowData[10];
                    mode=rowData[11];
                    statusCode=rowData[12];
                    statusMessage=rowData[13];
                    // The name and location come from the session, so they are the same on every
                    // row.
                    String customerName = userProfile.getBcName();
                    String merchantAccount = userProfile.getBcLocation();
                    // The tenth constructor argument is always an empty string.
                    summary=new TransactionSummaryNew(transactionId,customerName,accountNumber, merchantAccount,
                            mode, referenceNo, amount, time, transactionCode, "", statusMessage,
                            terminalId,merchantName,bankName,statusCode);
                    transactions.add(summary);
                }
                reportAdapter = new TransactionReportAdapter(transactions, new TransactionReportRowListener(this));
                LinearLayoutManager linearLayout = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(linearLayout);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(reportAdapter);
                reportAdapter.notifyDataSetChanged();
            } else {
                AppLogger.logVerbose("No records in transaction table");
                // With no rows, the adapter gets a null list and a click listener, and a
                // no-records dialog is shown.
                reportAdapter = new TransactionReportAdapter(null, new TransactionReportRowClickListener(this));
                LinearLayoutManager linearLayout = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(linearLayout);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(reportAdapter);
                reportAdapter.notifyDataSetChanged();
                DialogHelper.createSimpleDialog(TransactionReportScreen.this,
                        getString(R.string.txn_report),getString(R.string.no_record_msg),getString(R.string.ok)).show();
            }
        // Reached only when no exception occurs; any failure skips initHelper and shows the
        // exception's message in a dialog.
        transactionDb.initHelper();
    } catch (Exception e) {
        AppLogger.printStackTrace(e);
        CrashReporter.reportException(e);
        DialogHelper.createSimpleDialog(TransactionReportScreen.this, getResources().getString(R.string.exception),
                e.getMessage(),getString(R.string.ok)).show();
    }
    }


 private void initDateViews(){
  try {
   startDateView= findViewById(R.id.startdate);
   endDateView= findViewById(R.id.enddate);
   // Both fields start on the same day, so the first load covers a single day.
   startDateView.setText(dateFormat.format(now));
   endDateView.setText(dateFormat.format(now));
   startDateView.setClickable(false);
   endDateView.setClickable(false);
  }catch (Exception e){
      AppLogger.printStackTrace(e);
      AppLogger.printStackTrace(e);
   CrashReporter.reportException(e);
  }
 }

    private void goBack(){
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home arrow finishes the activity, yet the item is still passed to super.
            goBack();
        }
            return super.onOptionsItemSelected(item);
    }

    final void hasSessionTimedOut() {
        DatePickerDialog dialog;
        // Opens the end-date picker, starting on startCalendar's date.
        dialog=new DatePickerDialog(this, endDateListener,startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE));
        //Minimum date in datepicker
        dialog.getDatePicker().setMinDate(todayCalendar.getTimeInMillis());
        //maximun date in datepicker
        dialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
        DatePicker datePicker = dialog.getDatePicker();
        // Re-initializes the picker at its current date only to attach the date-changed listener,
        // which DatePicker accepts through init.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                new TransactionReportToDateChangedListener(this));
        dialog.setOnCancelListener(new TransactionReportToCancelListener(this));
        dialog.setOnShowListener(new TransactionReportFromShowListener(this));
        dialog.show();
    }

 final void showExpiredDialog() {
  DatePickerDialog datePickerDialog;
  // Opens the start-date picker on todayCalendar's date, capped at startCalendar and with no
  // minimum set.
  datePickerDialog = new DatePickerDialog(this, startDateListener, todayCalendar.get(Calendar.YEAR),
          todayCalendar.get(Calendar.MONTH), todayCalendar.get(Calendar.DATE));
  datePickerDialog.getDatePicker().setMaxDate(startCalendar.getTimeInMillis());
  datePickerDialog.getDatePicker().setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {

   }
  });
  DatePicker datePicker = datePickerDialog.getDatePicker();
  // As in the end picker, init keeps the shown date and attaches the start date-changed listener.
  datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
          new TransactionReportFromDateChangedListener(this));
  datePickerDialog.setOnCancelListener(new TransactionReportFromCancelListener(this));
  datePickerDialog.setOnShowListener(new TransactionReportToShowListener(this));
  datePickerDialog.show();
 }
}
