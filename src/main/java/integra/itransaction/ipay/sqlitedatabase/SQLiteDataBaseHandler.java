/*
 * Wraps an SQLiteHelper with the table layouts from AppConfig so that callers can open the
 * database, create its tables, and read or write merchant, server-config, day-begin, status,
 * preference, PIN and transaction rows. Most single-record tables are kept to one row: each save
 * clears the table when it already has rows and then inserts, and each getter reads the last row.
 * When AppConfig reports multi-user mode, the columns named by a table's index array are passed
 * through AppUtils.encryptHash before writing and through decryptHash after reading, which changes
 * the caller's array in place. openDatabase hands creation of the database file to
 * LoginBaseActivity, and all later work goes through the shared db helper field.
 */
package integra.itransaction.ipay.sqlitedatabase;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.LoginBaseActivity;
import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.model.upi_qr.TXNDETAILS;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns its own SQLiteHelper, and every public method works on the helper through the
 * table, column and type definitions returned by the AppConfig singleton.
 */
public class SQLiteDataBaseHandler {

    /**
     * Every query, insert, delete and close in this class goes through this helper, so it must be
     * the same one that the database was opened with.
     */
    SQLiteHelper db = new SQLiteHelper();
    Context context;
    /**
     * Used only so that createDatabase can call its createDataBase method; it is built directly
     * with new, not obtained from the running activity.
     */
    LoginBaseActivity loginActivity = new LoginBaseActivity();
    private AppConfig appConfig = AppConfig.getInstance();

    public SQLiteDataBaseHandler(Context context){
        this.context = context;
        // The field initializer has already set this, and the constructor sets it again to the
        // same singleton.
        appConfig = AppConfig.getInstance();
    }

    /**
     * Returns the result of creating or opening the database file through createDatabase.
     */
    public boolean openDatabase(){
        return createDatabase();
    }

    /**
     * Calls closeDatabase on the helper directly, whereas closeDatabase and initHelper go through
     * closeDatabaseIfOpen.
     */
    public void closeHelper(){db.closeDatabase();}

    /**
     * Delegates to initHelper, so both names end in the same closeDatabaseIfOpen call.
     */
    public void closeDatabase(){
        initHelper();
    }

    public void initHelper(){
        db.closeDatabaseIfOpen();
    }

    /**
     * Chooses between two database paths. In the encrypted case the file name is the fixed "Opdb".
     * Otherwise the path is the app-version directory followed by a slash and the configured file
     * name.
     */
    private boolean createDatabase(){

        String dbVersionDir = null;

        if(appConfig.isDbEncrypted()){
            // The device id is read before the database is created and is stored through
            // setDefaultPort. If the id cannot be read, an error dialog is shown instead, but
            // creation still goes ahead on the next step.
            String deviceImeiId = AppUtils.getDeviceId2(context);
            if(deviceImeiId != null){
                appConfig.setDefaultPort(deviceImeiId);
            }else{
                // The dialog is only shown here and does not block; whatever happens on dismissal
                // is left to SQLiteDataBaseHandlerImeiErrorListener.
                DialogHelper.createPositiveDialog(context, context.getString(R.string.error),
                        context.getString(R.string.imei_read_error), context.getString(R.string.ok), new SQLiteDataBaseHandlerImeiErrorListener(this),
                        DialogHelper.defaultIconRes).show();
            }

            return loginActivity.createDataBase(context, "Opdb");
        }else{

            // dbVersionDir is set to the app version only when createDirectory reports success;
            // otherwise it keeps its null start value.
            if(db.createDirectory(appConfig.getAppVersion())){
                dbVersionDir = appConfig.getAppVersion();
            }

            String dbVersionDir2 =dbVersionDir+"/"+appConfig.getDbFileName();
            return loginActivity.createDataBase(context, dbVersionDir2);
        }
    }

    /**
     * Creates each table separately from its AppConfig name, columns and types. A table that fails
     * is only logged, and creation goes on with the next one, so the method neither stops early
     * nor reports failure.
     */
    public void createAllTables(){

        if(db.createTable(appConfig.getMerchantTable(), appConfig.getMerchantColumns(),
                appConfig.getMerchantTypes())){
            AppLogger.logVerbose("Merchant Table Created Successfully");
        }else{
            AppLogger.logVerbose("Merchant Table Not Created");
        }

        if(db.createTable(appConfig.getTransactionTable(), appConfig.getTransactionColumns(),
                appConfig.getTransactionTypes())){
            AppLogger.logVerbose("Transactions Table Created Successfully");
        }else{
            AppLogger.logVerbose("Transactions Table Not Created");
        }

        if(db.createTable(appConfig.getServerConfigTable(), appConfig.getServerConfigColumns(),
                appConfig.getServerConfigTypes())){
            AppLogger.logVerbose("Server Config Table Created Successfully");
        }else{
            AppLogger.logVerbose("Server Config Table Not Created");
        }

        if(db.createTable(appConfig.getDayBeginTable(), appConfig.getDayBeginColumns(),
                appConfig.getDayBeginTypes())){
            AppLogger.logVerbose("Day Begin Table Created Successfully");
        }else{
            AppLogger.logVerbose("Day Begin Table Not Created");
        }

        if(db.createTable(appConfig.getStatusTable(), appConfig.getStatusColumns(),
                appConfig.getStatusTypes())){
            AppLogger.logVerbose("Transactions Status Table Created Successfully");
        }else{
            AppLogger.logVerbose("Transactions Status Table Not Created");
        }

        if(db.createTable(appConfig.getOnBoardingTable(), appConfig.getOnBoardingColumns(),
                appConfig.getOnBoardingTypes())){
            AppLogger.logVerbose("Onbarding Table Created Successfully");
        }else{
            AppLogger.logVerbose("Onbarding Table Not Created");
        }

        if(db.createTable(appConfig.getTAndCTable(), appConfig.getTAndCColumns(),
                appConfig.getTAndCTypes())){
            AppLogger.logVerbose("TermsAndConditionFlag Table Created Successfully");
        }else{
            AppLogger.logVerbose("TermsAndConditionFlag Table Not Created");
        }

        if(db.createTable(appConfig.getAppVerTable(), appConfig.getAppVerColumns(),
                appConfig.getAppVerTypes())){
            AppLogger.logVerbose("AppVersion Table Created Successfully");
        }else{
            AppLogger.logVerbose("AppVersion Table Not Created");
        }

        if(db.createTable(appConfig.getDevInfoTable(), appConfig.getDevInfoColumns(),
                appConfig.getDevInfoTypes())){
            AppLogger.logVerbose("Device Info Table Created Successfully");
        }else{
            AppLogger.logVerbose("Device Info Table Not Created");
        }

        if(db.createTable(appConfig.getMerCategoryTable(), appConfig.getMerCategoryColumns(),
                appConfig.getMerCategoryTypes())){
            AppLogger.logVerbose("Merchant Category Table Created Successfully");
        }else{
            AppLogger.logVerbose("Merchant Category Table Not Created");
        }

        if(db.createTable(appConfig.getMultilingualTable(), appConfig.getMultilingualColumns(),
                appConfig.getMultilingualTypes())){
            AppLogger.logVerbose("Multilingual Table Created Successfully");
        }else{
            AppLogger.logVerbose("Multilingual Table Not Created");
        }

        if(db.createTable(appConfig.getPrinterTable(), appConfig.getPrinterColumns(),
                appConfig.getPrinterTypes())){
            AppLogger.logVerbose("PrinterDevice Table Created Successfully");
        }else{
            AppLogger.logVerbose("PrinterDevice Table Not Created");
        }

        if(db.createTable(appConfig.getPinTable(), appConfig.getPinColumns(),
                appConfig.getPinTypes())){
            AppLogger.logVerbose("PIN Table Created Successfully");
        }else{
            AppLogger.logVerbose("PIN Table Not Created");
        }

        if(db.createTable(appConfig.getUpiTable(), appConfig.getUpiColumns(),
                appConfig.getUpiTypes())){
            AppLogger.logVerbose("UPI Txn Table Created Successfully");
        }else{
            AppLogger.logVerbose("UPI Txn Table Not Created");
        }
    }

    /**
     * Encrypts the merchant index columns in multi-user mode, then replaces any stored merchant
     * row, so the table holds at most one merchant afterwards.
     */
    public boolean saveMerchant(String[] values){

        String[] convertedValues = encryptFields(values, appConfig.getMerchantIndexes());

        if(hasMerchant()){
            db.deleteAll(appConfig.getMerchantTable());
            return db.insertRow(appConfig.getMerchantTable(), appConfig.getMerchantColumns(),
                    convertedValues);
        }else{
            return db.insertRow(appConfig.getMerchantTable(), appConfig.getMerchantColumns(),
                    convertedValues);
        }
    }

    /**
     * Counts every merchant row without a filter (the false flag and empty column and value); any
     * count above zero means a merchant is stored.
     */
    public boolean hasMerchant(){
        boolean status = false;
        if(db.countRows(appConfig.getMerchantTable(), false, "", "") > 0)
            status = true;
        return status;
    }

    /**
     * Returns null when no merchant row exists. Otherwise it reads the last row and decrypts its
     * merchant index columns.
     */
    public String[] getMerchant(){

        String[] returnValue = null;

        if(hasMerchant()){
            String[] value = db.fetchLastRow(appConfig.getMerchantTable());
            returnValue = decryptFields(value, appConfig.getMerchantIndexes());
        }
        return returnValue;
    }

    /**
     * Despite its name, this counts and clears the transaction table, not the merchant table. It
     * returns false when that table is already empty, so a false result can mean either nothing to
     * delete or a failed delete.
     */
    public boolean deleteMerchant(){
        boolean status = false;
        if(db.countRows(appConfig.getTransactionTable(), false, "", "") > 0){
            status = db.deleteAll(appConfig.getTransactionTable());
        }
        return status;
    }

    /**
     * Appends a row to the transaction table with the transaction index columns encrypted; it does
     * not touch the merchant table or remove earlier rows.
     */
    public boolean updateMerchant(String[] values){

        String[] convertedValues = encryptFields(values, appConfig.getTransactionIndexes());
        return db.insertRow(appConfig.getTransactionTable(), appConfig.getTransactionColumns(), convertedValues);
    }

    /**
     * Fetches the transaction rows for one MerchantID between fromDate and toDate, passing
     * TransactionDate as the range column, then decrypts each row's transaction index columns.
     */
    public String[][] getTransactionsByDate(String fromDate, String toDate, String merchantId){

        String[] columns = new String[]{"MerchantID"};
        String[] values = new String[]{merchantId};

        String[][] rawDatas = db.queryRows(appConfig.getTransactionTable(), appConfig.getTransactionColumns(),
                0, false, "DateTime", "TransactionDate", fromDate, toDate, columns, values);
        String[][] dates = null;
        if(rawDatas != null){
            dates = rawDatas;
            // A single scratch buffer, sized from the first row's width, is reused for every row.
            String[] rowDatas = new String[dates[0].length];
            for(String[] datas : dates){

                // Each row is copied into the buffer, decrypted there in place by decryptFields,
                // and then copied back into the row, so the returned array holds plain values. For
                // example, in multi-user mode with index 2 listed, a stored value at position 2
                // comes back as decryptHash of that value.
                System.arraycopy(datas, 0, rowDatas, 0, dates[0].length);
                System.arraycopy(decryptFields(rowDatas,
                        appConfig.getTransactionIndexes()), 0, datas, 0, dates[0].length);
            }
        }else{
            AppLogger.logVerbose("No Data in Record");
        }

        return dates;
    }

    /**
     * Returns true when at least one transaction row has a TransactionID equal to the given id.
     */
    public boolean existsTransaction(String transactionId){
        boolean status = false;
        if(db.countRows(appConfig.getTransactionTable(), true, "TransactionID",
                transactionId) > 0)
            status = true;
        return status;
    }

    /**
     * Passes the cut-off date and the TransactionDate column to deleteOlderThan on the transaction
     * table.
     */
    public boolean deleteTransactionsByDate(String toDate){
        return db.deleteOlderThan(appConfig.getTransactionTable(), "TransactionDate", toDate);
    }

    /**
     * Same as getTransactionsByDate, except that the range column passed to queryRows is DateTime,
     * not TransactionDate.
     */
    public String[][] getTransactionsByDateTime(String fromDate, String toDate, String merchantId){

        String[] columns = new String[]{"MerchantID"};
        String[] values = new String[]{merchantId};

        String[][] rawDatas = db.queryRows(appConfig.getTransactionTable(), appConfig.getTransactionColumns(),
                0, false, "DateTime", "DateTime", fromDate, toDate, columns, values);
        String[][] dates = null;
        if(rawDatas != null){
            dates = rawDatas;
            String[] rowDatas = new String[dates[0].length];
            for(String[] datas : dates){

                System.arraycopy(datas, 0, rowDatas, 0, dates[0].length);
                System.arraycopy(decryptFields(rowDatas,
                        appConfig.getTransactionIndexes()), 0, datas, 0, dates[0].length);
            }
        }else{
            AppLogger.logVerbose("No Data in Record");
        }

        return dates;
    }

    /**
     * Despite its name, this updates the existing transaction rows that match whereColumns and
     * whereValues, setting the given columns to the new values.
     */
    public boolean insertTransaction(String[] columns, String[] values, String[] whereColumns,
                                     String[] whereValues){

        // convertedValues is the caller's array itself, so the encryption below also changes the
        // values the caller holds.
        String[] convertedValues = values;

        for(int nCount = 0 ; nCount < convertedValues.length ; nCount++){
            AppLogger.logVerbose("Before Encrypt : "+nCount+":"+convertedValues[nCount]);
        }

        // the first four values are stored encrypted
        convertedValues = encryptFields(values, new int[]{0, 1, 2, 3});

        for(int nCount = 0 ; nCount < convertedValues.length ; nCount++){
            AppLogger.logVerbose("After Encrypt : "+nCount+":"+convertedValues[nCount]);
        }

        // In multi-user mode the values are written with positions 0 to 3 encrypted, so the values
        // array must have at least four entries there.
        return db.updateRows(appConfig.getTransactionTable(), columns, convertedValues,
                whereColumns, whereValues);
    }

    /**
     * Despite its name, this deletes every transaction row whose Status equals oldStatus; it does
     * not rewrite any status.
     */
    public boolean updateTransactionStatus(String oldStatus){

        return db.deleteWhere(appConfig.getTransactionTable(), new String[]{"Status"}, new String[]{oldStatus});
    }

    /**
     * Counts transaction rows whose Status is exactly "Success" for the given merchant;
     * countFailure below does the same with "Failure".
     */
    public long countSuccess(String merchantId){
        return db.countRows(appConfig.getTransactionTable(), true, new String[]{"Status", "MerchantID"}, new String[]{"Success", merchantId} );
    }

    public long countFailure(String merchantId){
        return db.countRows(appConfig.getTransactionTable(), true, new String[]{"Status", "MerchantID"}, new String[]{"Failure", merchantId} );
    }

    /**
     * Today's date is formatted as yyyy-MM-dd in the device's default time zone and matched
     * exactly against TransactionDate, so only rows stored in that same form are counted.
     */
    public long countTodayTransactions(String merchantId){

        SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return db.countRows(appConfig.getTransactionTable(), true, new String[]{"TransactionDate", "MerchantID"},
                new String[]{dbFormat.format(new Date()), merchantId});
    }

    /**
     * Adds a Status equal to "Success" to the today and merchant filter; countTodayFailure below
     * does the same with "Failure".
     */
    public long countTodaySuccess(String merchantId){

        SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return db.countRows(appConfig.getTransactionTable(), true, new String[]{"TransactionDate", "Status", "MerchantID"},
                new String[]{dbFormat.format(new Date()), "Success", merchantId});
    }

    public long countTodayFailure(String merchantId){

        SimpleDateFormat dbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return db.countRows(appConfig.getTransactionTable(), true, new String[]{"TransactionDate", "Status", "MerchantID"},
                new String[]{dbFormat.format(new Date()), "Failure", merchantId});
    }

    /**
     * Follows the same single-row pattern as saveMerchant: the configured server-config columns
     * are encrypted, then any old row is replaced.
     */
    public boolean saveServerConfig(String[] values){

        String[] convertedValues = encryptFields(values, appConfig.getServerConfigIndexes());

        if(hasServerConfig()){
            db.deleteAll(appConfig.getServerConfigTable());
            return db.insertRow(appConfig.getServerConfigTable(), appConfig.getServerConfigColumns(),
                    convertedValues);
        }else{
            return db.insertRow(appConfig.getServerConfigTable(), appConfig.getServerConfigColumns(),
                    convertedValues);
        }
    }

    /**
     * Returns null when no server config is stored; otherwise it returns the last row with its
     * encrypted columns decoded.
     */
    public String[] getServerConfig(){

        String[] returnValue = null;

        if(hasServerConfig()){
            String[] value = db.fetchLastRow(appConfig.getServerConfigTable());
            returnValue = decryptFields(value, appConfig.getServerConfigIndexes());

        }
        return returnValue;
    }

    public boolean hasServerConfig(){
        boolean status = false;
        if(db.countRows(appConfig.getServerConfigTable(), false, "", "") > 0)
            status = true;
        return status;
    }

    /**
     * Whether the day-begin table is cleared before the insert depends on hasServerConfig, not on
     * a count of day-begin rows. Values are stored without encryption.
     */
    public boolean saveDayBegin(String[] values){

        if(hasServerConfig()){
            db.deleteAll(appConfig.getDayBeginTable());
            return db.insertRow(appConfig.getDayBeginTable(), appConfig.getDayBeginColumns(), values);
        }else{
            return db.insertRow(appConfig.getDayBeginTable(), appConfig.getDayBeginColumns(), values);
        }
    }

    /**
     * Returns the last day-begin row as the helper returns it, with no decryption.
     */
    public String[] getDayBegin(){
        return db.fetchLastRow(appConfig.getDayBeginTable());
    }

    /**
     * An empty status table counts as already reset and returns true. With rows present, the
     * result of deleteAll is returned. A negative count leaves status false.
     */
    public boolean resetTransactionStatus(){
        boolean status = false;
        long rowCount = db.countRows(appConfig.getStatusTable(), false, "", "");
        if(rowCount == 0)
        {
            return true;
        }
        else if(rowCount > 0){
            status = db.deleteAll(appConfig.getStatusTable());
        }
        return status;
    }

    /**
     * An empty array is rejected with false and nothing is written. Otherwise the status index
     * columns are encrypted and the single status row is replaced.
     */
    public boolean saveTransactionStatus(String[] statusDatas){

        if(statusDatas.length > 0){
            String[] newDatas = encryptFields(statusDatas, appConfig.getStatusIndexes());

            if(hasTransactionStatus()){
                db.deleteAll(appConfig.getStatusTable());
                return db.insertRow(appConfig.getStatusTable(), appConfig.getStatusColumns(),
                        newDatas);
            }else{
                return db.insertRow(appConfig.getStatusTable(), appConfig.getStatusColumns(),
                        newDatas);
            }
        }else{
            return false;
        }


    }

    /**
     * Returns the decrypted first column of the last status row, or null when no status is stored.
     */
    public String getTransactionStatus(){
        String status = null;
        if(hasTransactionStatus()){
            String[] values = decryptFields(db.fetchLastRow(appConfig.getStatusTable()), appConfig.getStatusIndexes());
            if(values != null && values.length > 0)
                status = values[0];
        }
        return status;
    }

    /**
     * Reads the second column of the last status row without passing it through decryptFields,
     * unlike getTransactionStatus.
     */
    public String getTransactionStatusMessage(){
        String status = null;
        if(hasTransactionStatus()){
            String[] values = db.fetchLastRow(appConfig.getStatusTable());
            if(values != null && values.length > 0)
                status = values[1];
        }
        return status;
    }

    /**
     * Sets the given columns to the given values on every row of the status table through
     * updateAll.
     */
    public boolean updateTransactionStatusRow(String[] rowsName, String[] rowsValue){
        return db.updateAll(appConfig.getStatusTable(), rowsName, rowsValue);
    }

    // After a session sync: the batch's transactions, the pending transaction and the day-begin
    // record are cleared.
    public boolean clearBatchData(){
        // Clears the batch's transactions through deleteMerchant, which empties the transaction
        // table.
        return deleteMerchant();
    }

    /**
     * Clears the pending transaction through resetTransactionStatus, so an already empty status
     * table reports success.
     */
    public boolean clearPendingData(){
        return resetTransactionStatus();
    }

    /**
     * Clears the day-begin table.
     */
    public boolean clearSessionData(){
        return db.deleteAll(appConfig.getDayBeginTable());
    }

    public boolean hasTransactionStatus(){
        boolean status = false;
        if(db.countRows(appConfig.getStatusTable(), false, "", "") > 0)
            status = true;
        return status;
    }

    /**
     * Clears the onboarding table. It returns false when there was nothing to delete, as well as
     * when the delete fails.
     */
    public boolean resetOnboarding(){
        boolean status = false;
        if(db.countRows(appConfig.getOnBoardingTable(), false, "", "") > 0){
            status = db.deleteAll(appConfig.getOnBoardingTable());
        }
        return status;
    }

    /**
     * Wraps the single flag in a one-element array, encrypts it by the onboarding indexes in
     * multi-user mode, and replaces any stored row.
     */
    public boolean saveOnboarding(String obFlag){

        String[] obValues = encryptFields(new String[]{obFlag}, appConfig.getOnBoardingIndexes());

        if(hasOnboarding()){
            db.deleteAll(appConfig.getOnBoardingTable());
            return db.insertRow(appConfig.getOnBoardingTable(), appConfig.getOnBoardingColumns(), obValues);
        }else{
            return db.insertRow(appConfig.getOnBoardingTable(), appConfig.getOnBoardingColumns(), obValues);
        }
    }

    /**
     * Returns the decrypted first column of the last onboarding row, or null when none is stored.
     */
    public String getOnboarding(){
        String flagValue = null;
        if(hasOnboarding()){
            String[] values = decryptFields(db.fetchLastRow(appConfig.getOnBoardingTable()), appConfig.getOnBoardingIndexes());
            if(values.length > 0)
                flagValue = values[0];
        }
        return flagValue;
    }

    public boolean hasOnboarding(){
        boolean status = false;
        if(db.countRows(appConfig.getOnBoardingTable(), false, "", "") > 0)
            status = true;
        return status;
    }

    public boolean saveTermsFlag(boolean tNcFlag){

        // stored inverted: "0" when the flag is set, "1" otherwise
        String[] tNcValues = {(!tNcFlag) ? "1":"0"};

        // The helper replaces the single stored row, so only the latest flag is kept.
        if(hasTermsFlag()){
            db.deleteAll(appConfig.getTAndCTable());
            return db.insertRow(appConfig.getTAndCTable(), appConfig.getTAndCColumns(), tNcValues);
        }else{
            return db.insertRow(appConfig.getTAndCTable(), appConfig.getTAndCColumns(), tNcValues);
        }
    }

    /**
     * Reverses the inverted storage: any stored value other than "1" reads as true. For example,
     * saveTermsFlag(true) stores "0", and here !"0".equals("1") gives true. With no row stored,
     * the result is false.
     */
    public boolean getTermsFlag(){
        boolean tAndCStatus = false;
        if(hasTermsFlag()){
            String[] values = db.fetchLastRow(appConfig.getTAndCTable());
            tAndCStatus = !values[0].equals("1");
        }
        return tAndCStatus;
    }

    public boolean hasTermsFlag(){
        boolean status = false;
        if(db.countRows(appConfig.getTAndCTable(), false, "", "") > 0)
            status = true;
        return status;
    }

    /**
     * Unlike the terms flag, this flag is stored directly: true becomes "1" and false becomes "0".
     */
    public boolean saveDeviceInfoFlag(boolean devFlag){

        String[] devValues = {String.valueOf((devFlag) ? 1:0)};

        if(hasDeviceInfo()){
            db.deleteAll(appConfig.getDevInfoTable());
            return db.insertRow(appConfig.getDevInfoTable(), appConfig.getDevInfoColumns(), devValues);
        }else{
            return db.insertRow(appConfig.getDevInfoTable(), appConfig.getDevInfoColumns(), devValues);
        }
    }

    /**
     * Returns true only when the last stored value is exactly "1"; with no row stored it returns
     * false.
     */
    public boolean getDeviceInfoFlag(){
        boolean tAndCStatus = false;
        if(hasDeviceInfo()){
            String[] values = db.fetchLastRow(appConfig.getDevInfoTable());
            tAndCStatus = values[0].equals("1");
        }
        return tAndCStatus;
    }

    public boolean hasDeviceInfo(){
        boolean status = false;
        if(db.countRows(appConfig.getDevInfoTable(), false, "", "") > 0)
            status = true;
        return status;
    }

    // encrypts the values at the given indexes in place
    private String[] encryptFields(String[] rowValues, int[] rowIndex){

        String[] convertedValues = rowValues;
        if(appConfig.isMultiUser()){
            for(int nCount : rowIndex) {
                convertedValues[nCount] = AppUtils.encryptHash(convertedValues[nCount], context);
            }
        }
        return convertedValues;
    }

    // decrypts the values at the given indexes in place
    private String[] decryptFields(String[] rowValues, int[] rowIndex){

        String[] convertedValues = rowValues;
        if(appConfig.isMultiUser()){
            for(int nCount : rowIndex) {
                convertedValues[nCount] = AppUtils.decryptHash(convertedValues[nCount], context);
            }
        }
        return convertedValues;
    }

    /**
     * Counts transaction rows in one BatchId whose Status is exactly "Success"; the next methods
     * do the same for "Failure", for any status, and for "Timeout".
     */
    public long countBatchSuccess(String batchNo){
        return db.countRows(appConfig.getTransactionTable(), true, new String[]{"Status", "BatchId"}, new String[]{"Success", batchNo} );
    }

    public long countBatchFailure(String batchNo){
        return db.countRows(appConfig.getTransactionTable(), true, new String[]{"Status", "BatchId"}, new String[]{"Failure", batchNo} );
    }

    public long countBatch(String batchNo){
        return db.countRows(appConfig.getTransactionTable(), true, new String[]{"BatchId"}, new String[]{batchNo});
    }

    public long countBatchTimeout(String batchNo){
        return db.countRows(appConfig.getTransactionTable(), true, new String[]{"Status", "BatchId"}, new String[]{"Timeout", batchNo} );
    }

    /**
     * Returns whatever getFirstValue yields for the BatchId column of the transaction table.
     */
    public String getBatchId(){

        String batchNumber = db.getFirstValue(appConfig.getTransactionTable(), "BatchId");

        return batchNumber;
    }

    /**
     * Replaces any stored category with the given one, keeping the table to a single row.
     */
    public boolean saveMerchantCategory(String category){

        String[] merCatValues = {category};

        if(hasMerchantCategory()){
            db.deleteAll(appConfig.getMerCategoryTable());
            return db.insertRow(appConfig.getMerCategoryTable(), appConfig.getMerCategoryColumns(), merCatValues);
        }
        return db.insertRow(appConfig.getMerCategoryTable(), appConfig.getMerCategoryColumns(), merCatValues);
    }

    /**
     * Returns the first column of the last category row, or an empty string when none is stored.
     */
    public String getMerchantCategory(){

        if(hasMerchantCategory()){
            return db.fetchLastRow(appConfig.getMerCategoryTable())[0];
        }else{
            return "";
        }
    }

    public boolean hasMerchantCategory(){
        boolean returnValue = false;
        if(db.countRows(appConfig.getMerCategoryTable(), false, "", "") > 0)
            returnValue = true;
        return returnValue;
    }

    /**
     * The index is stored as decimal text. For example, saveMultilingual("hi", 2) stores {"hi",
     * "2"}, so getLanguage returns "hi" and getLanguageIndex returns "2".
     */
    public boolean saveMultilingual(String lauguage, int languageIndex){

        String[] multiLauguageValues = {lauguage, languageIndex+""};

        if(hasMultilingual()){
            db.deleteAll(appConfig.getMultilingualTable());
            return db.insertRow(appConfig.getMultilingualTable(), appConfig.getMultilingualColumns(), multiLauguageValues);
        }
        return db.insertRow(appConfig.getMultilingualTable(), appConfig.getMultilingualColumns(), multiLauguageValues);
    }

    /**
     * Returns an empty string, not null, when no language is stored; getLanguageIndex below works
     * the same way.
     */
    public String getLanguage(){

        if(hasMultilingual()){
            return db.fetchLastRow(appConfig.getMultilingualTable())[0];
        }else{
            return "";
        }
    }

    public String getLanguageIndex(){

        if(hasMultilingual()){
            return db.fetchLastRow(appConfig.getMultilingualTable())[1];
        }else{
            return "";
        }
    }

    public boolean hasMultilingual(){
        boolean returnValue = false;
        if(db.countRows(appConfig.getMultilingualTable(), false, "", "") > 0)
            returnValue = true;
        return returnValue;
    }

    /**
     * The two ids are stored as decimal text after the name, as three columns in the order name,
     * vendorId and productId.
     */
    public boolean savePrinterDevice(String printerName, int vendorId, int productId){

        String[] printerDeviceValues = {printerName, vendorId+"", productId+""};

        if(hasPrinterDevice()){
            db.deleteAll(appConfig.getPrinterTable());
            return db.insertRow(appConfig.getPrinterTable(), appConfig.getPrinterColumns(),
                    printerDeviceValues);
        }
        return db.insertRow(appConfig.getPrinterTable(), appConfig.getPrinterColumns(),
                printerDeviceValues);
    }

    /**
     * Joins the first two stored columns with a pipe. For example, after savePrinterDevice("P",
     * 1155, 22336) this returns "P|1155".
     */
    public String getPrinterDevice(){

        if(hasPrinterDevice()){
            String[] values = db.fetchLastRow(appConfig.getPrinterTable());
            return values[0]+"|"+values[1];
        }else{
            return "";
        }
    }

    /**
     * Returns the third stored column, which savePrinterDevice fills with the productId text; in
     * the example above, that is "22336".
     */
    public String getPrinterStatus(){

        if(hasPrinterDevice()){
            return db.fetchLastRow(appConfig.getPrinterTable())[2];
        }else{
            return "";
        }
    }

    public boolean hasPrinterDevice(){
        boolean returnValue = false;
        if(db.countRows(appConfig.getPrinterTable(), false, "", "") > 0)
            returnValue = true;
        return returnValue;
    }

    /**
     * An empty array is rejected with false. Otherwise the PIN row is replaced, with values
     * written as given and no encryptFields step.
     */
    public boolean savePin(String[] pins){

        if(pins.length > 0){
            if(hasPin()){
                db.deleteAll(appConfig.getPinTable());
                return db.insertRow(appConfig.getPinTable(), appConfig.getPinColumns(), pins);
            }
            return db.insertRow(appConfig.getPinTable(), appConfig.getPinColumns(), pins);
        }else{
            return false;
        }
    }

    /**
     * Returns the first column of the last PIN row, or null when none is stored, unlike the
     * category and language getters, which return an empty string.
     */
    public String getPin(){

        if(hasPin()){
            return db.fetchLastRow(appConfig.getPinTable())[0];
        }

        return null;
    }

    public boolean hasPin(){
        boolean returnValue = false;
        if(db.countRows(appConfig.getPinTable(), false, "", "") > 0)
            returnValue = true;
        return returnValue;
    }

    /**
     * Appends one JSON text per call and never clears the table, so UPI rows build up unlike the
     * single-row tables.
     */
    public boolean saveUpiTransaction(String upiJsonData){

        String[] upiValues = {upiJsonData};
        return db.insertRow(appConfig.getUpiTable(), appConfig.getUpiColumns(), upiValues);
    }

    /**
     * Returns null when the UPI table is empty. It returns an empty list when the query gives null
     * or a first row with no columns. Otherwise it returns one TXNDETAILS per row.
     */
    public List<TXNDETAILS> getUpiTransactions() throws JSONException {

        List<TXNDETAILS> upiJsonDatas = null;
        String upiJsonData = "";
        String[] rowDatas = null;

        if(hasUpiTransactions()){
            upiJsonDatas = new ArrayList<>();
            String[][] rawDatas = db.queryOrdered(appConfig.getUpiTable(), appConfig.getUpiColumns(), 0, false);

            if(rawDatas != null && rawDatas[0].length > 0){

                // The buffer is sized from the first row and refilled for each row, column by
                // column, with each value logged.
                rowDatas = new String[rawDatas[0].length];

                for(int nCount1 = 0 ; nCount1 < rawDatas.length ; nCount1++){

                    for(int nCount2 = 0 ; nCount2 < rawDatas[0].length ; nCount2++){
                        AppLogger.logVerbose("Date Wise Datas("+nCount1+")("+nCount2+"):"+rawDatas[nCount1][nCount2]);
                        upiJsonData = rawDatas[nCount1][nCount2];
                        AppLogger.logVerbose("RowData"+upiJsonData);
                        rowDatas[nCount2] = upiJsonData;
                    }
                    // Only the first column is parsed. It goes through JSONObject, so malformed
                    // JSON throws JSONException out of this method, and it is then re-serialized
                    // and mapped into TXNDETAILS by Gson.
                    upiJsonData = rowDatas[0];
                    JSONObject jsonObject = new JSONObject(upiJsonData);
                    Gson gson = new Gson();
                    upiJsonDatas.add(gson.fromJson(jsonObject.toString(), TXNDETAILS.class));
                }
            }else{
                AppLogger.logVerbose("No Data in Record");
            }
        }

        return upiJsonDatas;
    }

    /**
     * Returns true when the UPI table has at least one row; getUpiTransactions checks this before
     * querying.
     */
    public boolean hasUpiTransactions(){
        boolean returnValue = false;
        if(db.countRows(appConfig.getUpiTable(), false, "", "") > 0)
            returnValue = true;
        return returnValue;
    }
}
