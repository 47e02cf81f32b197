/*
 * Persists the current transaction record and its status text through SQLiteDataBaseHandler and
 * reads them back. saveTransaction packs the id, the account argument, the ISO 8583 bytes, the
 * amount and the current date and time into a Transaction. It then serialises that record to JSON
 * with Gson and stores it beside the status; loadTransaction and loadIsoBuffer parse the JSON
 * back. Each method opens a new handler, makes one database call and calls initHelper, and any
 * exception is logged, reported and rethrown to the caller.
 */
package integra.itransaction.ipay.store;

import android.content.Context;

import com.google.gson.Gson;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.model.Transaction;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TransactionStore {
	
	private SQLiteDataBaseHandler database;
	/**
	 * Locale.ENGLISH keeps the digits and layout fixed whatever the device locale, so a stored
	 * time reads like 14:07:09.
	 */
	private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.ENGLISH);
	Context context;

	public TransactionStore(Context context) {
		this.context = context;
	}

	private String currentTime(DateFormat timeFormat) {
		return timeFormat.format(new Date());
	}

	private String currentDate(DateFormat dateFormat) {
		return dateFormat.format(new Date());
	}
	
	public boolean saveTransaction(String tranId, String accountNum, String payeeAmount,
			byte[] iso8583Message, String tranStatus) {

		Transaction transaction = new Transaction();
		
		transaction.setmTransactionId(tranId);
		// The accountNum argument is stored in the record's mTransactionMode field.
		transaction.setmTransactionMode(accountNum);
		transaction.setmISOBuffer(iso8583Message);
		transaction.setmDate(currentDate(dateFormat));
		transaction.setmTime(currentTime(timeFormat));
		transaction.setmAmount(payeeAmount);
		
		return insertStatus(new Gson().toJson(transaction), tranStatus);
		
	}
	
	private boolean insertStatus(String transaction, String tranStatus) {				
		
		String time = currentTime(timeFormat);
		String date = currentDate(dateFormat);			
			
		// The JSON record goes first and the status second in the array passed to
		// saveTransactionStatus.
		String[] values = {transaction, tranStatus};
		
		try
		{
			database = new SQLiteDataBaseHandler(context);
			database.openDatabase();
			boolean isSuccess = database.saveTransactionStatus(values);
			database.initHelper();
			
			if(isSuccess) {
				AppLogger.logVerbose("Transactions Status Table Datas Inserted successfully");
				return true;
			}
			else 
			{
				AppLogger.logVerbose("Transactions Status Table Datas Not Inserted successfully");
				return false;
			}
		}
		catch(Exception e)
		{
			AppLogger.printStackTrace(e); CrashReporter.reportException(e);
			// Rethrowing after reporting means callers see the failure rather than a false result.
			throw e;
		}
	}
	
	public boolean deleteStatus()
	{
		try
		{
			database = new SQLiteDataBaseHandler(context);
			database.openDatabase();
	
			boolean deleted = database.resetTransactionStatus();
			database.initHelper();
	
			if(deleted) {
				AppLogger.logVerbose("Transactions Status Data Deleted successfully");
				return true;
			}
			else 
			{
				AppLogger.logVerbose("Transactions Status Data Not Deleted");
				return false;
			}
		}
		catch(Exception e)
		{
			AppLogger.printStackTrace(e); CrashReporter.reportException(e);
			throw e;
		}
	}
	
	public boolean updateStatus(String send_status)
	{
		try
		{
			database = new SQLiteDataBaseHandler(context);
			database.openDatabase();
			
			// The row to update is selected by the second entry of AppConfig's server values, and
			// send_status is the single new value.
			String whereClause[] = { AppConfig.getInstance().getServerValues()[1], };
			String elements1[] = { send_status };	
			
			boolean updated =  database.updateTransactionStatusRow(whereClause, elements1);
			database.initHelper();
			
			return updated;
		}
		catch(Exception e)
		{
			AppLogger.printStackTrace(e); CrashReporter.reportException(AppLogger.stackTraceOf(e));
			throw e;
		}
	}

	public byte[] loadIsoBuffer() {
		Transaction transaction;
		try
		{
			database = new SQLiteDataBaseHandler(context);
			database.openDatabase();

			String transInfo = database.getTransactionStatus();
			database.initHelper();

			// A null from getTransactionStatus means no record is stored, and it is returned as
			// null rather than as an empty buffer.
			if(transInfo != null) {
				transaction = new Gson().fromJson(transInfo, Transaction.class);
				return transaction.getmISOBuffer();
			}
			else 
				return null;
		}
		catch(Exception e)
		{
			AppLogger.printStackTrace(e); CrashReporter.reportException(e);
			throw e;
		}
	}
	
	public Transaction loadTransaction() {
		Transaction transaction;

		try
		{
			database = new SQLiteDataBaseHandler(context);
			database.openDatabase();

			String transInfo =database.getTransactionStatus();
			database.initHelper();

			if(transInfo != null) {
				transaction = new Gson().fromJson(transInfo, Transaction.class);
				return transaction;
			}
			else 
				return null;
		}
		catch(Exception e)
		{
			AppLogger.printStackTrace(e); CrashReporter.reportException(AppLogger.stackTraceOf(e));
			throw e;
		}
	}
	
	public String loadStatus()
	{
		String status;
		
		try
		{
			database = new SQLiteDataBaseHandler(context);
			database.openDatabase();
			boolean isSetAvailable = database.hasTransactionStatus();
			
			// The string "0" signals that no status is stored, distinct from null, which means a
			// row exists but its message is null.
			if(!isSetAvailable)
				return "0";						
			
			status = database.getTransactionStatusMessage();
			database.initHelper();

			if (status == null)
				return null;
			else
				return status;
		}
		catch(Exception e)
		{
			AppLogger.printStackTrace(e); CrashReporter.reportException(e);
			throw e;
		}
	}
}
