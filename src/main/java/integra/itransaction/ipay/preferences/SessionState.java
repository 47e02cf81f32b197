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
     * The single shared instance lives in a static field, so every value below lasts for the life
     * of the process. No method here resets the instance or clears its fields.
     */
    private static SessionState instance;

    // Print settings
    private boolean printEnabled = false;
    private boolean offlineMode = false;

    // Merchant info
    private String merchantId;
    private String merchantKey;
    /**
     * getPaymentModes returns this array itself, not a copy, so an element changed by one caller
     * changes it for every later caller.
     */
    private String[] paymentModes = {"Aadhaar", "Rupay Card"};

    // Terminal info
    private String terminalId;
    private String outletName;
    private String agentId;
    private String operatorCode;
    /**
     * Fixed and returned by getTokenKey; there is no setter.
     */
    private final String tokenKey = "TOKEN-UUID";

    // Session info
    private String sessionId;

    private GetInformationResp information;
    /**
     * These four start as empty strings, so their getters return "" rather than null before the
     * first set. lastStatus and the other last* strings start null.
     */
    private String lastTxnId = "";
    private String lastRefId = "";
    private String lastAmount = "";
    private String lastRemarks = "";
    private String lastStatus;
    private String lastResponse;
    private String lastCode;
    private String lastDesc;

    // Transaction tracking
    private String customerMobile;
    private String customerName;
    private String customerEmail;
    private String pendingAccount;
    private String pendingCustomerId;
    private String pendingMobile;

    /**
     * This class only holds the reference and never opens or closes the stream, so whoever sets it
     * is responsible for closing it.
     */
    private java.io.InputStream printStream;
    private String receiptNumber;
    private String lastBankName;
    private String lastAccountNumber;
    private String lastIfsc;
    private String lastCustomerName;
    private String lastAadhaar;
    private String lastPhone;
    private String lastEmail;
    private String lastAddress;
    private String lastPin;
    private String lastOtp;
    private String lastToken;
    private String lastSession;
    private String lastBalance;
    private String lastReceipt;
    private String lastStatusCode;
    private String lastMessage;
    private String lastAuthCode;
    private String lastChallenge;
    private String lastTerminal;
    private String lastBranch;
    private String lastRegion;
    private String lastCity;

    // Additional fields
    private String lastState;
    private String lastCipher;
    private String lastBankCode;
    private String lastBankRef;
    /**
     * These are primitives, so they read 0 before any set, and that can't be told apart from a
     * stored 0.
     */
    private int lastErrorCode;
    private int lastWarningCode;
    private int lastCount;

    private ArrayList<GridViewList> gridItems;

    /**
     * Created once with the singleton and never replaced, so every caller of getPrinterPool gets
     * the same pool.
     */
    private GlobalPool printerPool = new GlobalPool();
    private boolean printing;
    private UPIQrResp upiQrResp;
    private BharatQrResp bharatQrResp;
    private OPERATORLIST operatorList;
    /**
     * Fixed at 20 for the life of the instance; there is no setter.
     */
    private final int defaultLimit = 20;
    private String deviceType = "IMEI";
    private String bluetoothAddress;
    private String latitude = "";
    private String longitude = "";
    private boolean autoPrint;
    private boolean loggedIn;
    private boolean kioskMode;
    /**
     * This must stay declared above the slot arrays, which size themselves through getSlotCount()
     * during construction. Declared below them, it would still read 0 there and every array would
     * be empty. As written, slotsA, slotsB and slotsC each hold 85 null entries. Their length
     * stays fixed even if slotCount were later changed.
     */
    private int slotCount = 85;
    private boolean printerEnabled;
    private String[] slotsA = new String[getSlotCount()];
    private String[] slotsB = new String[getSlotCount()];
    private String[] slotsC = new String[getSlotCount()];

    // Directory paths
    private String storageRoot = "";
    /**
     * Each path is built from the one declared above it at construction, so this order matters. If
     * appDirectory were declared before storageRoot, it would read null and the path would begin
     * with the text null. With a root R, dataDirectory comes out as R/.iTransaction/Data.
     */
    private String appDirectory = getStorageRoot()+"/.iTransaction";
    /**
     * These are derived from appDirectory only once. A later setAppDirectory leaves them
     * unchanged, so each must be set through its own setter.
     */
    private String dataDirectory = getAppDirectory()+"/Data";
    private String dbDirectory = getAppDirectory()+"/DB";
    private String logsDirectory = getAppDirectory()+"/Logs";
    private String configDirectory = getAppDirectory()+"/Config";
    private String downloadConfigDirectory = getAppDirectory()+"/DownloadConfig";

    // Timeouts
    private int connectTimeout = 60000;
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
    private byte[] signature;
    private byte statusFlag;
    private byte errorFlag;
    private String lastHash;
    private String lastNonce;
    private String lastSalt;
    private String lastKey;
    private String lastIv;

    /**
     * All field initializers above run in declaration order as part of this constructor, and the
     * slot arrays and directory paths depend on that order.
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
        // Creates the instance lazily with no locking. The first call should come from one thread,
        // because two threads passing this check together would each build an instance and one
        // would overwrite the other.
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

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public String[] getPaymentModes() {
        return paymentModes;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public GetInformationResp getInformation() {
        return information;
    }

    public void setInformation(GetInformationResp information) {
        this.information = information;
    }

    public String getLastTxnId() {
        return lastTxnId;
    }

    public void setLastTxnId(String lastTxnId) {
        this.lastTxnId = lastTxnId;
    }

    public String getLastRefId() {
        return lastRefId;
    }

    public void setLastRefId(String lastRefId) {
        this.lastRefId = lastRefId;
    }

    public String getLastAmount() {
        return lastAmount;
    }

    public void setLastAmount(String lastAmount) {
        this.lastAmount = lastAmount;
    }

    public String getLastRemarks() {
        return lastRemarks;
    }

    public void setLastRemarks(String lastRemarks) {
        this.lastRemarks = lastRemarks;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public void setLastResponse(String lastResponse) {
        this.lastResponse = lastResponse;
    }

    public String getLastCode() {
        return lastCode;
    }

    public void setLastCode(String lastCode) {
        this.lastCode = lastCode;
    }

    public void setLastDesc(String lastDesc) {
        this.lastDesc = lastDesc;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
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

    public java.io.InputStream getPrintStream() {
        return printStream;
    }

    public void setPrintStream(java.io.InputStream printStream) {
        this.printStream = printStream;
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
        // Only this path changes; the data, DB, logs, config and download-config paths keep the
        // values derived at construction.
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

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        this.receiptNumber = receiptNumber;
    }

    /**
     * This only records the flag and has no getter. No last* value, customer field or pending
     * field is cleared here.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isKioskMode() {
        return kioskMode;
    }

    public void setKioskMode(boolean kioskMode) {
        this.kioskMode = kioskMode;
    }

    public boolean isPrinterEnabled() {
        return printerEnabled;
    }

    public void setPrinterEnabled(boolean printerEnabled) {
        this.printerEnabled = printerEnabled;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    // Location of the last fix
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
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

    public String getLastAccountNumber() {
        return lastAccountNumber;
    }

    public void setLastAccountNumber(String lastAccountNumber) {
        this.lastAccountNumber = lastAccountNumber;
    }

    public String getLastIfsc() {
        return lastIfsc;
    }

    public String getLastCustomerName() {
        return lastCustomerName;
    }

    public void setLastCustomerName(String lastCustomerName) {
        this.lastCustomerName = lastCustomerName;
    }

    public String getLastAadhaar() {
        return lastAadhaar;
    }

    public void setLastAadhaar(String lastAadhaar) {
        this.lastAadhaar = lastAadhaar;
    }

    public String getLastPhone() {
        return lastPhone;
    }

    public void setLastPhone(String lastPhone) {
        this.lastPhone = lastPhone;
    }

    public String getLastEmail() {
        return lastEmail;
    }

    public String getLastAddress() {
        return lastAddress;
    }

    public String getLastPin() {
        return lastPin;
    }

    public void setLastPin(String lastPin) {
        this.lastPin = lastPin;
    }

    public String getLastOtp() {
        return lastOtp;
    }

    public void setLastOtp(String lastOtp) {
        this.lastOtp = lastOtp;
    }

    public String getLastToken() {
        return lastToken;
    }

    public void setLastToken(String lastToken) {
        this.lastToken = lastToken;
    }

    public String getLastSession() {
        return lastSession;
    }

    public void setLastSession(String lastSession) {
        this.lastSession = lastSession;
    }

    public String getLastBalance() {
        return lastBalance;
    }

    public void setLastBalance(String lastBalance) {
        this.lastBalance = lastBalance;
    }

    public void setLastReceipt(String lastReceipt) {
        this.lastReceipt = lastReceipt;
    }

    public void setLastStatusCode(String lastStatusCode) {
        this.lastStatusCode = lastStatusCode;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastAuthCode() {
        return lastAuthCode;
    }

    public String getLastChallenge() {
        return lastChallenge;
    }

    public void setLastChallenge(String lastChallenge) {
        this.lastChallenge = lastChallenge;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Declared after its accessors, which is fine in Java because no initializer reads it. It
     * starts false, like locked below.
     */
    private boolean verified;

    public boolean isLocked() {
        return locked;
    }

    // Lock flag

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    private boolean locked;

    public String getLastTerminal() {
        return lastTerminal;
    }

    public void setLastTerminal(String lastTerminal) {
        this.lastTerminal = lastTerminal;
    }

    public String getLastBranch() {
        return lastBranch;
    }

    public void setLastBranch(String lastBranch) {
        this.lastBranch = lastBranch;
    }

    public String getLastRegion() {
        return lastRegion;
    }

    public void setLastRegion(String lastRegion) {
        this.lastRegion = lastRegion;
    }

    public String getLastCity() {
        return lastCity;
    }

    public void setLastCity(String lastCity) {
        this.lastCity = lastCity;
    }

    public void setLastState(String lastState) {
        this.lastState = lastState;
    }

    public int getLastCount() {
        return lastCount;
    }

    public String getLastReference() {
        return lastReference;
    }

    public void setLastReference(String lastReference) {
        this.lastReference = lastReference;
    }

    public void setLastOperator(String lastOperator) {
        this.lastOperator = lastOperator;
    }

    public String getLastProduct() {
        return lastProduct;
    }

    public void setLastProduct(String lastProduct) {
        this.lastProduct = lastProduct;
    }

    public String getLastPlan() {
        return lastPlan;
    }

    public void setLastPlan(String lastPlan) {
        this.lastPlan = lastPlan;
    }

    private String lastReference;

    public String getLastCycle() {
        return lastCycle;
    }

    // Operator
    private String lastOperator;

    public void setLastCycle(String lastCycle) {
        this.lastCycle = lastCycle;
    }

    public String getLastDueDate() {
        return lastDueDate;
    }

    public void setLastDueDate(String lastDueDate) {
        this.lastDueDate = lastDueDate;
    }

    public String getLastAmountDue() {
        return lastAmountDue;
    }

    public void setLastAmountDue(String lastAmountDue) {
        this.lastAmountDue = lastAmountDue;
    }

    public String getLastPaid() {
        return lastPaid;
    }

    public void setLastPaid(String lastPaid) {
        this.lastPaid = lastPaid;
    }

    private String lastProduct;
    private String lastPlan;
    private String lastCycle;

    public String getLastBalanceDue() {
        return lastBalanceDue;
    }

    public void setLastBalanceDue(String lastBalanceDue) {
        this.lastBalanceDue = lastBalanceDue;
    }

    private String lastDueDate;
    private String lastAmountDue;
    private String lastPaid;
    private String lastBalanceDue;

    public byte[] getSignature() {
        return signature;
    }

    /**
     * The array is stored by reference, not copied. getSignature returns that same array, so a
     * change made through either reference shows in both.
     */
    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public void setStatusFlag(byte statusFlag) {
        this.statusFlag = statusFlag;
    }

    public void setErrorFlag(byte errorFlag) {
        this.errorFlag = errorFlag;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public String getLastHash() {
        return lastHash;
    }

    // Hash

    public void setLastHash(String lastHash) {
        this.lastHash = lastHash;
    }

    public String getLastNonce() {
        return lastNonce;
    }

    public void setLastNonce(String lastNonce) {
        this.lastNonce = lastNonce;
    }

    public String getLastSalt() {
        return lastSalt;
    }

    public void setLastSalt(String lastSalt) {
        this.lastSalt = lastSalt;
    }

    public String getLastKey() {
        return lastKey;
    }

    public void setLastKey(String lastKey) {
        this.lastKey = lastKey;
    }

    public String getLastIv() {
        return lastIv;
    }

    public void setLastIv(String lastIv) {
        this.lastIv = lastIv;
    }

    public String getLastCipher() {
        return lastCipher;
    }

    public void setLastCipher(String lastCipher) {
        this.lastCipher = lastCipher;
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    public void setLastErrorCode(int lastErrorCode) {
        this.lastErrorCode = lastErrorCode;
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

    public String getLastBankRef() {
        return lastBankRef;
    }

    public void setLastBankRef(String lastBankRef) {
        this.lastBankRef = lastBankRef;
    }

    public int getDefaultLimit() {
        return defaultLimit;
    }

    public ArrayList<GridViewList> getGridItems() {
        return gridItems;
    }

    public void setGridItems(ArrayList<GridViewList> gridItems) {
        // The list is stored by reference, not copied. getGridItems returns it as is and returns
        // null until a list has been set.
        this.gridItems = gridItems;
    }

    public GlobalPool getPrinterPool() {
        return printerPool;
    }

    public void setPrinting(boolean printing) {
        this.printing = printing;
    }

    public String getLastQrPayload() {
        return lastQrPayload;
    }

    public void setLastQrPayload(String lastQrPayload) {
        this.lastQrPayload = lastQrPayload;
    }

    public String getLastBharatPayload() {
        return lastBharatPayload;
    }

    public void setLastBharatPayload(String lastBharatPayload) {
        this.lastBharatPayload = lastBharatPayload;
    }

    public OPERATORLIST getOperatorList() {
        return operatorList;
    }

    public void setOperatorList(OPERATORLIST operatorList) {
        this.operatorList = operatorList;
    }

    // QR state
    private String lastQrPayload;
    private String lastBharatPayload;

    // Values the login, token and iPOS steps keep for the session
    private String mappedDeviceId;
    private String deviceSerialNo;
    private boolean merchantFetchPending;
    private boolean onBoardFlag;
    private String token;
    private String merchantAadhaar;
    private String outletId;
    private String lastSubdistrict;

    /**
     * The database directory set by the start path; AppConfig reads it as its app version path.
     */
    public String getAppVersion() {
        return dbDirectory;
    }

    // The batch id is held in outletName, which the home screen counts the batch by.
    public String getBatchId() {
        return outletName;
    }

    public void setBatchId(String batchId) {
        this.outletName = batchId;
    }

    // The transaction id is held in merchantId: it is seeded from the batch (or the day-begin
    // TLC id) followed by "000" and raised by TransactionHandler.incrementTransactionId.
    public void setBatchSequence(String batchSequence) {
        this.merchantId = batchSequence;
    }

    public String getTransactionId() {
        return merchantId;
    }

    public void setTransactionId(String transactionId) {
        this.merchantId = transactionId;
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    // The iPOS token is the base64 session key of the encrypted payloads.
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEncryptionKey() {
        return token;
    }

    // The token uuid is the session id sent in the TOKEN-UUID header.
    public String getTokenUuid() {
        return sessionId;
    }

    public void setTokenUuid(String tokenUuid) {
        this.sessionId = tokenUuid;
    }

    // The request saved for replay after a new token is held in lastBankRef, where
    // MerchantApiHandler stores it.
    public String getPendingRequest() {
        return lastBankRef;
    }

    public void setPendingRequest(String pendingRequest) {
        this.lastBankRef = pendingRequest;
    }

    public String getRefreshTokenTxnData() {
        return lastBankRef;
    }

    public GetInformationResp getMerchantInfo() {
        return information;
    }

    public void setMerchantInfo(GetInformationResp merchantInfo) {
        this.information = merchantInfo;
    }

    public GetInformationResp getLoginMode() {
        return information;
    }

    public GetInformationResp getMappedMerchant() {
        return information;
    }

    public OPERATORLIST getOperator() {
        return operatorList;
    }

    public void setOperator(OPERATORLIST operator) {
        this.operatorList = operator;
    }

    public String getOperatorId() {
        return operatorList != null ? operatorList.getOperatorUserID() : "";
    }

    // The sign-in keeps the user name and password in SessionStore.
    public String getLoginUserName() {
        return SessionStore.sessionUserId;
    }

    public String getPassword() {
        return SessionStore.sessionToken;
    }

    // The multi-operator login id, read back through getLastQrPayload.
    public void setLoginId(String loginId) {
        this.lastQrPayload = loginId;
    }

    // The iPOS host and port set from the server config.
    public String getServerIp() {
        return lastTxnId;
    }

    public String getServerPort() {
        return lastRefId;
    }

    // The RD device code, read back by AppUtils.getDeviceId2.
    public void setDeviceCode(String deviceCode) {
        this.bluetoothAddress = deviceCode;
    }

    public void setMerchantAadhaar(String merchantAadhaar) {
        this.merchantAadhaar = merchantAadhaar;
    }

    public String getLastSubdistrict() {
        return lastSubdistrict;
    }

    // The merchant category ("1001" individual, "1002" corporate) and whether it is kept.
    public String getMerchantCategoryCode() {
        return receiptNumber;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.receiptNumber = merchantCategoryCode;
    }

    public void setMerchantCategorySaved(boolean saved) {
        this.loggedIn = saved;
    }

    public void storeImei(String imei) {
        this.mappedDeviceId = imei;
    }

    public String getMappedDeviceId() {
        return mappedDeviceId;
    }

    public void storeDeviceSerial(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public void setOnBoardFlag(boolean onBoardFlag) {
        this.onBoardFlag = onBoardFlag;
    }

    // A token session is open once the token is obtained; isPrinterEnabled reads it.
    public void setSessionStarted(boolean started) {
        this.printerEnabled = started;
    }

    public void setSessionActive(boolean active) {
        this.printerEnabled = active;
    }

    public void setFetchMerchantDetails(boolean fetch) {
        this.merchantFetchPending = fetch;
    }

    public void setMerchantFetchPending(boolean pending) {
        this.merchantFetchPending = pending;
    }

    // With settle enabled and the session locked, the OTP goes into ISO field 60 from here.
    public void setPendingOtp(String otp) {
        this.lastChallenge = otp;
    }

    // The selected bank NBIN and its nonce, as PurchaseScreen stores them.
    public void setSelectedBank(String nbin) {
        this.lastHash = nbin;
    }

    public void setSelectedBankCode(String bankCode) {
        this.lastNonce = bankCode;
    }

}
