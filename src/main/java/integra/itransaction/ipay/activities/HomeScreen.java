/*
 * Runs the Android home screen, which builds a feature grid and a matching navigation drawer from
 * the session's grid items and sends each chosen feature name through openFeature to a screen, a
 * handler call or a logout dialog. onCreate sets up the window, toolbar, session timer, drawer
 * menu and battery receiver, then hasSessionTimedOut fills the drawer header and attaches the
 * grid. onResume restarts the timer and, once LoginScreen.isMerchantDetailsFetched is set, reloads
 * counts from the SQLite handler. Many branches depend on appConfig.isSilent(), which picks
 * between the IposWebserviceHandler and TransactionHandler paths. A ZXing scan started here comes
 * back through onActivityResult and its text is forwarded to AadhaarQRCodePay.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import de.hdodenhof.circleimageview.CircleImageView;

import integra.itransaction.ipay.activities.bharat_qr.BharatQRActivity;
import integra.itransaction.ipay.activities.upi_qr.UPIQrActivity;
import integra.itransaction.ipay.adapter.CustomGridAdapter;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.DayBeginAndDayEndHandler;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.handlers.TransactionHandler;
import integra.itransaction.ipay.model.GridViewList;
import integra.itransaction.ipay.model.TransactionSummary;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Uses the inherited sessionStartTime, startTimer, getCurrentTime and isSessionExpired, and
 * implements the drawer listener so that taps in the drawer reach onNavigationItemSelected.
 */
public class HomeScreen extends SessionTimer implements NavigationView.OnNavigationItemSelectedListener {

    public static final String Name = "nameKey";
    public static final String ID = "emailKey";
    public static int callPhotoCaptureActivity = 999;
    /**
     * Batch counters that loadTransactionCounts fills for the current batch id. They are static,
     * so every instance shares them and other classes can read them without a reference to this
     * activity.
     */
    public static long successCount, failureCount, totalCount, timeoutCount;
    GridView gridView;
    SQLiteDataBaseHandler dbHelper;
    AppCompatTextView successCountView, failureCountView, todaySuccessCountView, todayFailureCountView;
    NavigationView navigationView;
    AppCompatTextView merchantNameView, merchantCodeView;
    CircleImageView merchantPhotoView;
    DayBeginAndDayEndHandler merchantDetailsHandler;
    OnboardingHandler merchantStatusHandler;
    int batteryLevel;
    TransactionSummary transactionSummary;
    private Intent reportIntent;
    private CardView transStatusCard;
    AppConfig appConfig;
    private SessionState sessionData;
    /**
     * Grid entries from the session. Their list positions also serve as the drawer menu group ids,
     * and onNavigationItemSelected uses those ids to index back into this list.
     */
    private ArrayList<GridViewList> gridItems;
    private final int scanRequestCode = 5008;
    /**
     * Passed with every report screen launch. onActivityResult does not compare against it and
     * lets IntentIntegrator.parseActivityResult decide whether a result is a scan.
     */
    private final int reportRequestCode = 5003;
    TransactionHandler authHandler = null;
    IposWebserviceHandler aadhaarHandler = null;
    /**
     * loadTransactionsBetween fills this with one TransactionSummary per database row and clears
     * it at the start of each call.
     */
    private List<TransactionSummary> summaries = new ArrayList<>();
    /**
     * Takes sessionStartTime in epoch seconds and returns the whole hours elapsed, truncated by
     * integer division. For example, a start 7,300 seconds ago gives 7300 / 3600 = 2. Any
     * exception is logged and reported, and the method then returns 0.
     */
    public static long getHours(long sessionStartTime) {
        try {
            Long seconds = System.currentTimeMillis() / 1000;
            String timeStamps = seconds.toString();
            long hours = (seconds - sessionStartTime) / (3600);
            AppLogger.logVerbose("Hours : " + hours);
            return hours;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return 0;
    }

    /**
     * Parses a dd/MM/yyyy date and returns the number of days from it to today. Today is formatted
     * and reparsed with the same pattern, so both ends fall at midnight and the time of day is
     * ignored; a start three days before today gives 3.
     */
    public static long getDifferenceDays(String sessionStartTime) throws java.text.ParseException {
        try {

            Date currentDate = new Date();
            SimpleDateFormat dateStringFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            String presentDate = dateStringFormat.format(currentDate);
            AppLogger.logVerbose("Current Date : " + presentDate);

            // If this parse fails, the ParseException is caught below, logged, reported and
            // rethrown to the caller.
            Date sTartTime = dateStringFormat.parse(sessionStartTime);
            Date presentTime = dateStringFormat.parse(presentDate);
            long diff = presentTime.getTime() - sTartTime.getTime();

            AppLogger.logVerbose("Days: " + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            throw e;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception during setup shows a dialog with its message and is reported. The steps
        // after the failing one are skipped, so later views or listeners may stay unset.
        try {
            appConfig = AppConfig.getInstance();
            sessionData = SessionState.getInstance();
            // FLAG_SECURE is applied only when appConfig.isReady() is true, and before
            // setContentView, so the window's contents are kept out of screenshots and non-secure
            // displays from the first frame.
            if (appConfig.isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.activity_home);

            dbHelper = new SQLiteDataBaseHandler(this);

            // Both handlers are built up front. Later branches use aadhaarHandler in silent mode
            // and authHandler otherwise.
            aadhaarHandler = new IposWebserviceHandler(this);
            authHandler = new TransactionHandler(this);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            AppUtils.setupToolbar(this, toolbar, true);

            // Sets the inherited session start and starts the session timer. onResume does the
            // same again, so each return to this screen restarts the count.
            sessionStartTime = getCurrentTime();
            startTimer(this);
            AppLogger.logInfo("***** Timer ***** Start ***** HomeScreen.onCreate ***** " + sessionStartTime);

            navigationView = findViewById(R.id.nav_view);

            Menu m = navigationView.getMenu();

            gridItems = sessionData.getGridItems();

            // A single untitled submenu holds every feature entry, so they show as one group in
            // the drawer.
            SubMenu topChannelMenu = m.addSubMenu("");

            // group id is the grid position, item id and order start at 1
            int i = 0, j = 1;
            // i and j both advance once per pass, so j is always i + 1 and one item is added per
            // grid entry. With three entries the items are group 0 id 1, group 1 id 2 and group 2
            // id 3.
            while (i < gridItems.size() && j <= gridItems.size()) {
                // Java evaluates arguments left to right, so the item id and the order both take j
                // before its increment. The icon lookup reads the same i as the title, and i
                // advances only after that.
                topChannelMenu.add(i, j, j++, gridItems.get(i).getGridViewNameInLanguage()).setIcon(gridItems.get(i++).getNavigationViewImage());
            }
            View header = navigationView.getHeaderView(0);
            merchantNameView = header.findViewById(R.id.nav_bc_name);
            merchantCodeView = header.findViewById(R.id.nav_bc_code);
            merchantPhotoView = header.findViewById(R.id.nav_bc_photo);
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // The toggle links the toolbar's drawer button to the drawer, and syncState sets the
            // icon to match whether the drawer is open or closed.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            navigationView.setNavigationItemSelectedListener(this);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
            // battery state as soon as it is registered.
            registerBatteryReceiver();
            // Fills the drawer header and wires up the grid. It writes to merchantNameView and
            // merchantCodeView, so it must run after the header lookups above.
            hasSessionTimedOut();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            DialogHelper.createSimpleDialog(HomeScreen.this, getString(R.string.exception), e.getMessage(), getString(R.string.ok)).show();
            CrashReporter.reportException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When AppUtils.checkMemory returns true, resume stops here: the timer is not restarted
        // and the counts are not reloaded.
        if (AppUtils.checkMemory(this)) {
            return;
        }
        sessionStartTime = getCurrentTime();
        startTimer(this);
        AppLogger.logInfo("***** Timer ***** Start ***** HomeScreen.onResume ***** " + sessionStartTime);

        // Counts load only after LoginScreen has set isMerchantDetailsFetched. Until then the
        // status card keeps the visibility set in its layout.
        if (LoginScreen.isMerchantDetailsFetched) {
            loadTransactionCounts();
        }
    }

    /**
     * Makes the status card visible and fills its four count views, then stores the batch totals
     * in the static counters. It opens the database first and calls initHelper last. If a query
     * throws, the exception is only reported, with no dialog, and initHelper is not reached.
     */
    private void loadTransactionCounts() {
        try {
            transStatusCard = findViewById(R.id.cardview_trans_status);
            transStatusCard.setVisibility(View.VISIBLE);
            successCountView = findViewById(R.id.success_count);
            failureCountView = findViewById(R.id.failure_count);
            todaySuccessCountView = findViewById(R.id.today_success_count);
            todayFailureCountView = findViewById(R.id.today_failure_count);

            dbHelper.openDatabase();

            // The overall and today counts are keyed by getBcIdCopy, while the batch counters
            // below use getBatchId.
            long totalSuccess = dbHelper.countSuccess(sessionData.getBcIdCopy());
            successCountView.setText(String.valueOf(totalSuccess));

            long totalFailure = dbHelper.countFailure(sessionData.getBcIdCopy());
            failureCountView.setText(String.valueOf(totalFailure));

            long totalTodaySuccess = dbHelper.countTodaySuccess(sessionData.getBcIdCopy());
            todaySuccessCountView.setText(String.valueOf(totalTodaySuccess));

            long totalTodayFailure = dbHelper.countTodayFailure(sessionData.getBcIdCopy());
            todayFailureCountView.setText(String.valueOf(totalTodayFailure));

            AppLogger.logDebug("getting count using Batch Id :" + sessionData.getBatchId());
            successCount = dbHelper.countBatchSuccess(sessionData.getBatchId());
            failureCount = dbHelper.countBatchFailure(sessionData.getBatchId());
            totalCount = dbHelper.countBatch(sessionData.getBatchId());
            timeoutCount = dbHelper.countBatchTimeout(sessionData.getBatchId());

            dbHelper.initHelper();
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * When auto-print is set in the session, coming back to this activity finishes it instead of
     * showing it again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (sessionData.isAutoPrint()) {
            finish();
        }
    }

    /**
     * Exceptions from the superclass teardown are reported rather than thrown.
     */
    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Back never leaves the screen directly. While the session is live it asks the user to confirm
     * logout; once the session has expired it does nothing.
     */
    @Override
    public void onBackPressed() {
        try {
            //handle back press
            if (!isSessionExpired) {
                CustomDialog(getString(R.string.confirm_logout), getString(R.string.logout_message));
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Silent mode takes the header name and id from getMerchantInfo(); other modes take them from
     * getBcName() and getBcId(). The grid reads getGridItems() again, the same source as the
     * drawer menu, so the grid and the drawer list features in the same order.
     */
    void hasSessionTimedOut() {

        try {
            if (appConfig.isSilent()) {
                // Silent mode shows the merchant name and id only when getMerchantInfo() is
                // non-null. Otherwise the header keeps its layout text.
                if (sessionData.getMerchantInfo() != null) {
                    merchantNameView.setText(sessionData.getMerchantInfo().getMERCHANTNAME());
                    merchantCodeView.setText(sessionData.getMerchantInfo().getMERCHANTID());
                }
            } else {
                merchantNameView.setText(sessionData.getBcName());
                merchantCodeView.setText(sessionData.getBcId());
            }

            gridView = findViewById(R.id.gridView1);

            ArrayList<GridViewList> gridViewLists = sessionData.getGridItems();

            CustomGridAdapter customGridAdapter = new CustomGridAdapter(HomeScreen.this, gridViewLists);

            gridView.setAdapter(customGridAdapter);
            gridView.setOnItemClickListener(new GridItemClickListener(HomeScreen.this, gridViewLists));

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            DialogHelper.createSimpleDialog(HomeScreen.this, getString(R.string.exception), e.getMessage(), getString(R.string.ok)).show();
            CrashReporter.reportException(e);
        }
    }

    /**
     * Dispatches on getGridViewName(), not on the localized title, so these case labels must match
     * those names exactly. An unknown name falls to default and does nothing, and exceptions from
     * any branch are reported without a dialog.
     */
    final void openFeature(String f) {
        try {
            switch (f) {
                case "Transactions Report":
                    openTransactionReport();
                    break;
                case "Settlement":
                    openSettlement();
                    break;
                case "Aadhaar Pay":
                    // Stores warning code 7 in the session before Aadhaar Pay opens.
                    sessionData.setLastWarningCode(Integer.parseInt("7"));
                    openAadhaarPay();
                    break;
                case "Merchant Status":
                    // A new OnboardingHandler is created for each request and kept in
                    // merchantStatusHandler.
                    merchantStatusHandler = new OnboardingHandler(HomeScreen.this);
                    merchantStatusHandler.fetchMerchantStatus();
                    break;
                case "Mail Report":
                    openMailReport();
                    break;
                case "QR Pay":
                    openQrPay();
                    break;
                case "Bharat QR Pay":
                    openBharatQrPay();
                    break;
                case "Merchant Profile":
                    openMerchantProfile();
                    break;
                case "Device Management":
                    openDeviceManagement();
                    break;
                case "Operator Management":
                    openOperatorManagement();
                    break;
                case "UPI QR Pay":
                    openUpiQrPay();
                    break;
                // Log Out uses the same confirmation dialog as the back button.
                case "Log Out":
                    CustomDialog(getString(R.string.confirm_logout), getString(R.string.logout_message));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Merchant Profile, like Device Management and Operator Management below, acts only in silent
     * mode; in other modes the tap does nothing.
     */
    private void openMerchantProfile() {
        if (appConfig.isSilent()) {
            aadhaarHandler.loadMerchantProfile();
        }
    }

    private void openDeviceManagement() {
        if (appConfig.isSilent()) {
            aadhaarHandler.loadMerchantDeviceList();
        }
    }

    private void openOperatorManagement() {
        if (appConfig.isSilent()) {
            aadhaarHandler.loadOperatorList();
        }
    }

    private void openBharatQrPay() {
        startActivity(new Intent(HomeScreen.this, BharatQRActivity.class));
    }

    private void openUpiQrPay() {
        startActivity(new Intent(HomeScreen.this, UPIQrActivity.class));
    }

    /**
     * Works like openAadhaarPay. When the pending-transaction check returns false, the handler
     * retries the timed-out transaction. Only when the check returns true does the QR scan start,
     * through showExpiredDialog.
     */
    private void openQrPay() {

        try {
            if (appConfig.isSilent()) {
                if (!aadhaarHandler.checkPendingTransactions()) {
                    aadhaarHandler.retryTimedOutTransaction();
                } else {
                    showExpiredDialog();
                }
            } else {
                if (!authHandler.checkPendingTransaction()) {
                    authHandler.retryTimeoutTransaction();
                } else {
                    showExpiredDialog();
                }
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }

    }

    /**
     * Starts the ZXing scan with ScannerActivity as the capture screen, or does nothing once the
     * session has expired. The result arrives in onActivityResult.
     */
    protected void showExpiredDialog() {
        if (!isSessionExpired) {
            IntentIntegrator integrator = new IntentIntegrator(HomeScreen.this);
            integrator.setCaptureActivity(ScannerActivity.class);
            integrator.initiateScan();
        }
    }

    private void openMailReport() {
        startActivity(new Intent(HomeScreen.this, SendTransReportActivity.class));
    }

    /**
     * Shows a Yes/No dialog in which No only dismisses. Yes chooses an exit path by mode, and any
     * exception there is reported and shown to the user with its message.
     */
    public void CustomDialog(String title, String message) {
        try {

            DialogHelper.createTwoButtonDialog(HomeScreen.this, title, message,
                    getResources().getString(R.string.yes),
                    getResources().getString(R.string.no),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                DialogHelper.dismissDialog();
                                // In silent mode a nonzero getTimeoutCount() result leads
                                // to a session sync instead of a logout. Only a result of zero
                                // goes straight to mDoLogout().
                                if (appConfig.isSilent()) {
                                    if (aadhaarHandler.getTimeoutCount() != 0) {
                                        aadhaarHandler.syncSession(true);
                                    } else {
                                        mDoLogout();
                                    }

                                } else {

                                    // Outside silent mode, once merchant details have been
                                    // fetched, Yes sends a day-end request instead of leaving.
                                    // Before that point it clears the session store and finishes
                                    // this activity together with those below it in the task.
                                    if (LoginScreen.isMerchantDetailsFetched) {
                                        merchantDetailsHandler = new DayBeginAndDayEndHandler(HomeScreen.this);
                                        merchantDetailsHandler.sendDayEndFpRequest();
                                    } else {
                                        SessionStore.clearSession();
                                        finishAffinity();
                                    }
                                }
                            } catch (Exception e) {
                                AppLogger.printStackTrace(e);
                                CrashReporter.reportException(e);
                                DialogHelper.createSimpleDialog(HomeScreen.this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok)).show();
                            }
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogHelper.dismissDialog();
                        }
                    },
                    DialogHelper.defaultIconRes).show();

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    /**
     * Builds a window from 23:00:00 yesterday to 23:00:00 today, in the device's default time
     * zone, and loads the transactions inside it. Both dates are cut to their first 10 characters,
     * the yyyy-MM-dd part. A run at 23:30 still ends the window at 23:00 today.
     */
    private void openSettlement() {
        String pattern = "yyyy-MM-dd HH:mm:ss";
        String successTime = "23:00:00";

        // Get current date
        Date date = new Date();

        // Specify the desired date format
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        String dateToStr = sdf.format(date);

        // Cut the date and time
        String myDate = dateToStr.substring(0, 10);

        // Set the time to the previous date
        int addDay = -1;
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the month and year as needed, so on the first of a month the window
        // starts on the last day of the previous month.
        calendar.add(Calendar.DATE, addDay);

        Date preDate = calendar.getTime();
        String getPrevDate = sdf.format(preDate);
        String myPrevDate = getPrevDate.substring(0, 10);

        myDate = myDate + " " + successTime;
        myPrevDate = myPrevDate + " " + successTime;

        loadTransactionsBetween(myPrevDate, myDate);
    }

    /**
     * PurchaseScreen opens only when the pending-transaction check returns true. When it returns
     * false, the handler retries the timed-out transaction instead. Both the check and the retry
     * go through aadhaarHandler in silent mode and authHandler otherwise.
     */
    private void openAadhaarPay() {
        try {
            if (appConfig.isSilent()) {
                if (!aadhaarHandler.checkPendingTransactions()) {
                    aadhaarHandler.retryTimedOutTransaction();
                } else {
                    startActivity(new Intent(HomeScreen.this, PurchaseScreen.class));
                }
            } else {
                if (!authHandler.checkPendingTransaction()) {
                    authHandler.retryTimeoutTransaction();
                } else {
                    startActivity(new Intent(HomeScreen.this, PurchaseScreen.class));
                }
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Chooses the report screen by app package. A package name containing the checked substring
     * opens the date-range report. Otherwise silent mode opens the dynamic report and other modes
     * open the standard report.
     */
    private void openTransactionReport() {
        try {
            String className = AppUtils.getAppPackageName(HomeScreen.this);
            if ((className != null) && (className.contains("pnb"))) {
                reportIntent = new Intent(HomeScreen.this, TxnReportByDateRange.class);
                startActivityForResult(reportIntent, reportRequestCode);
            } else {
                if (appConfig.isSilent()) {
                    reportIntent = new Intent(HomeScreen.this, TransactionDynamicReportScreen.class);
                } else {
                    reportIntent = new Intent(HomeScreen.this, TransactionReportScreen.class);
                }
                startActivityForResult(reportIntent, reportRequestCode);
            }
        } catch (Exception e) {
            CrashReporter.reportException(e);
        }
    }

    /**
     * Registers a BatteryLevelReceiver that is given this activity, then returns the batteryLevel
     * field as it is at that moment, which is 0 unless something has already set it. On failure it
     * shows an error dialog, reports the exception and returns 0.
     */
    private int registerBatteryReceiver() {
        try {
            BatteryLevelReceiver mBatInfoReceiver = new BatteryLevelReceiver(HomeScreen.this);
            IntentFilter batteryfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(mBatInfoReceiver, batteryfilter);

        } catch (Exception e) {
            DialogHelper.createSimpleDialog(HomeScreen.this, getString(R.string.error), getString(R.string.getting_battery_level_failed_msg), getString(R.string.ok)).show();
            CrashReporter.reportException(e);
            AppLogger.printStackTrace(e);
            return 0;
        }
        return batteryLevel;
    }

    /**
     * Parses two MM/dd/yyyy HH:mm:ss strings in the default locale and returns only the hours part
     * of their difference. For example, 1 day 5 hours 20 minutes apart gives 29 % 24 = 5. A parse
     * failure is reported and 0 is returned.
     */
    public long getHoursbwDates(String sessionStartTime, String endTime) {
        long diffHours = 0;
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        try {
            Date date1 = format.parse(sessionStartTime);
            Date date2 = format.parse(endTime);
            long difference = date2.getTime() - date1.getTime();
            long diffSeconds = difference / 1000 % 60;
            long diffMinutes = difference / (60 * 1000) % 60;
            diffHours = difference / (60 * 60 * 1000) % 24;
            long diffDays = difference / (24 * 60 * 60 * 1000);

        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
        return diffHours;
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss start time and returns the hours part of the time elapsed since
     * then, after whole days are removed. A parse failure is reported and 0 is returned.
     */
    public int twoDatesBetweenTime(String sessionStartTime) {

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date startTime = formatter.parse(sessionStartTime);
            Date presentTime = new Date();

            AppLogger.logVerbose("Current Date : " + formatter.format(presentTime));

            Long duration = presentTime.getTime() - startTime.getTime();

            // conversion constants milliseconds to day/hour/min
            int diffInHours = (int) TimeUnit.MILLISECONDS.toDays(duration);


            // substract day hour to find remaining miliseconds and
            // convert remaining miliseconds to hour/min
            diffInHours = (int) ((TimeUnit.MILLISECONDS.toHours(duration)) - (TimeUnit.DAYS.toHours(diffInHours)));
            int diffInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(duration);
            diffInMinutes = (int) ((TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
            // diffInHours first holds whole days, then total hours minus those days in hours. A
            // forward span gives 0 to 23; for example, 51 hours gives 51 - 48 = 3.
            return diffInHours;

        } catch (ParseException e) {
            CrashReporter.reportException(e);
        }
        return 0;
    }

    /**
     * Reads the rows between sdate and edate for the getBcIdCopy id. For each row it builds a
     * TransactionSummary from its first 15 columns, adds it to summaries and shows it in a toast.
     * Each row must have at least 15 columns, or the constructor call throws and the catch below
     * reports it.
     */
    private void loadTransactionsBetween(String sdate, String edate) {
        try {
            summaries.clear();
            transactionSummary = null;

            dbHelper.openDatabase();

            long totalSuccess = dbHelper.countSuccess(sessionData.getBcIdCopy());
            String t_success = getString(R.string.total_txn_success);

            long totalFailure = dbHelper.countFailure(sessionData.getBcIdCopy());
            String t_failure = getString(R.string.total_txn_failure);

            long totalTodayTransactions = dbHelper.countTodayTransactions(sessionData.getBcIdCopy());

            String todayTransactions = t_success + " : " + totalSuccess + " " + t_failure + " : " + totalFailure + " " + getString(R.string.todays_txn) + " : " + totalTodayTransactions + " ";

            String[][] transactionList = dbHelper.getTransactionsByDateTime(sdate, edate, sessionData.getBcIdCopy());

            // A non-null result must have at least one row, because [0] is read here; an empty
            // array throws and is caught below. A null result or one with zero columns shows the
            // no-records dialog.
            if ((transactionList != null) && (transactionList[0].length > 0)) {
                int m = 0;
                int n = 0;
                // One rowData array is reused for every row. Each field goes to the constructor as
                // its own String, so overwriting rowData for the next row does not change
                // summaries already added.
                String[] rowData = new String[transactionList[0].length];
                for (m = 0; m < transactionList.length; m++) {
                    for (n = 0; n < transactionList[0].length; n++) {

                        AppLogger.logVerbose("Date Wise Datas(" + m + ")(" + n + "):" + transactionList[m][n]);
                        rowData[n] = transactionList[m][n];
                        AppLogger.logVerbose("RowData" + rowData[n]);
                        rowData[n] = transactionList[m][n];
                    }
                    transactionSummary = new TransactionSummary(rowData[0], rowData[1], rowData[2], rowData[3], rowData[4],
                            rowData[5], rowData[6], rowData[7], rowData[8], rowData[9], rowData[10],
                            rowData[11], rowData[12], rowData[13], rowData[14]);
                    summaries.add(transactionSummary);

                    Toast.makeText(HomeScreen.this, transactionSummary.toString(), Toast.LENGTH_SHORT).show();
                }

            } else {
                AppLogger.logVerbose("No records in transaction table");
                DialogHelper.createSimpleDialog(HomeScreen.this, getString(R.string.information), getString(R.string.no_record_msg), getString(R.string.ok)).show();
            }
            // initHelper runs only if nothing above threw.
            dbHelper.initHelper();
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

    /**
     * Maps a drawer tap back to its grid entry through the group id set in onCreate. It then runs
     * the same openFeature path as the grid and closes the drawer, and returning true shows the
     * item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int i = item.getGroupId();
        openFeature(gridItems.get(i).getGridViewName());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Every option item goes to the superclass's default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }


    /**
     * Clears the inherited isSessionExpired flag, opens LoginScreen, and finishes this activity
     * and those below it in the task, so that back cannot return to it.
     */
    public void mDoLogout() {
        try {
            isSessionExpired = false;
            Intent intent = new Intent(HomeScreen.this, LoginScreen.class);
            // The "MerchantType" extra carries sessionData.getMerchantCategoryCode() as it is.
            intent.putExtra("MerchantType", sessionData.getMerchantCategoryCode());
            startActivity(intent);
            finishAffinity();

        } catch (Exception e) {

            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(HomeScreen.this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok)).show();

        }
    }


    /**
     * For results that are not a ZXing scan, such as those from the report screens,
     * parseActivityResult returns null and control falls to the else branch. A scan with null
     * contents, as on cancel, shows a cancelled dialog. Otherwise the raw scanned text goes to
     * AadhaarQRCodePay under "QRContent".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);

            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                if (result.getContents() == null) {
                    DialogHelper.createSimpleDialog(HomeScreen.this, getString(R.string.scan_qr_result_title), getString(R.string.cancelled), getString(R.string.ok)).show();

                } else {
                    try {
                        Intent goToAadhaarQrCodePay = new Intent(HomeScreen.this, AadhaarQRCodePay.class);

                        goToAadhaarQrCodePay.putExtra("QRContent", result.getContents());
                        startActivity(goToAadhaarQrCodePay);

                    } catch (Exception e) {
                        AppLogger.printStackTrace(e);
                        CrashReporter.reportException(e);
                        AppLogger.logVerbose("Exception is :" + e.getMessage());
                        DialogHelper.createSimpleDialog(HomeScreen.this, getString(R.string.qr_scan_status), getString(R.string.error_in_qr_scan), getString(R.string.ok)).show();
                    }
                }

            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }

}
