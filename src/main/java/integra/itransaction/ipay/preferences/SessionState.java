/*
 * Keeps the app's session-wide values in one shared object. getInstance creates that object on
 * first use and returns it afterwards, so every caller reads and writes the same fields. Most
 * members are getter and setter pairs over private fields that stay null, false or 0 until set. A
 * few fields start with defaults or are built by their own initializers, and those initializers
 * run in declaration order, which the slot arrays and directory paths rely on. The login user name
 * and password are not kept here; they are read live from static fields of SessionStore.
 */
package integra.itransaction.ipay.preferences;

import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.model.GridViewList;
import integra.itransaction.ipay.model.ipos_pojo.GetInformationResp;
import integra.itransaction.ipay.model.ipos_pojo.OPERATORLIST;
import integra.itransaction.ipay.model.ipos_pojo.bharat_qr.BharatQrResp;
import integra.itransaction.ipay.model.ipos_pojo.upi_qr.UPIQrResp;
import integra.itransaction.ipay.printer.bluetooth.GlobalPool;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * SessionState - Singleton for storing application session state.
 */
public class SessionState {

    /**
     * Stays null until the first getInstance call. Being static, the one instance then lives as
     * long as the class is loaded and is shared by all callers.
     */
    private static SessionState instance;

    // Print settings
    private boolean printEnabled = false;
    /**
     * offlineMode and printEnabled start false. Their setters replace the value, and nothing here
     * ties one flag to the other.
     */
    private boolean offlineMode = false;

    // Merchant info
    private String transactionId;
    private String merchantKey;
    /**
     * Starts with two entries. getPaymentModes hands out this same array, so a caller that changes
     * an element changes what every later caller sees.
     */
    private String[] paymentModes = {"Aadhaar", "Rupay Card"};

    // Terminal info
    private String terminalId;
    private String batchId;
    private String agentId;
    private String operatorCode;
    /**
     * Final and without a setter, so getTokenKey always returns TOKEN-UUID; the session value
     * paired with it lives in tokenUuid.
     */
    private final String tokenKey = "TOKEN-UUID";

    // Session info
    private String tokenUuid;

    /**
     * Null until setMerchantInfo runs; getMerchantInfo returns the same object that was stored.
     */
    private GetInformationResp merchantInfo;
    /**
     * These four start as empty strings, so their getters return "" rather than null before the
     * first set. appVersionName and the other strings below start null.
     */
    private String serverIp = "";
    private String serverPort = "";
    private String serverAddress = "";
    private String mmsServerAddress = "";
    private String appVersionName;
    private String merchantMobileCopy;
    private String deviceId;
    private String lastDesc;

    // Transaction tracking
    private String merchantMobile;
    private String customerName;
    private String customerEmail;
    private String pendingAccount;
    private String pendingCustomerId;
    private String pendingMobile;

    /**
     * Held by reference only: nothing in this class opens, resets or closes it, so bytes one
     * reader consumes are gone for the next caller of getIsoPackagerStream.
     */
    private java.io.InputStream isoPackagerStream;
    private String merchantCategoryCode;
    private String lastBankName;
    private String bcLocation;
    private String lastIfsc;
    private String bcName;
    private String bcBranchCode;
    private String bcTerminalId;
    private String lastEmail;
    private String lastAddress;
    private String bcAccountNo;
    private String bcCardId;
    private String bcId;
    private String bcPinCode;
    private String bcMobile;
    private String bcMerchantStatus;
    private String bcVendorId;
    private String bcAadhaar;
    private String lastAuthCode;
    private String pendingOtp;
    /**
     * Each Copy field is a separate string from its base field, so setting one never changes the
     * other.
     */
    private String bcIdCopy;
    private String bcTerminalIdCopy;
    private String cashInHand;
    private String bcCashInHand;

    // Additional fields
    private String lastState;
    private String transactionRemarks;
    private String lastBankCode;
    private String pendingRequest;
    /**
     * requestMode defaults to 0, and getRequestMode returns 0 until setRequestMode runs.
     */
    private int requestMode;
    private int lastWarningCode;
    private int bankId;

    /**
     * Null until setGridItems runs. The getter returns the stored list itself, so changes made
     * through it change the session's list.
     */
    private ArrayList<GridViewList> gridItems;

    /**
     * Created together with the instance. Having no setter, the same pool object is returned by
     * every getPrinterPool call.
     */
    private GlobalPool printerPool = new GlobalPool();
    private boolean printing;
    private UPIQrResp upiQrResp;
    private BharatQrResp bharatQrResp;
    private OPERATORLIST operator;
    /**
     * Final, so getAccountNoMaxLength always returns 20.
     */
    private final int accountNoMaxLength = 20;
    /**
     * This class has no setter for it, so getDeviceType always returns IMEI.
     */
    private String deviceType = "IMEI";
    private String deviceCode;
    /**
     * Latitude and longitude start as empty strings, so their getters give "" rather than null
     * before the first setter call.
     */
    private String latitude = "";
    private String longitude = "";
    private boolean autoPrint;
    private boolean merchantCategorySaved;
    private boolean kioskMode;
    /**
     * Must stay declared above slotsA, slotsB and slotsC. Their initializers call getSlotCount,
     * and instance fields are initialized in textual order, so if slotCount came later it would
     * still be 0 and each array would get length 0 instead of 85.
     */
    private int slotCount = 85;
    private boolean tokenSessionActive;
    /**
     * Each array is created with getSlotCount() entries, 85 with the current value, all null.
     */
    private String[] slotsA = new String[getSlotCount()];
    private String[] slotsB = new String[getSlotCount()];
    private String[] slotsC = new String[getSlotCount()];

    // Directory paths
    private String storageRoot = "";
    /**
     * storageRoot is still "" when this runs, so appDirectory starts as "/.iTransaction". Each
     * path below is built from getAppDirectory the same way, giving "/.iTransaction/Data",
     * "/.iTransaction/DB" and so on.
     */
    private String appDirectory = getStorageRoot()+"/.iTransaction";
    /**
     * These are computed once, at construction. A later setAppDirectory call does not rebuild
     * them, so each must be set through its own setter to follow a new root.
     */
    private String dataDirectory = getAppDirectory()+"/Data";
    private String dbDirectory = getAppDirectory()+"/DB";
    private String logsDirectory = getAppDirectory()+"/Logs";
    private String configDirectory = getAppDirectory()+"/Config";
    private String downloadConfigDirectory = getAppDirectory()+"/DownloadConfig";

    // Timeouts
    private int connectTimeout = 60000;
    /**
     * No timeout has a setter, so each keeps its initial value for the life of the instance; the
     * connect, read, write and transaction values are reachable through getters.
     */
    private int readTimeout = 90000;
    private int writeTimeout = 60000;
    private int pollTimeout = 60000;
    private int retryTimeout = 60000;
    private int printTimeout = 60000;
    private int transactionTimeout = 120000;
    private int statusTimeout = 120000;
    private int qrTimeout = 120000;
    private int upiTimeout = 120000;
    private int bluetoothTimeout = 30000;

    // Signature
    private byte[] tlcId;
    /**
     * Both bytes start at 0 and change only through their setters.
     */
    private byte dayBeginActionCode;
    private byte dayBeginFunctionCode;
    private String bankNbin;
    private String acquirerId;
    /**
     * aadhaarOrAccountNo, transactionAmount and payerMobile hold per-transaction text set by their
     * setters and stay null until then.
     */
    private String aadhaarOrAccountNo;
    private String transactionAmount;
    private String payerMobile;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private SessionState() {
        // Private constructor for singleton
    }

    public UPIQrResp getUpiQrResp() {
        return upiQrResp;
    }

    public BharatQrResp getBharatQrResp() {
        return bharatQrResp;
    }

    public void setBharatQrResp(BharatQrResp bharatQrResp) {
        this.bharatQrResp = bharatQrResp;
    }

    // Singleton getter

    public static SessionState getInstance() {
        // Lazy creation: the first call builds the object and runs every field initializer. Later
        // calls skip this branch and return that same object.
        if (instance == null) {
            instance = new SessionState();
        }
        return instance;
    }

    public boolean isPrintEnabled() {
        return printEnabled;
    }

    public void setPrintEnabled(boolean printEnabled) {
        this.printEnabled = printEnabled;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    /**
     * Returns the field itself, not a copy, so the caller can change the stored modes in place.
     */
    public String[] getPaymentModes() {
        return paymentModes;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    /**
     * Starts as "" rather than null, like mmsServerAddress.
     */
    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getMmsServerAddress() {
        return mmsServerAddress;
    }

    public void setMmsServerAddress(String mmsServerAddress) {
        this.mmsServerAddress = mmsServerAddress;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setMerchantMobileCopy(String merchantMobileCopy) {
        this.merchantMobileCopy = merchantMobileCopy;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        // deviceId is independent of deviceIdCopy, deviceIdFirst8 and deviceIdFirst8Copy; none is
        // derived from another here.
        this.deviceId = deviceId;
    }

    public void setLastDesc(String lastDesc) {
        this.lastDesc = lastDesc;
    }

    public String getMerchantMobile() {
        return merchantMobile;
    }

    public void setMerchantMobile(String merchantMobile) {
        this.merchantMobile = merchantMobile;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setPendingAccount(String pendingAccount) {
        this.pendingAccount = pendingAccount;
    }

    public void setPendingCustomerId(String pendingCustomerId) {
        this.pendingCustomerId = pendingCustomerId;
    }

    public void setPendingMobile(String pendingMobile) {
        this.pendingMobile = pendingMobile;
    }

    /**
     * Returns the stream exactly as stored by setIsoPackagerStream, at whatever read position
     * earlier users left it.
     */
    public java.io.InputStream getIsoPackagerStream() {
        return isoPackagerStream;
    }

    public void setIsoPackagerStream(java.io.InputStream isoPackagerStream) {
        this.isoPackagerStream = isoPackagerStream;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getStorageRoot() {
        return storageRoot;
    }

    public String getAppDirectory() {
        return appDirectory;
    }
    // Directory setters

    public void setAppDirectory(String appDirectory) {
        // Only this field changes. dataDirectory, dbDirectory, logsDirectory, configDirectory and
        // downloadConfigDirectory keep the paths built from the old value.
        this.appDirectory = appDirectory;
    }

    public String getDataDirectory() {
        return dataDirectory;
    }

    public void setDataDirectory(String dataDirectory) {
        this.dataDirectory = dataDirectory;
    }

    public String getDbDirectory() {
        return dbDirectory;
    }

    public void setDbDirectory(String dbDirectory) {
        this.dbDirectory = dbDirectory;
    }

    public void setLogsDirectory(String logsDirectory) {
        this.logsDirectory = logsDirectory;
    }

    public String getConfigDirectory() {
        return configDirectory;
    }

    public void setConfigDirectory(String configDirectory) {
        this.configDirectory = configDirectory;
    }

    public void setDownloadConfigDirectory(String downloadConfigDirectory) {
        this.downloadConfigDirectory = downloadConfigDirectory;
    }

    // Timeout getters
    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getTransactionTimeout() {
        return transactionTimeout;
    }

    public boolean isAutoPrint() {
        return autoPrint;
    }


    public boolean isKioskMode() {
        return kioskMode;
    }

    public void setKioskMode(boolean kioskMode) {
        this.kioskMode = kioskMode;
    }

    /**
     * False until setTokenSessionActive(true) is called.
     */
    public boolean isTokenSessionActive() {
        return tokenSessionActive;
    }

    public void setTokenSessionActive(boolean tokenSessionActive) {
        this.tokenSessionActive = tokenSessionActive;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    // Location of the last fix
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        // Stored as text exactly as passed; passing null replaces the initial "" with null.
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLastBankName() {
        return lastBankName;
    }

    public String getBcLocation() {
        return bcLocation;
    }

    public void setBcLocation(String bcLocation) {
        this.bcLocation = bcLocation;
    }

    public String getLastIfsc() {
        return lastIfsc;
    }

    public String getBcName() {
        return bcName;
    }

    public void setBcName(String bcName) {
        this.bcName = bcName;
    }

    public String getBcBranchCode() {
        return bcBranchCode;
    }

    public void setBcBranchCode(String bcBranchCode) {
        this.bcBranchCode = bcBranchCode;
    }

    public String getBcTerminalId() {
        return bcTerminalId;
    }

    public void setBcTerminalId(String bcTerminalId) {
        this.bcTerminalId = bcTerminalId;
    }

    public String getLastEmail() {
        return lastEmail;
    }

    public String getLastAddress() {
        return lastAddress;
    }

    public String getBcAccountNo() {
        return bcAccountNo;
    }

    public void setBcAccountNo(String bcAccountNo) {
        this.bcAccountNo = bcAccountNo;
    }

    public String getBcCardId() {
        return bcCardId;
    }

    public void setBcCardId(String bcCardId) {
        this.bcCardId = bcCardId;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getBcPinCode() {
        return bcPinCode;
    }

    public void setBcPinCode(String bcPinCode) {
        this.bcPinCode = bcPinCode;
    }

    public String getBcMobile() {
        return bcMobile;
    }

    public void setBcMobile(String bcMobile) {
        this.bcMobile = bcMobile;
    }

    public void setBcMerchantStatus(String bcMerchantStatus) {
        this.bcMerchantStatus = bcMerchantStatus;
    }

    public void setBcVendorId(String bcVendorId) {
        this.bcVendorId = bcVendorId;
    }

    public String getBcAadhaar() {
        return bcAadhaar;
    }

    public void setBcAadhaar(String bcAadhaar) {
        this.bcAadhaar = bcAadhaar;
    }

    public String getLastAuthCode() {
        return lastAuthCode;
    }

    public String getPendingOtp() {
        return pendingOtp;
    }

    public boolean isTwoFactorEnabled() {
        return twoFactorEnabled;
    }

    public void setTwoFactorEnabled(boolean twoFactorEnabled) {
        this.twoFactorEnabled = twoFactorEnabled;
    }

    /**
     * Declared after its accessors, which is fine in Java because no initializer reads it. It
     * starts false, like localOtpAuth below.
     */
    private boolean twoFactorEnabled;

    public boolean isLocalOtpAuth() {
        return localOtpAuth;
    }

    // Local OTP authentication flag

    public void setLocalOtpAuth(boolean localOtpAuth) {
        this.localOtpAuth = localOtpAuth;
    }

    private boolean localOtpAuth;

    public String getBcIdCopy() {
        return bcIdCopy;
    }

    public void setBcIdCopy(String bcIdCopy) {
        this.bcIdCopy = bcIdCopy;
    }

    public String getBcTerminalIdCopy() {
        return bcTerminalIdCopy;
    }

    public void setBcTerminalIdCopy(String bcTerminalIdCopy) {
        this.bcTerminalIdCopy = bcTerminalIdCopy;
    }

    public String getCashInHand() {
        return cashInHand;
    }

    public void setCashInHand(String cashInHand) {
        this.cashInHand = cashInHand;
    }

    public String getBcCashInHand() {
        return bcCashInHand;
    }

    /**
     * Amounts are kept as strings, and bcCashInHand and cashInHand are separate fields set
     * independently.
     */
    public void setBcCashInHand(String bcCashInHand) {
        this.bcCashInHand = bcCashInHand;
    }

    public void setLastState(String lastState) {
        this.lastState = lastState;
    }

    public int getBankId() {
        return bankId;
    }

    /**
     * bcNameCopy is declared further down; Java lets methods use a field declared anywhere in the
     * class.
     */
    public String getBcNameCopy() {
        return bcNameCopy;
    }

    public void setBcNameCopy(String bcNameCopy) {
        this.bcNameCopy = bcNameCopy;
    }

    public void setBcAccountNoCopy(String bcAccountNoCopy) {
        this.bcAccountNoCopy = bcAccountNoCopy;
    }

    public String getBcAadhaarCopy() {
        return bcAadhaarCopy;
    }

    public void setBcAadhaarCopy(String bcAadhaarCopy) {
        this.bcAadhaarCopy = bcAadhaarCopy;
    }

    public String getBcCardIdCopy() {
        return bcCardIdCopy;
    }

    public void setBcCardIdCopy(String bcCardIdCopy) {
        this.bcCardIdCopy = bcCardIdCopy;
    }

    /**
     * Copy fields declared between methods are still ordinary instance fields, starting null like
     * the rest.
     */
    private String bcNameCopy;

    public String getBcCardIdCopy2() {
        return bcCardIdCopy2;
    }

    // Operator
    private String bcAccountNoCopy;

    public void setBcCardIdCopy2(String bcCardIdCopy2) {
        this.bcCardIdCopy2 = bcCardIdCopy2;
    }

    public String getBcTerminalIdCopy2() {
        return bcTerminalIdCopy2;
    }

    public void setBcTerminalIdCopy2(String bcTerminalIdCopy2) {
        this.bcTerminalIdCopy2 = bcTerminalIdCopy2;
    }

    public String getDeviceIdCopy() {
        return deviceIdCopy;
    }

    public void setDeviceIdCopy(String deviceIdCopy) {
        this.deviceIdCopy = deviceIdCopy;
    }

    public String getDeviceIdFirst8Copy() {
        return deviceIdFirst8Copy;
    }

    public void setDeviceIdFirst8Copy(String deviceIdFirst8Copy) {
        this.deviceIdFirst8Copy = deviceIdFirst8Copy;
    }

    private String bcAadhaarCopy;
    private String bcCardIdCopy;
    private String bcCardIdCopy2;

    public String getDeviceIdFirst8() {
        return deviceIdFirst8;
    }

    public void setDeviceIdFirst8(String deviceIdFirst8) {
        // Stored as given; this class does not cut deviceId down to eight characters.
        this.deviceIdFirst8 = deviceIdFirst8;
    }

    private String bcTerminalIdCopy2;
    private String deviceIdCopy;
    private String deviceIdFirst8Copy;
    private String deviceIdFirst8;

    public byte[] getTlcId() {
        return tlcId;
    }

    /**
     * The array is stored by reference, not copied. getTlcId returns that same array, so a
     * change made through either reference shows in both.
     */
    public void setTlcId(byte[] tlcId) {
        this.tlcId = tlcId;
    }

    public void setDayBeginActionCode(byte dayBeginActionCode) {
        this.dayBeginActionCode = dayBeginActionCode;
    }

    public void setDayBeginFunctionCode(byte dayBeginFunctionCode) {
        this.dayBeginFunctionCode = dayBeginFunctionCode;
    }

    /**
     * Also called from field initializers during construction, where it reads slotCount, already
     * set to 85.
     */
    public int getSlotCount() {
        return slotCount;
    }

    public String getBankNbin() {
        return bankNbin;
    }

    // Hash

    public void setBankNbin(String bankNbin) {
        this.bankNbin = bankNbin;
    }

    public String getAcquirerId() {
        return acquirerId;
    }

    public void setAcquirerId(String acquirerId) {
        this.acquirerId = acquirerId;
    }

    public String getAadhaarOrAccountNo() {
        return aadhaarOrAccountNo;
    }

    public void setAadhaarOrAccountNo(String aadhaarOrAccountNo) {
        this.aadhaarOrAccountNo = aadhaarOrAccountNo;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * Kept as text exactly as passed; no parsing or formatting of the amount is done here.
     */
    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getPayerMobile() {
        return payerMobile;
    }

    public void setPayerMobile(String payerMobile) {
        this.payerMobile = payerMobile;
    }

    public String getTransactionRemarks() {
        return transactionRemarks;
    }

    public void setTransactionRemarks(String transactionRemarks) {
        this.transactionRemarks = transactionRemarks;
    }

    public int getRequestMode() {
        return requestMode;
    }

    /**
     * Any int is accepted; the class defines no set of allowed modes.
     */
    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public void setLastWarningCode(int lastWarningCode) {
        this.lastWarningCode = lastWarningCode;
    }

    public String getLastBankCode() {
        return lastBankCode;
    }

    public void setLastBankCode(String lastBankCode) {
        this.lastBankCode = lastBankCode;
    }

    public int getAccountNoMaxLength() {
        return accountNoMaxLength;
    }

    public ArrayList<GridViewList> getGridItems() {
        return gridItems;
    }

    /**
     * Stores the caller's list without copying, so later edits by the caller show here.
     */
    public void setGridItems(ArrayList<GridViewList> gridItems) {
        this.gridItems = gridItems;
    }

    public GlobalPool getPrinterPool() {
        return printerPool;
    }

    public void setPrinting(boolean printing) {
        this.printing = printing;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getOperatorPassword() {
        return operatorPassword;
    }

    public void setOperatorPassword(String operatorPassword) {
        this.operatorPassword = operatorPassword;
    }

    // QR state
    private String loginId;
    private String operatorPassword;

    // Values the login, token and iPOS steps keep for the session
    private String mappedDeviceId;
    /**
     * Like the other unset fields, these hold null or false until their setters run.
     */
    private String deviceSerialNo;
    private boolean merchantFetchPending;
    private boolean onBoardFlag;
    private String token;
    private String merchantAadhaar;
    private String outletId;
    private String lastSubdistrict;

    // The home screen counts the batch by the batch id.
    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        // Replaces the batch id that getBatchId returns; nothing else in the session changes with
        // it.
        this.batchId = batchId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    // The iPOS token is the base64 session key of the encrypted payloads.
    public String getToken() {
        // Null until setToken runs; the getter returns the stored string unchanged.
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    // The token uuid is the session id sent in the TOKEN-UUID header.
    public String getTokenUuid() {
        // Null until setTokenUuid runs, so a request built before then has no session value to
        // send.
        return tokenUuid;
    }

    public void setTokenUuid(String tokenUuid) {
        this.tokenUuid = tokenUuid;
    }

    // The request saved for replay after a new token; MerchantApiHandler stores it.
    public String getPendingRequest() {
        // Holds one request at a time; a new setPendingRequest replaces the previous one.
        return pendingRequest;
    }

    public void setPendingRequest(String pendingRequest) {
        this.pendingRequest = pendingRequest;
    }

    public GetInformationResp getMerchantInfo() {
        return merchantInfo;
    }

    /**
     * Replaces the whole response object; the previous one is no longer reachable from here.
     */
    public void setMerchantInfo(GetInformationResp merchantInfo) {
        this.merchantInfo = merchantInfo;
    }

    public OPERATORLIST getOperator() {
        return operator;
    }

    /**
     * Setting null makes getOperatorId fall back to "".
     */
    public void setOperator(OPERATORLIST operator) {
        this.operator = operator;
    }

    /**
     * Null-safe: with no operator set it returns "". Otherwise it returns the operator's user id
     * as given, which may itself be null.
     */
    public String getOperatorId() {
        return operator != null ? operator.getOperatorUserID() : "";
    }

    // The sign-in keeps the user name and password in SessionStore.
    public String getLoginUserName() {
        // Nothing is cached here: each call reads SessionStore.sessionUserId at that moment, and
        // this class has no setter for it.
        return SessionStore.sessionUserId;
    }

    /**
     * Returns SessionStore.sessionToken, read live on each call like the user name above.
     */
    public String getPassword() {
        return SessionStore.sessionToken;
    }

    // The multi-operator login id.
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    // The iPOS host and port set from the server config.
    public String getServerIp() {
        // Returns "" until setServerIp runs; getServerPort behaves the same.
        return serverIp;
    }

    public String getServerPort() {
        return serverPort;
    }

    // The RD device code, read back by AppUtils.getDeviceId2.
    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setMerchantAadhaar(String merchantAadhaar) {
        this.merchantAadhaar = merchantAadhaar;
    }

    public String getLastSubdistrict() {
        return lastSubdistrict;
    }

    // The merchant category ("1001" individual, "1002" corporate) and whether it is kept.
    public String getMerchantCategoryCode() {
        // Stored as given; nothing here checks it against the two codes named above.
        return merchantCategoryCode;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public void setMerchantCategorySaved(boolean saved) {
        this.merchantCategorySaved = saved;
    }

    /**
     * The parameter named imei is stored as mappedDeviceId and read back by getMappedDeviceId.
     */
    public void setMappedDeviceId(String imei) {
        this.mappedDeviceId = imei;
    }

    public String getMappedDeviceId() {
        return mappedDeviceId;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public void setOnBoardFlag(boolean onBoardFlag) {
        this.onBoardFlag = onBoardFlag;
    }

    public void setMerchantFetchPending(boolean pending) {
        this.merchantFetchPending = pending;
    }

    // With settle enabled and local OTP authentication on, the OTP goes into ISO field 60 from here.
    public void setPendingOtp(String otp) {
        // Overwrites any earlier OTP; getPendingOtp returns the latest value, or null if none was
        // set.
        this.pendingOtp = otp;
    }

}
