/*
 * Shows a paged list of transactions for a date range, with a bottom-sheet filter for choosing
 * start and end dates. onCreate secures the window, sets up the toolbar and session timer, then
 * requests rows 1 to 50 for the current instant. Each fetch records loadMode, which
 * TransactionReportResponse and NoRecordsFound read to decide whether a result replaces the list
 * or extends it. loadMore requests the next 50 rows of the last applied range and keeps a null
 * progress row in the list until the page arrives. Dates are passed as strings holding seconds
 * since the epoch.
 */
package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.adapter.DateRangeReportAdapter;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.IposWebserviceHandler;
import integra.itransaction.ipay.model.ipos_pojo.txn_report.TransactionSummaryNew;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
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
import java.util.Objects;

/**
 * Extends SessionTimer, whose sessionStartTime, startTimer and isSessionExpired members drive the
 * inactivity timeout used here.
 */
public class TxnReportByDateRange extends SessionTimer {

	public static final String TAG = "TxnReportByDateRange";
    private AppConfig appConfig;

    /**
     * Stored in loadMode by each fetch: INITIAL_MODE replaces the list, LOAD_MORE_MODE appends to
     * it.
     */
    private final int INITIAL_MODE = 1;
    private final int LOAD_MORE_MODE = 2;

    RecyclerView recyclerView;
	LinearLayoutCompat emptyListLayout;

    /**
     * All three calendars hold the moment the activity was created; they seed and bound the two
     * date pickers.
     */
    Calendar todayCalendar = Calendar.getInstance();
    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();
    List<TransactionSummaryNew> transactions;
    /**
     * Starts as now and is overwritten by every getMilliFromDate call; the filter sheet presets
     * both fields from it.
     */
    Date currentDate = new Date();
    /**
     * Shared by the filter's text fields and getMilliFromDate; Locale.ENGLISH keeps the digits
     * ASCII whatever the device locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    boolean loadingMore = false;
    /**
     * Row window requested from the service; it starts at 1 to 50, and loadMore moves both ends by
     * 50, giving 51 to 100 next.
     */
    int fromIndex = 1;
    int toIndex = 50;
	int loadMode;
	IposWebserviceHandler transactionHandler;
	DateRangeReportAdapter transactionAdapter;
    List<TransactionSummaryNew> transactionBuffer = new ArrayList<>();
    BottomSheetDialog filterDialog;
    BottomSheetBehavior bottomSheetBehavior;
    AppCompatImageView startDateImage;
    AppCompatTextView startDateText;
    AppCompatImageView endDateImage;
    AppCompatTextView endDateText;
    MaterialButton applyButton;
    AppCompatImageView closeImage;
    /**
     * Range last applied, as epoch-second strings; loadMore reuses it for further pages.
     */
    String startMillis;
    String endMillis;
    MaterialButton filterButton;

    DatePickerDialog.OnDateSetListener startDateListener = new TxnReportFromDatePickerListener(this);

    DatePickerDialog.OnDateSetListener endDateListener = new TxnReportToDatePickerListener(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

		// The try also covers super.onCreate and the layout, so any setup failure ends in the
		// AE201 dialog.
		try {
            super.onCreate(savedInstanceState);
            appConfig = AppConfig.getInstance();

            // Prevent screen capture on the transaction report
            if (appConfig.isReady()) {
                getWindow().setFlags(
                    android.view.WindowManager.LayoutParams.FLAG_SECURE,
                    android.view.WindowManager.LayoutParams.FLAG_SECURE
                );
            }

            setContentView(R.layout.activity_dynamic_txn_report_by_daterange);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // requireNonNull throws when no action bar is set; the catch below turns that into the
            // AE201 dialog.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            AppUtils.setupToolbar(this, toolbar, true);

            // The session clock starts from now here and again in every onResume.
            sessionStartTime = getCurrentTime();
            startTimer(TxnReportByDateRange.this);
            AppLogger.logInfo("***** Timer ***** Start ***** TxnReportByDateRange.onCreate ***** " + sessionStartTime);

            // hasSessionTimedOut binds the list views and the filter button and requests the first
            // page.
            hasSessionTimedOut();

		} catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(TxnReportByDateRange.this,
                        getString(R.string.app_error), "AE201 :" + getString(R.string.oops_went_wrong),
                        getString(R.string.ok)).show();
		}

	}

	/**
	 * Parses a yyyy-MM-dd string as midnight in the default time zone and returns whole seconds
	 * since the epoch, so 1,700,000,000,123 ms gives 1,700,000,000; text not in that format throws
	 * ParseException.
	 */
	public long getMilliFromDate(String date) throws ParseException {
        currentDate = dateFormat.parse(date);
        System.out.println("Today is " + currentDate);
        long milliseconds = currentDate.getTime() / 1000;


        return milliseconds;
    }

	private void hasSessionTimedOut(){
        try {
            recyclerView = findViewById(R.id.recycler_view);
            emptyListLayout = findViewById(R.id.empty_list);
            emptyListLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            filterButton = findViewById(R.id.filter);

			// Both ends are the same current instant in seconds, not a midnight as
			// getMilliFromDate would give.
			startMillis = String.valueOf(currentDate.getTime() / 1000);
			endMillis = String.valueOf(currentDate.getTime() / 1000);

			transactionHandler = new IposWebserviceHandler(TxnReportByDateRange.this);

			// The filter button opens the date-range bottom sheet built by showExpiredDialog.
			filterButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

                    showExpiredDialog();
				}
			});

			// The first page uses INITIAL_MODE, so its rows become the backing list.
			fetchTransactions(startMillis, endMillis, fromIndex, toIndex, INITIAL_MODE);


		} catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(TxnReportByDateRange.this,
                            getString(R.string.oops_went_wrong),
                            getString(R.string.exception_occured) + "\n" + e.getMessage(), getString(R.string.ok)).show();
        }
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen restarts the inactivity clock from the current time.
		sessionStartTime = getCurrentTime();
		startTimer(TxnReportByDateRange.this);
        AppLogger.logInfo("***** Timer ***** Start ***** TransactionDynamicReportScreen.onResume ***** " + sessionStartTime);
	}

    @Override
    public void onDestroy() {
		try {
			finish();
		    super.onDestroy();
		} catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(TxnReportByDateRange.this,
                            getString(R.string.oops_went_wrong),
                            getString(R.string.exception_occured) + "\n" + e.getMessage(), getString(R.string.ok)).show();
		}
    }

    @Override
    public void onBackPressed() {
		// Back is ignored once isSessionExpired is set.
		if (!isSessionExpired) {
			try {
				finish();
				super.onBackPressed();
			} catch (Exception e) {
                CrashReporter.reportException(e);
                AppLogger.printStackTrace(e);
                DialogHelper.createSimpleDialog(TxnReportByDateRange.this,
                                getString(R.string.oops_went_wrong),
                                getString(R.string.exception_occured) + "\n" + e.getMessage(), getString(R.string.ok)).show();
			}
		}
	}

    /**
     * loadMode is recorded before the online check, so it changes even when no request is sent,
     * and the result methods read the mode of the most recent call.
     */
    final void fetchTransactions(String startDate, String endDate, int fromValue, int toValue, int mode) {
		try {
			loadMode = mode;

            boolean isOnlineMode = appConfig.isOnlineMode();
            // Offline, nothing is requested and the list is left as it is.
            if (isOnlineMode) {
                transactionHandler.fetchTransactionReportByDateRange(startDate, endDate, fromValue, toValue);
            }
		} catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(TxnReportByDateRange.this,
                            getString(R.string.oops_went_wrong),
                            getString(R.string.exception_occured) + "\n" + e.getMessage(),
                            getString(R.string.ok)).show();
		}
	}

	/**
	 * Makes the list visible and passes the rows to displayTransactions; a failure there is
	 * reported and shown in a dialog.
	 */
	public void TransactionReportResponse(List<TransactionSummaryNew> transactionItems) {
        try {
            emptyListLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            displayTransactions(transactionItems);
        } catch (Exception e) {
            CrashReporter.reportException(e);
            AppLogger.printStackTrace(e);
            DialogHelper.createSimpleDialog(TxnReportByDateRange.this,
                    getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured) + "\n" + e.getMessage(), getString(R.string.ok)).show();
        }
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a new filter bottom sheet on each call, with both date fields preset to currentDate.
     * Tapping a date's icon or text opens its picker, Apply parses both fields and restarts paging
     * from the first window, and the close icon only dismisses.
     */
    final void showExpiredDialog() {
        try {
			filterDialog = new BottomSheetDialog(TxnReportByDateRange.this);
			View view = getLayoutInflater().inflate(R.layout.txn_filter_bottom_sheet, null);
			filterDialog.setContentView(view);
			// Not cancelable, so back or an outside tap does not close it; only close or Apply
			// does.
			filterDialog.setCancelable(false);
			// The sheet's behaviour is taken from the container that holds the inflated view and
			// kept in a field.
			bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());

			startDateImage = view.findViewById(R.id.start_date_img);
			startDateText = view.findViewById(R.id.start_date);
			endDateImage = view.findViewById(R.id.end_date_img);
			endDateText = view.findViewById(R.id.end_date);

			applyButton = view.findViewById(R.id.apply);
			closeImage = view.findViewById(R.id.close);

			startDateText.setText(dateFormat.format(currentDate));
			endDateText.setText(dateFormat.format(currentDate));

			startDateImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    showStartDatePicker();
				}
			});

			endDateImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    showEndDatePicker();
				}
			});

			startDateText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    showStartDatePicker();
				}
			});

			endDateText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
                    showEndDatePicker();
				}
			});

			closeImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					filterDialog.dismiss();
				}
			});

			applyButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					try {
						// The sheet is dismissed before parsing, so a bad date leaves it closed
						// and shows the error dialog.
						filterDialog.dismiss();

                        // Each parse also overwrites currentDate, so the end date becomes the
                        // default for both fields when the sheet is opened again.
                        String millisStart = String.valueOf(getMilliFromDate(startDateText.getText().toString()));
                        String millisEnd = String.valueOf(getMilliFromDate(endDateText.getText().toString()));
						// Apply keeps the chosen range for later pages and asks for rows 1 to 50
						// in INITIAL_MODE, replacing the current list.
						startMillis = millisStart;
						endMillis = millisEnd;
						fromIndex = 1;
						toIndex = 50;
						loadingMore = false;
						fetchTransactions(startMillis, endMillis, fromIndex, toIndex, INITIAL_MODE);

					} catch (Exception e) {
                        AppLogger.printStackTrace(e);
                        DialogHelper.createSimpleDialog(TxnReportByDateRange.this,
                                getString(R.string.oops_went_wrong),
								getString(R.string.exception_occured) + "\n" + e.getMessage(), getString(R.string.ok)).show();
					}
				}
			});

			// Show and dismiss of the sheet go to separate listener objects that get this
			// activity.
			filterDialog.setOnShowListener(new TxnReportDialogShowTracker(this));

			filterDialog.setOnDismissListener(new TxnReportSheetDismissListener(this));
			filterDialog.show();

		} catch (Exception e) {
            CrashReporter.reportException(e);
            AppLogger.printStackTrace(e);
            DialogHelper.createSimpleDialog(TxnReportByDateRange.this,
                    getString(R.string.oops_went_wrong),
                    getString(R.string.exception_occured_in_selecting_merc_category) + "\n" + e.getMessage(), getString(R.string.ok)).show();
        }
	}


	/**
	 * Opens the end-date picker at startCalendar's date, limited to dates from todayCalendar to
	 * endCalendar; the chosen date goes to endDateListener.
	 */
	final void showEndDatePicker() {
		DatePickerDialog datePickerDialog = new DatePickerDialog(this, endDateListener,
				startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.getDatePicker().setMinDate(todayCalendar.getTimeInMillis());
		datePickerDialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());

		DatePicker picker = datePickerDialog.getDatePicker();
		int year = picker.getYear();
		int month = picker.getMonth();
		int day = picker.getDayOfMonth();
		// Passing the picker's own current date back to init keeps the shown date while attaching
		// a date-changed listener.
		picker.init(year, month, day, new TxnReportStartDateChangedListener(this));

		datePickerDialog.setOnCancelListener(new TxnReportDialogCancelListener(this));

		datePickerDialog.setOnShowListener(new TxnReportDialogShowListener(this));
		datePickerDialog.show();
	}

    /**
     * Opens the start-date picker at todayCalendar's date with only an upper bound, startCalendar;
     * the chosen date goes to startDateListener.
     */
    final void showStartDatePicker() {
		DatePickerDialog datePickerDialog = new DatePickerDialog(TxnReportByDateRange.this, startDateListener,
				todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH), todayCalendar.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.getDatePicker().setMaxDate(startCalendar.getTimeInMillis());
		datePickerDialog.getDatePicker().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});

		DatePicker picker = datePickerDialog.getDatePicker();
		int year = picker.getYear();
		int month = picker.getMonth();
		int day = picker.getDayOfMonth();
		// As in the end picker, init re-applies the current date just to attach a date-changed
		// listener.
		picker.init(year, month, day, new TxnReportEndDateChangedListener(this));
		datePickerDialog.setOnCancelListener(new TxnReportDialogCancelHandler(this));
		datePickerDialog.setOnShowListener(new TxnReportDialogShowHandler(this));
		datePickerDialog.show();
    }

	/**
	 * An empty page during load-more keeps the rows already shown and drops the progress row; only
	 * a first-page miss switches to the empty view.
	 */
	public void NoRecordsFound(String noRecordsFound) {
		if(loadMode != LOAD_MORE_MODE) {
			recyclerView.setVisibility(View.GONE);
			emptyListLayout.setVisibility(View.VISIBLE);
		} else if (transactions.remove(null)) {
			transactionAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * In INITIAL_MODE the received list itself becomes the backing list. Otherwise rows are
	 * appended, which needs a list from an earlier first page. A new adapter and layout manager
	 * are set on a first page; an appended page only refreshes the existing adapter.
	 */
	private void displayTransactions(List<TransactionSummaryNew> transactionItems) {
        // In load-more mode this needs transactions from an earlier first page.
        if (loadMode == INITIAL_MODE)
            this.transactions = transactionItems;
        else {
            // The progress row that loadMore added gives way to the new page.
            this.transactions.remove(null);
            this.transactions.addAll(transactionItems);
        }
        loadingMore = false;
        recyclerView.setVisibility(View.VISIBLE);
        emptyListLayout.setVisibility(View.GONE);
        // The adapter is also built on an append when no adapter exists yet, so an append before
        // any first page still gets a list to show.
        if (loadMode == INITIAL_MODE || transactionAdapter == null) {
            transactionAdapter = new DateRangeReportAdapter(this.transactions,
                    new TxnReportSummaryClickListener(this));
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(transactionAdapter);
        } else {
            transactionAdapter.notifyDataSetChanged();
        }
        attachScrollListener();
    }

    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new TxnReportScrollListener(this));

    }

    /**
     * A null row is added and announced to the adapter before the next window of the range last
     * applied is requested. loadingMore is cleared when a page arrives.
     */
    final void loadMore() {
        transactions.add(null);
        transactionAdapter.notifyItemInserted(transactions.size() - 1);
        // For example, 1 to 50 becomes 51 to 100, then 101 to 150, always on the range last
        // applied.
        fromIndex += 50;
        toIndex += 50;
		fetchTransactions(startMillis, endMillis, fromIndex, toIndex, LOAD_MORE_MODE);
    }

}
