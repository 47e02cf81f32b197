/*
 * Holds the app's configuration in one lazily created instance. It combines fixed feature flags
 * and keys in final fields, database table names paired with column, type and index arrays taken
 * from ColumnNames, and session values filled in at run time. loadSettings(Context) needs to run
 * before the bank code and name, branch, IP address, port and the primary and secondary codes are
 * read, since until then they hold null or their initial values. That call also pushes customer
 * values into SessionState and can switch off showLogs and useCache. Many getters under different
 * names read one shared field, so a write through one name changes what the others return.
 */
package integra.itransaction.ipay.application;

import android.content.Context;
import android.text.TextUtils;

import integra.itransaction.ipay.ColumnNames;
import integra.itransaction.ipay.model.mms_pojo.FieldsRequired;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {


    /**
     * The single shared instance, created by the first getInstance call and never replaced
     * afterwards, so every caller sees the same mutable lists and session fields.
     */
    private static AppConfig instance;
    /**
     * Field initializers run in declaration order, so configStore has to stay above appVersion,
     * whose initializer reads it through getConfigStore; swapping them would call getDbDirectory
     * on null.
     */
    private SessionState configStore = SessionState.getInstance();
    /**
     * Takes whatever SessionState's getDbDirectory returns at the moment the instance is built and
     * is not re-read later; setAppVersion overwrites it.
     */
    private String appVersion = getConfigStore().getDbDirectory();
    private final boolean testMode = false;
    private final boolean production = true;
    /**
     * Chooses the branch in loadSettings: while this is set, paymentMode becomes "P" rather than
     * "PP".
     */
    private final boolean sandbox = true;
    /**
     * Also returned by isHttpsEnabled, so changing it moves both the offline flag and the https
     * choice.
     */
    private final boolean offline = false;
    private final boolean rooted = false;
    private final boolean secure = true;
    /**
     * Null until setServerUrl is called; nothing in this class assigns it otherwise.
     */
    private String serverUrl;
    private final String bankLabel = "Harbor Trust Company";
    /**
     * Null until loadSettings assigns it from its decryptHash call.
     */
    private String bankBranch;
    private final String packageSuffix = ".MerchantPayV1";
    private final String fallbackHost = "";
    private final boolean legacy = false;
    private final boolean strict = false;
    private final boolean locked = true;
    private final String alternateHost = "";
    private final String backupHost = "";
    private final String protocol = "TLS";
    private final boolean auditEnabled = false;
    private final boolean retryEnabled = true;
    private final boolean demoMode = false;
    /**
     * Also returned by isTermsAndConditionsEnabled, so it switches the terms screen as well as
     * whatever reads isCacheEnabled.
     */
    private final boolean cacheEnabled = false;
    private final boolean printerEnabled = false;
    private final boolean nfcEnabled = false;
    private final boolean qrEnabled = false;
    private final boolean debugMode = false;
    /**
     * Also returned by isPrintEnabled, so it governs the print button as well as auto login.
     */
    private final boolean autoLogin = false;
    private final boolean sslEnabled = false;
    private final boolean logEnabled = false;
    private final boolean reportEnabled = true;
    private final boolean voiceEnabled = false;
    private final boolean historyEnabled = true;
    private final boolean receiptEnabled = false;
    private final boolean refundEnabled = false;
    private final boolean voidEnabled = false;
    private final boolean settleEnabled = false;
    private final boolean tipEnabled = false;
    private final boolean emiEnabled = false;
    private final boolean upiEnabled = false;
    private final String qrPrefix = "";
    private final String qrSuffix = "";
    private final boolean cardEnabled = false;
    private final boolean netbankingEnabled = false;
    private final boolean emailEnabled = false;
    /**
     * Also returned by isMultiOperatorEnabled, so it switches multi-operator login too.
     */
    private final boolean smsEnabled = false;
    private final boolean billingEnabled = false;

    private boolean autoUpdate = false;
    private boolean trialMode = false;
    private boolean nightMode = true;
    private final boolean reversal = false;
    private final int timeoutMillis = 590;
    /**
     * silent is returned by both isWebserviceEnabled and isWebserviceFetchEnabled, and compressed
     * by isTokenRequired, so these two fields steer the web-service path.
     */
    private final boolean silent = false;
    private final boolean compressed = false;
    private final boolean encrypted = true;
    private final boolean backupEnabled = false;
    private final boolean printLogo = true;
    private final String serverHost = "www.payments.example";
    private final String merchantKey = "MERCHANT_KEY_PLACEHOLDER";
    private final String terminalKey = "TERMINAL_KEY_PLACEHOLDER";
    private final String secretA = "";
    private final String secretB = "";
    private final String secretC = "";
    private final String secretD = "";
    private final String secretE = "";

    private final String dbFileName = "MerchantPayment.db";
    private final boolean dbEncrypted = false;
    private final boolean multiUser = true;

    private final String merchantTable = "MerchantTable";
    /**
     * Each table here pairs a name with arrays from ColumnNames; the fields hold references to
     * those arrays, not copies, and the getters hand out the same references, so changing an
     * element changes it for every user of ColumnNames.
     */
    private final String[] merchantColumns = ColumnNames.merchantContactColumns;
    private final String[] merchantTypes = ColumnNames.merchantColumnTypes;
    /**
     * Only the merchant, transaction, server config, status and onboarding tables carry an index
     * array; the other tables have just columns and types.
     */
    private final int[] merchantIndexes = ColumnNames.merchantColumnIndexes;

    private final String transactionTable = "TransactionTable";
    private final String[] transactionColumns = ColumnNames.transactionColumns;
    private final String[] transactionTypes = ColumnNames.transactionColumnTypes;
    private final int[] transactionIndexes = ColumnNames.transactionIndexes;

    private final String serverConfigTable = "ServerConfigTable";
    private final String[] serverConfigColumns = ColumnNames.urlColumns;
    private final String[] serverConfigTypes = ColumnNames.urlColumnTypes;
    private final int[] serverConfigIndexes = ColumnNames.urlColumnIndexes;

    private final String dayBeginTable = "DayBeginTable";
    private final String[] dayBeginColumns = ColumnNames.merchantBalanceColumns;
    private final String[] dayBeginTypes = ColumnNames.sixVarcharColumns;

    private final String transactionStatusTable = "TransactionStatusTable";
    /**
     * The status table's columns come from the transaction buffer arrays; getStatusColumns and
     * getServerValues both return this array.
     */
    private final String[] statusColumns = ColumnNames.transactionBufferColumns;
    private final String[] statusTypes = ColumnNames.transactionBufferColumnTypes;
    private final int[] statusIndexes = ColumnNames.transactionBufferIndexes;

    private final String onBoardingTable = "OnBoardingSaveTable";
    private final String[] onBoardingColumns = ColumnNames.onBoardingBufferColumn;
    private final String[] onBoardingTypes = ColumnNames.onBoardingBufferColumnType;
    private final int[] onBoardingIndexes = ColumnNames.onBoardingBufferIndexes;

    private final String tAndCTable = "tAndCFlagTable";
    private final String[] tAndCColumns = ColumnNames.termsFlagColumn;
    private final String[] tAndCTypes = ColumnNames.termsFlagColumnType;

    private final String appVerTable = "appVerTable";
    private final String[] appVerColumns = ColumnNames.applicationVersionColumn;
    private final String[] appVerTypes = ColumnNames.singleVarcharColumn;

    private final String devInfoTable = "devInfoTable";
    private final String[] devInfoColumns = ColumnNames.isPostedColumn;
    private final String[] devInfoTypes = ColumnNames.isPostedColumnType;

    private final String merCategoryTable = "merCategoryTable";
    private final String[] merCategoryColumns = ColumnNames.merchantCategoryColumn;
    private final String[] merCategoryTypes = ColumnNames.merchantCategoryColumnType;

    private final String multilingualTable = "multilingualTable";
    private final String[] multilingualColumns = ColumnNames.languagePositionColumns;
    private final String[] multilingualTypes = ColumnNames.languagePositionColumnTypes;

    private final String printerTable = "printerDeviceTable";
    private final String[] printerColumns = ColumnNames.printerColumns;
    private final String[] printerTypes = ColumnNames.printerColumnTypes;

    private final String pinTable = "pinTable";
    private final String[] pinColumns = ColumnNames.pinValueColumn;
    private final String[] pinTypes = ColumnNames.pinValueColumnType;

    private final String upiTable = "upiPayTxnTable";
    private final String[] upiColumns = ColumnNames.txnValueColumn;
    private final String[] upiTypes = ColumnNames.txnValueColumnType;

    /**
     * primaryCode and secondaryCode stay empty strings until loadSettings fills them; paymentMode
     * starts as "PP" and loadSettings sets it again from the sandbox flag.
     */
    private String primaryCode = "";
    private String secondaryCode = "";
    private String paymentMode = "PP";

    /**
     * Creates the instance on the first call and returns that same object on every later call;
     * that first call is when all field initializers run, including the SessionState lookup and
     * the getDbDirectory read.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private AppConfig() {
    }

    public String getSecretA() {
        return secretA;
    }

    public String getSecretB() {
        return secretB;
    }

    public String getSecretC() {
        return secretC;
    }

    public String getDbFileName() {
        return dbFileName;
    }

    public boolean isDbEncrypted() {
        return dbEncrypted;
    }

    public boolean isMultiUser() {
        return multiUser;
    }

    public String getMerchantTable() {
        return merchantTable;
    }

    public String[] getMerchantColumns() {
        return merchantColumns;
    }

    public String[] getMerchantTypes() {
        return merchantTypes;
    }

    public int[] getMerchantIndexes() {
        return merchantIndexes;
    }

    public String getTransactionTable() {
        return transactionTable;
    }

    public String[] getTransactionColumns() {
        return transactionColumns;
    }

    public String[] getTransactionTypes() {
        return transactionTypes;
    }

    public int[] getTransactionIndexes() {
        return transactionIndexes;
    }

    public String getServerConfigTable() {
        return serverConfigTable;
    }

    public String[] getServerConfigColumns() {
        return serverConfigColumns;
    }

    public String[] getServerConfigTypes() {
        return serverConfigTypes;
    }

    public int[] getServerConfigIndexes() {
        return serverConfigIndexes;
    }

    public String getDayBeginTable() {
        return dayBeginTable;
    }

    public String[] getDayBeginColumns() {
        return dayBeginColumns;
    }

    public String[] getDayBeginTypes() {
        return dayBeginTypes;
    }

    public String getTransactionStatusTable() {
        return transactionStatusTable;
    }

    public String[] getStatusColumns() {
        return statusColumns;
    }

    public String[] getStatusTypes() {
        return statusTypes;
    }

    public int[] getStatusIndexes() {
        return statusIndexes;
    }

    public String getOnBoardingTable() {
        return onBoardingTable;
    }

    public String[] getOnBoardingColumns() {
        return onBoardingColumns;
    }

    public String[] getOnBoardingTypes() {
        return onBoardingTypes;
    }

    public int[] getOnBoardingIndexes() {
        return onBoardingIndexes;
    }

    public String getTAndCTable() {
        return tAndCTable;
    }

    public String[] getTAndCColumns() {
        return tAndCColumns;
    }

    public String[] getTAndCTypes() {
        return tAndCTypes;
    }

    public String getAppVerTable() {
        return appVerTable;
    }

    public String[] getAppVerColumns() {
        return appVerColumns;
    }

    public String[] getAppVerTypes() {
        return appVerTypes;
    }

    public String getDevInfoTable() {
        return devInfoTable;
    }

    public String[] getDevInfoColumns() {
        return devInfoColumns;
    }

    public String[] getDevInfoTypes() {
        return devInfoTypes;
    }

    public String getMerCategoryTable() {
        return merCategoryTable;
    }

    public String[] getMerCategoryColumns() {
        return merCategoryColumns;
    }

    public String[] getMerCategoryTypes() {
        return merCategoryTypes;
    }

    public String getMultilingualTable() {
        return multilingualTable;
    }

    public String[] getMultilingualColumns() {
        return multilingualColumns;
    }

    public String[] getMultilingualTypes() {
        return multilingualTypes;
    }

    public String getPrinterTable() {
        return printerTable;
    }

    public String[] getPrinterColumns() {
        return printerColumns;
    }

    public String[] getPrinterTypes() {
        return printerTypes;
    }

    public String getPinTable() {
        return pinTable;
    }

    public String[] getPinColumns() {
        return pinColumns;
    }

    public String[] getPinTypes() {
        return pinTypes;
    }

    public String getUpiTable() {
        return upiTable;
    }

    public String[] getUpiColumns() {
        return upiColumns;
    }

    public String[] getUpiTypes() {
        return upiTypes;
    }

    /**
     * Returns the SessionState captured when this instance was built; isOnlineMode reads through
     * it, while loadSettings fetches SessionState.getInstance() on its own.
     */
    public SessionState getConfigStore() {
        return configStore;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isProduction() {
        return production;
    }

    public boolean isSandbox() {
        return sandbox;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isRooted() {
        return rooted;
    }

    public boolean isSecure() {
        return secure;
    }

    public String getPackageSuffix() {
        return packageSuffix;
    }

    public String getFallbackHost() {
        return fallbackHost;
    }

    public boolean isLegacy() {
        return legacy;
    }

    public boolean isStrict() {
        return strict;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getAlternateHost() {
        return alternateHost;
    }

    public String getBackupHost() {
        return backupHost;
    }

    public String getProtocol() {
        return protocol;
    }

    public boolean isAuditEnabled() {
        return auditEnabled;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public boolean isPrinterEnabled() {
        return printerEnabled;
    }

    public boolean isNfcEnabled() {
        return nfcEnabled;
    }

    public boolean isQrEnabled() {
        return qrEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public boolean isSslEnabled() {
        return sslEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isHistoryEnabled() {
        return historyEnabled;
    }

    public boolean isReceiptEnabled() {
        return receiptEnabled;
    }

    public boolean isRefundEnabled() {
        return refundEnabled;
    }

    public boolean isVoidEnabled() {
        return voidEnabled;
    }

    public boolean isSettleEnabled() {
        return settleEnabled;
    }

    public boolean isTipEnabled() {
        return tipEnabled;
    }

    public boolean isEmiEnabled() {
        return emiEnabled;
    }

    public String getQrPrefix() {
        return qrPrefix;
    }

    public String getQrSuffix() {
        return qrSuffix;
    }

    public boolean isBillingEnabled() {
        return billingEnabled;
    }

    public boolean isReversal() {
        return reversal;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isBackupEnabled() {
        return backupEnabled;
    }

    public boolean isPrintLogo() {
        return printLogo;
    }

    public String getServerHost() {
        return serverHost;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public String getTerminalKey() {
        return terminalKey;
    }

    public String getSecretD() {
        return secretD;
    }

    public String getSecretE() {
        return secretE;
    }

    public String getPrimaryCode() {
        return primaryCode;
    }

    public String getSecondaryCode() {
        return secondaryCode;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    /**
     * Returns the live list, which is null until setSelectedItems, setStateList or setBusinessList
     * has run; changes a caller makes to it show up for every later reader.
     */
    public ArrayList<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Replaces the field with a fresh copy of the argument, so later changes to the caller's list
     * don't reach this one; a null argument makes addAll throw NullPointerException after the
     * field has already become an empty list.
     */
    public void setSelectedItems(ArrayList<String> selectedItems) {
        this.selectedItems = new ArrayList<>();
        this.selectedItems.addAll(selectedItems);
    }

    /**
     * Null until setBankList or setAccountList runs; getAccountList returns this same list.
     */
    public ArrayList<String> getBankList() {
        return bankList;
    }

    /**
     * Takes a List rather than an ArrayList and stores an ArrayList copy, with the same
     * empty-then-throw outcome on null as setSelectedItems.
     */
    public void setBankList(List<String> bankList) {
        this.bankList = new ArrayList<>();
        this.bankList.addAll(bankList);
    }

    /**
     * Null until setCardList runs, unlike pinList and the lists declared after it, which start
     * empty.
     */
    public ArrayList<String> getCardList() {
        return cardList;
    }

    public void setCardList(List<String> cardList) {
        this.cardList = new ArrayList<>();
        this.cardList.addAll(cardList);
    }

    /**
     * Starts empty; setDistrictList and setBusinessDistricts also replace it, and getDistrictList
     * and getBusinessDistricts return it.
     */
    public ArrayList<String> getPinList() {
        return pinList;
    }

    public void setPinList(ArrayList<String> pinList) {
        this.pinList = new ArrayList<>();
        this.pinList.addAll(pinList);
    }

    /**
     * Also returned by getBranchList and replaced by setMerchantBranchList.
     */
    public ArrayList<String> getPendingKeys() {
        return pendingKeys;
    }

    public void setPendingKeys(ArrayList<String> pendingKeys) {
        this.pendingKeys = new ArrayList<>();
        this.pendingKeys.addAll(pendingKeys);
    }

    /**
     * Also replaced by setMerchantCategoryList, which has no matching getter, so categories are
     * read back here.
     */
    public ArrayList<String> getCachedItems() {
        return cachedItems;
    }

    public void setCachedItems(ArrayList<String> cachedItems) {
        this.cachedItems = new ArrayList<>();
        this.cachedItems.addAll(cachedItems);
    }

    public ArrayList<String> getTabItems() {
        return tabItems;
    }

    public void setTabItems(ArrayList<String> tabItems) {
        this.tabItems = new ArrayList<>();
        this.tabItems.addAll(tabItems);
    }

    /**
     * Shared with getMccNameList, getMccValues and setMccNames.
     */
    public ArrayList<String> getExtraItems() {
        return extraItems;
    }

    public void setExtraItems(ArrayList<String> extraItems) {
        this.extraItems = new ArrayList<>();
        this.extraItems.addAll(extraItems);
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public void setLastCount(int lastCount) {
        this.lastCount = lastCount;
    }

    /**
     * maxAttempts doubles as the minimum account number length: setMinAccountNumberLength and
     * getMinAccountLength use this same field, so setMaxAttempts changes that bound too.
     */
    public int getMaxAttempts() {
        return maxAttempts;
    }

    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    /**
     * minAttempts doubles as the maximum account number length through setMaxAccountNumberLength
     * and getMaxAccountLength, so setMinAttempts moves that bound as well.
     */
    public int getMinAttempts() {
        return minAttempts;
    }

    public void setMinAttempts(int minAttempts) {
        this.minAttempts = minAttempts;
    }

    public String getBankLabel() {
        return bankLabel;
    }

    /**
     * Null until loadSettings finds exactly two pipe-separated parts in its bank value; in any
     * other case it keeps its previous value.
     */
    public String getBankCode() {
        return bankCode;
    }

    /**
     * Filled together with bankCode from the second of the two parts, under the same rule.
     */
    public String getBankName() {
        return bankName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    public void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    /**
     * Starts true and is cleared by loadSettings when the package name contains the substring
     * checked there; isMccEnabled returns it too.
     */
    public boolean isShowLogs() {
        return showLogs;
    }

    /**
     * Starts true and is cleared by loadSettings together with showLogs; isMerchantCategoryEnabled
     * returns it too.
     */
    public boolean isUseCache() {
        return useCache;
    }

    /**
     * Same object as getCustomFieldData; null until setRequiredFields runs.
     */
    public FieldsRequired getRequiredFields() {
        return requiredFields;
    }

    /**
     * "PP" before loadSettings, then "P" or "PP" depending on the sandbox flag.
     */
    public String getPaymentMode() {
        return paymentMode;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public boolean isTrialMode() {
        return trialMode;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public void setDefaultPort(String defaultPort) {
        this.defaultPort = defaultPort;
    }


    private final boolean aadhaarEnabled = true;
    private final boolean fingerprintEnabled = true;
    private final boolean otpEnabled = false;
    private final boolean pinEnabled = false;
    private final boolean quickPay = false;
    private final boolean splitEnabled = false;
    private final boolean roundOff = false;
    private final boolean cashEnabled = true;
    private final boolean mobileEnabled = false;
    private final boolean walletEnabled = true;
    private final boolean loyaltyEnabled = true;

    public boolean isAadhaarEnabled() {
        return aadhaarEnabled;
    }

    public boolean isFingerprintEnabled() {
        return fingerprintEnabled;
    }

    public boolean isOtpEnabled() {
        return otpEnabled;
    }

    public boolean isPinEnabled() {
        return pinEnabled;
    }

    public boolean isQuickPay() {
        return quickPay;
    }

    public boolean isSplitEnabled() {
        return splitEnabled;
    }

    public boolean isRoundOff() {
        return roundOff;
    }

    public boolean isCashEnabled() {
        return cashEnabled;
    }

    public boolean isCardEnabled() {
        return cardEnabled;
    }

    public boolean isEmailEnabled() {
        return emailEnabled;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public boolean isMobileEnabled() {
        return mobileEnabled;
    }

    /**
     * Declared below the methods, these fields are still initialized along with all the others,
     * before the constructor body, when getInstance first builds the object.
     */
    private int maxAttempts;
    private int minAttempts;
    private String merchantId;
    private String bankCode;
    private String bankName;
    private boolean showLogs = true;
    private boolean sessionActive = false;
    private boolean useCache = true;
    private FieldsRequired requiredFields;
    private boolean strictMode = true;
    private boolean compact = true;
    private boolean initialized = false;
    private String lastError = "";
    private int lastCount;
    private String defaultPort = "2544";
    /**
     * ipAddress and portNumber stay null until loadSettings assigns them.
     */
    private String ipAddress;
    private String portNumber;
    private boolean ready = false;

    private ArrayList<String> selectedItems;
    private ArrayList<String> bankList;
    private ArrayList<String> cardList;
    /**
     * Unlike selectedItems, bankList and cardList, these start as empty lists, and their setters
     * always assign a new list before copying, so their getters never return null.
     */
    private ArrayList<String> pinList = new ArrayList<>();
    private ArrayList<String> pendingList = new ArrayList<>();
    private ArrayList<String> pendingKeys = new ArrayList<>();
    private ArrayList<String> cachedItems = new ArrayList<>();
    private ArrayList<String> tabItems = new ArrayList<>();
    private ArrayList<String> extraItems = new ArrayList<>();
    private int sessionCount;

    public boolean isInitialized() {
        return initialized;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getPortNumber() {
        return portNumber;
    }

    public String getLastError() {
        return lastError;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Reads stored settings through AppUtils.decryptHash and spreads them out: five customer
     * values into SessionState, the codes and payment mode into this object, then bank code and
     * name, branch, IP address and port, and finally a package-name check that can clear showLogs
     * and useCache. Nothing is cached, so calling it again re-reads and overwrites these values,
     * except bank code and name when the split does not give two parts.
     */
    public void loadSettings(Context context) {
        SessionState appState = SessionState.getInstance();

        appState.setCustomerName(AppUtils.decryptHash("", context));
        appState.setCustomerEmail(AppUtils.decryptHash("", context));
        appState.setPendingAccount(AppUtils.decryptHash("", context));
        appState.setPendingCustomerId(AppUtils.decryptHash("", context));
        appState.setPendingMobile(AppUtils.decryptHash("", context));

        // Either branch fills both codes; the flag decides paymentMode, "P" for sandbox and "PP"
        // otherwise.
        if (sandbox) {
            this.primaryCode = AppUtils.decryptHash("", context);
            this.secondaryCode = AppUtils.decryptHash("", context);
            this.paymentMode = "P";
        } else {
            this.primaryCode = AppUtils.decryptHash("", context);
            this.secondaryCode = AppUtils.decryptHash("", context);
            this.paymentMode = "PP";
        }
        String bankRaw = AppUtils.decryptHash("", context);
        // split takes a regex, so the pipe is escaped to match it literally; an unescaped "|"
        // would split between every character.
        String[] bankInfo = bankRaw.split("\\|");
        // Only exactly two parts are accepted: "A|B" gives code A and name B, while "A|B|C" or "A"
        // leaves both fields unchanged; split also drops trailing empty strings, so "A|" yields
        // one part and is ignored.
        if (bankInfo.length == 2) {
            this.bankCode = bankInfo[0];
            this.bankName = bankInfo[1];
        }
        // Branch, IP address and port are assigned unconditionally, replacing earlier values with
        // whatever decryptHash returns.
        this.bankBranch = AppUtils.decryptHash("", context);
        this.ipAddress = AppUtils.decryptHash("", context);
        this.portNumber = AppUtils.decryptHash("", context);

        // Both options are turned off when the package name contains "idbi"
        String bankCode = AppUtils.getAppPackageName(context);
        // bankCode here is the local holding the package name, shadowing the field set from
        // bankInfo; a null or empty name skips the check, so showLogs and useCache keep their
        // values.
        if (!TextUtils.isEmpty(bankCode) && bankCode.contains("idbi")){
            showLogs = false;
            useCache = false;
        }
    }

    // Flags with no holder elsewhere; each keeps the value the current configuration implies.
    private final boolean merchantCategorySupported = false;
    private final boolean defaultMerchantCategoryForced = false;
    private final boolean merchantCategoryPromptEnabled = false;
    private final boolean forgotPin = false;
    private final boolean locationCheckEnabled = false;
    private final boolean poweredByEnabled = false;
    private final boolean activationServiceEnabled = false;
    private final boolean deviceListRefreshEnabled = false;
    private final boolean accountNumberCheckEnabled = false;
    private final String appSignature = "";
    // iPOS settings
    private final boolean serverUrlEnabled = false;
    private final boolean kioskGatewayEnabled = false;
    private final boolean v1ApiEnabled = false;
    private final boolean mdrEnabled = false;
    private final boolean payloadEncryptionEnabled = false;
    private final boolean apiGatewayEncryptionEnabled = false;
    private final String apiGatewayKey = "";
    // Whether MMS responses come wrapped in AppVerResp{response, secreteKey}
    private final boolean responseWrapped = false;

    private boolean directLogin;
    private boolean fetchingMerchant;
    private String customFieldKey;
    private String merchantBranchId;
    private int accountNumberLength;
    private int cardNumberLength;
    private int siteLimit;
    /**
     * Starts empty; setMccIds replaces it with a copy, and getMccCodeList and getMccCodes both
     * return it.
     */
    private ArrayList<String> mccIds = new ArrayList<>();

    public boolean isMerchantCategorySupported() {
        return merchantCategorySupported;
    }

    public boolean isDefaultMerchantCategoryForced() {
        return defaultMerchantCategoryForced;
    }

    public boolean isMerchantCategoryPromptEnabled() {
        return merchantCategoryPromptEnabled;
    }

    public boolean isForgotPin() {
        return forgotPin;
    }

    public boolean isLocationCheckEnabled() {
        return locationCheckEnabled;
    }

    public boolean isPoweredByEnabled() {
        return poweredByEnabled;
    }

    public boolean isActivationServiceEnabled() {
        return activationServiceEnabled;
    }

    public boolean isDeviceListRefreshEnabled() {
        return deviceListRefreshEnabled;
    }

    public boolean isAccountNumberCheckEnabled() {
        return accountNumberCheckEnabled;
    }

    public String getAppSignature() {
        return appSignature;
    }

    // The print button and printer settings follow the autoLogin flag.
    public boolean isPrintEnabled() {
        return autoLogin;
    }

    // The terms screen is switched by cacheEnabled (see SplashScreen).
    public boolean isTermsAndConditionsEnabled() {
        return cacheEnabled;
    }

    // Online unless the session went offline (transaction ids used up, until the next day begin).
    public boolean isOnlineMode() {
        // Asks configStore on every call rather than caching, so a change to the session's offline
        // mode shows up at once.
        return !configStore.isOfflineMode();
    }

    // The iPOS web service is used in silent mode; it first asks for a token when compressed.
    public boolean isWebserviceEnabled() {
        return silent;
    }

    /**
     * Reads the same silent flag as isWebserviceEnabled, so the two can't differ.
     */
    public boolean isWebserviceFetchEnabled() {
        return silent;
    }

    public boolean isTokenRequired() {
        return compressed;
    }

    public void setDirectLogin(boolean directLogin) {
        this.directLogin = directLogin;
    }

    public void setFetchingMerchant(boolean fetchingMerchant) {
        this.fetchingMerchant = fetchingMerchant;
    }

    // iPOS
    public boolean isServerUrlEnabled() {
        return serverUrlEnabled;
    }

    // https is chosen by the same flag as for the MMS address (LoginBaseActivity.mGetURL).
    public boolean isHttpsEnabled() {
        return offline;
    }

    public boolean isKioskGatewayEnabled() {
        return kioskGatewayEnabled;
    }

    /**
     * Shares kioskGatewayEnabled with isKioskGatewayEnabled, so the two always switch together.
     */
    public boolean isCgaLoginEnabled() {
        return kioskGatewayEnabled;
    }

    // Multi-operator login is switched by smsEnabled (see LoginScreen).
    public boolean isMultiOperatorEnabled() {
        return smsEnabled;
    }

    public boolean isV1ApiEnabled() {
        return v1ApiEnabled;
    }

    public boolean isMdrEnabled() {
        return mdrEnabled;
    }

    public boolean isPayloadEncryptionEnabled() {
        return payloadEncryptionEnabled;
    }

    public boolean isApiGatewayEncryptionEnabled() {
        return apiGatewayEncryptionEnabled;
    }

    public String getApiGatewayKey() {
        return apiGatewayKey;
    }

    // MMS response wrapping, under the names the tasks use
    public boolean isResponseWrapped() {
        return responseWrapped;
    }

    public boolean isEncryptionEnabled() {
        return responseWrapped;
    }

    public boolean isEncryptedResponse() {
        return responseWrapped;
    }

    public boolean isResponseEncrypted() {
        return responseWrapped;
    }

    public boolean isWrappedResponseEnabled() {
        return responseWrapped;
    }

    public boolean isSecureResponseEnabled() {
        return responseWrapped;
    }

    // Onboarding: MCC codes follow showLogs, merchant categories follow useCache.
    public boolean isMccEnabled() {
        // Because loadSettings may clear showLogs, the answer before that call can differ from the
        // one after it.
        return showLogs;
    }

    public boolean isMerchantCategoryEnabled() {
        return useCache;
    }

    public String getCustomFieldKey() {
        return customFieldKey;
    }

    /**
     * Returns the same requiredFields object as getRequiredFields.
     */
    public FieldsRequired getCustomFieldData() {
        return requiredFields;
    }

    public void setRequiredFields(FieldsRequired requiredFields) {
        this.requiredFields = requiredFields;
    }

    public int getSiteLimit() {
        return siteLimit;
    }

    // Lists loaded for the onboarding forms
    public ArrayList<String> getStateList() {
        // State and business lists share selectedItems: setStateList and setBusinessList both
        // replace it, so the last one called wins, and the result comes back here or through
        // getSelectedItems.
        return selectedItems;
    }

    /**
     * Delegates to setSelectedItems, so it copies the list and behaves the same way on null.
     */
    public void setStateList(ArrayList<String> stateList) {
        setSelectedItems(stateList);
    }

    public void setBusinessList(ArrayList<String> stateList) {
        setSelectedItems(stateList);
    }

    public ArrayList<String> getDistrictList() {
        return pinList;
    }

    /**
     * District and business-district lists share pinList in the same way, and getPinList sees them
     * too.
     */
    public void setDistrictList(ArrayList<String> districtList) {
        setPinList(districtList);
    }

    public ArrayList<String> getBusinessDistricts() {
        return pinList;
    }

    public void setBusinessDistricts(ArrayList<String> districtList) {
        setPinList(districtList);
    }

    public ArrayList<String> getAccountList() {
        return bankList;
    }

    /**
     * Stores into bankList through setBankList, so getBankList and getAccountList return the same
     * copy.
     */
    public void setAccountList(List<String> accountList) {
        setBankList(accountList);
    }

    public ArrayList<String> getBranchList() {
        return pendingKeys;
    }

    /**
     * The branch list lives in pendingKeys, so getPendingKeys and getBranchList return the same
     * list.
     */
    public void setMerchantBranchList(ArrayList<String> branchList) {
        setPendingKeys(branchList);
    }

    public void setMerchantCategoryList(ArrayList<String> categoryList) {
        setCachedItems(categoryList);
    }

    public ArrayList<String> getMccNameList() {
        return extraItems;
    }

    /**
     * getMccNameList and getMccValues return the same extraItems list, so names and values are a
     * single list here.
     */
    public ArrayList<String> getMccValues() {
        return extraItems;
    }

    public void setMccNames(ArrayList<String> mccNames) {
        setExtraItems(mccNames);
    }

    public ArrayList<String> getMccCodeList() {
        return mccIds;
    }

    public ArrayList<String> getMccCodes() {
        return mccIds;
    }

    /**
     * Stores a copy; a null argument throws from addAll after the field has already become an
     * empty list.
     */
    public void setMccIds(ArrayList<String> mccIds) {
        this.mccIds = new ArrayList<>();
        this.mccIds.addAll(mccIds);
    }

    public void setMerchantBranchId(String merchantBranchId) {
        this.merchantBranchId = merchantBranchId;
    }

    // Account number lengths: the readers take maxAttempts as the lower and minAttempts as the
    // upper bound.
    public int getMinAccountLength() {
        return maxAttempts;
    }

    /**
     * Example: setMinAccountNumberLength(9) then setMaxAccountNumberLength(18) make
     * getMinAccountLength return 9 and getMaxAccountLength 18, while getMaxAttempts reports 9 and
     * getMinAttempts 18.
     */
    public void setMinAccountNumberLength(int length) {
        this.maxAttempts = length;
    }

    public int getMaxAccountLength() {
        return minAttempts;
    }

    public void setMaxAccountNumberLength(int length) {
        this.minAttempts = length;
    }

    public int getAccountNumberLength() {
        return accountNumberLength;
    }

    public void setAccountNumberLength(int accountNumberLength) {
        this.accountNumberLength = accountNumberLength;
    }

    public void setCardNumberLength(int cardNumberLength) {
        this.cardNumberLength = cardNumberLength;
    }

    // Database names under the names the handlers use
    public String getStatusTable() {
        // Same table name as getTransactionStatusTable.
        return transactionStatusTable;
    }

    /**
     * Returns statusColumns, the transaction buffer columns that getStatusColumns also returns,
     * not the server config columns.
     */
    public String[] getServerValues() {
        return statusColumns;
    }

}
