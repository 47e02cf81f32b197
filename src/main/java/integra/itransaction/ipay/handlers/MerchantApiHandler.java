/*
 * Builds the requests for corporate-merchant operations (sign-in, state, district and account
 * lists, outlet and device registration and updates, account enquiry) and sends them through
 * sendRequest. Each public method reloads authToken from AppConfig and picks the credentials
 * string, body and method type from appSession.isLocked(). It then calls sendRequest with a fixed
 * request id, a uri and dialog texts. sendRequest first stores the serialized request, encrypted,
 * in SessionState. If no token session is active, it requests a token under id 200 instead of
 * sending the request. Responses go to a ResponseDispatcher tagged with the request id and title,
 * and the package-private start*Task methods launch the matching task classes for that handler and
 * title.
 */
package integra.itransaction.ipay.handlers;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.model.corporate_merchant.device_registration.DeviceRegistrationRequest;
import integra.itransaction.ipay.model.corporate_merchant.outlet_registration.Fields;
import integra.itransaction.ipay.model.corporate_merchant.outlet_registration.OutletRegistrationRequest;
import integra.itransaction.ipay.model.corporate_merchant.updateDevice.DeviceUpdateRequest;
import integra.itransaction.ipay.model.corporate_merchant.update_outlet.UpdateOutletRequest;
import integra.itransaction.ipay.model.mms_pojo.FetchDistrict;
import integra.itransaction.ipay.model.mms_pojo.GenerateOTPRequest;
import integra.itransaction.ipay.model.mms_pojo.GetTokenReq;
import integra.itransaction.ipay.model.mms_pojo.LoadMember;
import integra.itransaction.ipay.model.mms_pojo.MMSRequest;
import integra.itransaction.ipay.network2.RestClient;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

public class MerchantApiHandler {
    /**
     * Holds the value of appSession.getServerUrl(); each request method reloads it before use and
     * passes it to sendRequest as the base url.
     */
    private String authToken = "";

    Context context;
    AppConfig appSession;
    SessionState preferenceStore;

    /**
     * On any exception while fetching the singletons, the error is reported and shown, and the
     * fields that were not yet set stay null; later calls on them would then throw.
     */
    public MerchantApiHandler(Context callerContext) {
        try {
            context = callerContext;
            appSession = AppConfig.getInstance();
            preferenceStore = SessionState.getInstance();
            authToken = appSession.getServerUrl();
        } catch (Exception e) {
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(callerContext,
                    callerContext.getString(R.string.exception), e.getMessage(),
                    callerContext.getString(R.string.ok)).show();
        }
    }

    /**
     * Request id 200 is used only by requestToken and skips the whole block below, so the token
     * request goes straight to the network. Any other id first goes through buildRequest, so
     * SessionState always holds the latest request before a token is requested.
     */
    final void sendRequest(int requestId, boolean urlEncoded, String requestJson, String encoding,
                           int methodType, String url, String uri, String progressMessage, String title) throws
            GeneralSecurityException {
        // Clearing the pending request before buildRequest ensures that, if encryption throws, no
        // earlier request is left behind as pending.
        if (requestId != 200) {
            preferenceStore.setPendingRequest(null);

            buildRequest(requestId, urlEncoded, requestJson, encoding, methodType, url, uri, progressMessage,
                    title);
            // Without an active token session the request is not sent now: requestToken is called
            // and this method returns, leaving the encrypted request stored in SessionState.
            if (!preferenceStore.isTokenSessionActive()) {
                requestToken(title);
                return;
            }
        }

        // The dispatcher gets this handler, the request id and the title, so the reply can be
        // routed back to the right start*Task method; the full address is url + uri concatenated.
        RestClient restClient = new RestClient(context, new
                ResponseDispatcher(MerchantApiHandler.this, requestId, title));
        restClient.execute2(110, urlEncoded, requestJson, encoding,
                methodType, url + uri, progressMessage);
    }

    /**
     * Copies every argument of sendRequest into an MMSRequest, so the stored form holds all the
     * data needed to repeat the same call.
     */
    private void buildRequest(int requestId, boolean urlEncoded, String requestJson, String encoding,
                              int methodType, String url, String uri, String progressMessage, String title) throws GeneralSecurityException {
        Gson gson = new Gson();
        MMSRequest request = new MMSRequest();
        request.setRequestID(requestId);
        request.setUrlEncodedEnabled(urlEncoded);
        request.setRequestJsonData(requestJson);
        request.setEncoding(encoding);
        request.setMethodType(methodType);
        request.setUrl(url);
        request.setUri(uri);
        request.setProgressMessage(progressMessage);
        request.setmTitle(title);

        String json = gson.toJson(request);
        // The Gson JSON of the request is AES-encrypted through AppUtils with the context and
        // fixed extra arguments; a GeneralSecurityException here propagates to the caller of
        // sendRequest.
        String cihuaFucaihua = AppUtils.encryptAes(context, json, null, "");

        preferenceStore.setPendingRequest(cihuaFucaihua);
    }

    /**
     * Sends the token request as request id 200 with the title of the request that triggered it,
     * so the dispatcher can show that title for the token step too.
     */
    private void requestToken(String title) {
        try {
            String nottId = AppUtils.getDeviceId2(context);
            String asshole = appSession.getBankBranch();
            authToken = appSession.getServerUrl();
            // RestClient.encryptionKey is static shared state; it is reset to null here before a
            // new token is requested.
            RestClient.encryptionKey = null;

            // The credentials string joins the device id, the bank-branch value and the literal
            // "uniqueID" with colons, e.g. "D1:B2:uniqueID"; it is then Base64-encoded without
            // line wraps and passed as the encoding argument.
            String triCornucopia = nottId + ":" + asshole + ":uniqueID";
            String aIndeed = Base64.encodeToString(triCornucopia.getBytes(), Base64.NO_WRAP);

            Gson gson = new Gson();
            GetTokenReq getTokenReq = new GetTokenReq();
            getTokenReq.setImei(nottId);
            // Element 0 of the list from AppUtils.getTimestamps goes into RestClient.serverUrl and
            // the body's longDate, and element 1 into RestClient.timestamp, so the list must hold
            // at least two entries or get throws into the catch.
            ArrayList<String> brains = AppUtils.getTimestamps();
            RestClient.serverUrl = brains.get(0);
            RestClient.timestamp = brains.get(1);
            String nottyTimme = RestClient.serverUrl;
            getTokenReq.setLongDate(nottyTimme);
            String aRequest = gson.toJson(getTokenReq);
            String progress_string = context.getString(R.string.processing_request_progress);

            // Method type 100 with a JSON body, sent to the "/auth/getToken" path under the same
            // server url as the other requests.
            sendRequest(200, false,
                    aRequest, aIndeed, 100,
                    authToken, "/auth/getToken", progress_string, title);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, title, context.getString(R.string.exception)
                    + " : " + e.getMessage(), context.getString(R.string.ok)).show();
        }
    }

    /**
     * Each start*Task method below launches a new task bound to this handler and the given title;
     * they are package-private and do not build or send requests themselves.
     */
    final void startTokenTask(String title) {
        new TokenRequestTask(this, title).execute();
    }

    // CORPORATE ADMIN SIGN IN
    public void corporateAdminSignIn(String loginName, String password) throws GeneralSecurityException {
        // In unlocked mode the login name and password themselves form the credentials string,
        // e.g. "admin:pw:corporateId", with an empty body and method type 101. In locked mode the
        // device-based credentials are used, and the login name and password move into a
        // LoadMember JSON body with method type 100.
        authToken = appSession.getServerUrl();
        String triCornucopia = loginName + ":" + password + ":corporateId";
        String aIndeed = Base64.encodeToString(triCornucopia.getBytes(),
                Base64.NO_WRAP);
        String aRequest = "";
        int methodType = 101;
        if (appSession.isLocked()) {
            String nottId = AppUtils.getDeviceId2(context);
            String asshole = appSession.getBankBranch();
            triCornucopia = nottId + ":" + asshole + ":uniqueID";
            aIndeed = Base64.encodeToString(triCornucopia.getBytes(),
                    Base64.NO_WRAP);

            Gson gson = new Gson();
            LoadMember loadMember = new LoadMember();
            loadMember.setPrincipal(loginName);
            loadMember.setPrincipalType("corporateId");
            loadMember.setPassword(password);
            aRequest = gson.toJson(loadMember);
            methodType = 100;
        }
        String progress_string = context.getString(R.string.corporate_admin_sign_in_progress);
        String title = context.getString(R.string.sign_in_status);
        sendRequest(201, false,
                aRequest, aIndeed, methodType, authToken, "/member/loadMember",
                progress_string, title);
    }

    final void startCorporateSignInTask(String title) {
        new CorporateAdminSignInTask(this, title).execute();
    }

    // STATE LIST
    public void fetchStateList() {
        // Unlocked mode sends method type 101 to "/field/possibleValues/state" with an empty body
        // and empty credentials. Locked mode sends method type 100 to "/field/possibleValues" with
        // a LoadMember body naming "state" and the bank-branch value as password, plus
        // device-based credentials.
        try {
            Gson gson = new Gson();
            String aRequest;
            String progress_string = context.getString(R.string.fetch_state_list_progress);
            String title = context.getString(R.string.state_list_ptitle);
            String aIndeed = "";
            String triCornucopia;
            String uri = "/field/possibleValues/state";
            authToken = appSession.getServerUrl();
            int methodType = 101;
            if (appSession.isLocked()) {
                String nottId = AppUtils.getDeviceId2(context);
                String asshole = appSession.getBankBranch();
                triCornucopia = nottId + ":" + asshole + ":uniqueID";
                aIndeed = Base64.encodeToString(triCornucopia.getBytes(),
                        Base64.NO_WRAP);

                LoadMember loadMember = new LoadMember();
                loadMember.setPrincipal("state");
                loadMember.setPrincipalType("uniqueID");
                loadMember.setPassword(asshole);
                aRequest = gson.toJson(loadMember);
                methodType = 100;
                uri = "/field/possibleValues";
            } else {
                aRequest = "";
            }
            sendRequest(208,
                    false, aRequest, aIndeed,
                    methodType, authToken, uri, progress_string, title);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            String title = context.getString(R.string.state_list_ptitle);
            String aMessage = context.getString(R.string.fetch_state_list_err_msg) + "\n" +
                    context.getString(R.string.exception) + " : " + e.getMessage();
            DialogHelper.createSimpleDialog(context, title, aMessage,
                    context.getString(R.string.ok)).show();
        }
    }

    final void startStateListTask(String title) {
        new FetchStateListTask(this, title).execute();
    }

    // DISTRICT LIST
    public void fetchDistrictList(String state) {
        // The body always carries the chosen state as the parent value and "district" as the
        // internal name, with method type 100. Locked mode only adds device-based credentials;
        // otherwise the credentials string is empty.
        try {
            String title = context.getString(R.string.fetch_district_ptitle);
            Gson gson = new Gson();
            String aRequest;
            String progress_string = context.getString(R.string.fetch_district_progress);
            String aIndeed = "";

            authToken = appSession.getServerUrl();
            int methodType = 100;
            FetchDistrict fetchDistrict = new FetchDistrict();
            fetchDistrict.setPassValId(state);
            fetchDistrict.setInternalName("district");
            aRequest = gson.toJson(fetchDistrict);
            if (appSession.isLocked()) {
                String nottId = AppUtils.getDeviceId2(context);
                String brains = appSession.getBankBranch();
                String triCornucopia = nottId + ":" + brains + ":uniqueID";
                aIndeed = Base64.encodeToString(triCornucopia.getBytes(),
                        Base64.NO_WRAP);
            }
            sendRequest(209, false, aRequest, aIndeed, methodType, authToken,
                    "/field/possibleValuesForChild", progress_string, title);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);

            String title = context.getString(R.string.fetch_district_ptitle);
            String aMessage = context.getString(R.string.fetch_district_list_err_msg)
                    + "\n" + context.getString(R.string.exception)
                    + " : " + e.getMessage();

            DialogHelper.createSimpleDialog(context, title, aMessage, context.getString(R.string.ok)).show();
        }
    }

    final void startDistrictListTask(String title) {
        new FetchDistrictListTask(this, title).execute();
    }

    // ACCOUNT NO LIST
    public void fetchAccountNoList(String corporateId) {
        // Method type is 100 in both modes; only locked mode sends a LoadMember body naming the
        // corporate id, and unlocked mode sends an empty body and empty credentials.
        try {
            Gson gson = new Gson();
            String aRequest;
            String progress_string = context.getString(R.string.fetch_acc_no_list_progress);
            String title = context.getString(R.string.acc_no_list_ptitle);
            String aIndeed = "";

            authToken = appSession.getServerUrl();
            int methodType = 100;
            if (appSession.isLocked()) {
                String nottId = AppUtils.getDeviceId2(context);
                String brains = appSession.getBankBranch();
                String triCornucopia = nottId + ":" + brains + ":uniqueID";
                aIndeed = Base64.encodeToString(triCornucopia.getBytes(),
                        Base64.NO_WRAP);

                LoadMember loadMember = new LoadMember();
                loadMember.setPrincipal(corporateId);
                loadMember.setPrincipalType("corporateId");
                aRequest = gson.toJson(loadMember);
            } else {
                aRequest = "";
            }
            sendRequest(303, false, aRequest, aIndeed, methodType,
                    authToken, "/member/getCorporateAccounts", progress_string, title);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);

            String title = context.getString(R.string.acc_no_list_ptitle);
            String aMessage = context.getString(R.string.fetch_acc_no_err_msg)
                    + "\n" + context.getString(R.string.exception)
                    + " : " + e.getMessage();

            DialogHelper.createSimpleDialog(context, title,
                    aMessage, context.getString(R.string.ok)).show();
        }
    }

    final void startAccountListTask(String title) {
        new FetchAccountNoListTask(this, title).execute();
    }

    // OUTLET REGISTRATION
    public void registerOutlet(String corporateId,
                               String groupId,
                               String name,
                               String accountNumber,
                               String mobilePhone,
                               String address,
                               String state,
                               String district,
                               String city,
                               String email) throws GeneralSecurityException {
        // The outlet fields are sent as a list of internal-name/value pairs in a fixed order:
        // corporateId, outletAccountNumber, outletMobilePhone, address, state, district, city.
        // Group id, name and email are separate top-level properties.
        Gson gson = new Gson();
        authToken = appSession.getServerUrl();
        OutletRegistrationRequest request = new OutletRegistrationRequest();
        request.setGroupId(groupId);
        request.setName(name);
        request.setEmail(email);
        List<Fields> fields = new ArrayList<>();
        Fields field = new Fields();
        field.setInternalName("corporateId");
        field.setValue(corporateId);
        fields.add(field);
        Fields field1 = new Fields();
        field1.setInternalName("outletAccountNumber");
        field1.setValue(accountNumber);
        fields.add(field1);
        Fields fields2 = new Fields();
        fields2.setInternalName("outletMobilePhone");
        fields2.setValue(mobilePhone);
        fields.add(fields2);
        Fields fields3 = new Fields();
        fields3.setInternalName("address");
        fields3.setValue(address);
        fields.add(fields3);
        Fields fields4 = new Fields();
        fields4.setInternalName("state");
        fields4.setValue(state);
        fields.add(fields4);
        Fields fields5 = new Fields();
        fields5.setInternalName("district");
        fields5.setValue(district);
        fields.add(fields5);
        Fields fields6 = new Fields();
        fields6.setInternalName("city");
        fields6.setValue(city);
        fields.add(fields6);
        request.setFields(fields);
        String aRequest = gson.toJson(request);

        String aIndeed = "";
        int methodType = 100;
        // As in the other registration and update calls, the body is sent in both modes and only
        // the credentials depend on the lock state.
        if (appSession.isLocked()) {
            String nottId = AppUtils.getDeviceId2(context);
            String asshole = appSession.getBankBranch();
            String triCornucopia = nottId + ":" + asshole + ":uniqueID";
            aIndeed = Base64.encodeToString(triCornucopia.getBytes(),
                    Base64.NO_WRAP);
        }
        String progress_string = context.getString(R.string.outlet_reg_progress);
        String title = context.getString(R.string.outlet_reg_ptitle);
        sendRequest(202, false, aRequest, aIndeed,
                methodType, authToken, "/member/registerOutlet", progress_string, title);
    }

    final void startOutletRegistrationTask(String title) {
        new OutletRegistrationTask(this, title).execute();
    }

    // LOAD OUTLET LIST
    public void loadOutletList(String name, String corporateId) throws GeneralSecurityException {
        // Mirrors corporateAdminSignIn: unlocked mode encodes the name and corporate id as
        // "name:corporateId:corporateId" with an empty body and method type 101. Locked mode moves
        // them into a LoadMember body with method type 100 and device-based credentials.
        authToken = appSession.getServerUrl();
        String triCornucopia = name + ":" + corporateId + ":corporateId";
        String aIndeed = Base64.encodeToString(triCornucopia.getBytes(), Base64.NO_WRAP);
        String aRequest = "";
        int methodType = 101;
        if (appSession.isLocked()) {
            String nottId = AppUtils.getDeviceId2(context);
            String asshole = appSession.getBankBranch();
            triCornucopia = nottId + ":" + asshole + ":uniqueID";
            aIndeed = Base64.encodeToString(triCornucopia.getBytes(), Base64.NO_WRAP);

            Gson gson = new Gson();
            LoadMember loadMember = new LoadMember();
            loadMember.setPrincipal(name);
            loadMember.setPrincipalType("corporateId");
            loadMember.setPassword(corporateId);
            aRequest = gson.toJson(loadMember);
            methodType = 100;
        }
        String progress_string = context.getString(R.string.load_outlet_list_progress);
        String title = context.getString(R.string.outlet_list_ptitle);
        sendRequest(203, false, aRequest, aIndeed,
                methodType, authToken, "/member/loadOutletsByCorpId", progress_string, title);
    }

    final void startOutletListTask(String title) {
        new OutletListLoader(this, title).execute();
    }

    /**
     * Builds the same pair list as registerOutlet but without corporateId and with outletStatus
     * appended last, addressing the outlet by username; menuId 111 only switches the progress and
     * title strings to the status-update texts.
     */
    public void updateOutlet(String username,
                             String name,
                             String accountNumber,
                             String mobilePhone,
                             String address,
                             String state,
                             String district,
                             String city,
                             String email,
                             String status, int menuId) throws GeneralSecurityException {
        Gson gson = new Gson();
        authToken = appSession.getServerUrl();
        UpdateOutletRequest request = new UpdateOutletRequest();
        request.setPrincipal(username);
        request.setPrincipalType("username");
        request.setName(name);
        request.setEmail(email);
        List<integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields> fields = new ArrayList<>();
        integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields field =
                new integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields();

        field.setInternalName("outletAccountNumber");
        field.setValue(accountNumber);
        fields.add(field);
        integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields field1 =
                new integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields();

        field1.setInternalName("outletMobilePhone");
        field1.setValue(mobilePhone);
        fields.add(field1);
        integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields fields2 =
                new integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields();

        fields2.setInternalName("address");
        fields2.setValue(address);
        fields.add(fields2);
        integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields fields3 =
                new integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields();

        fields3.setInternalName("state");
        fields3.setValue(state);
        fields.add(fields3);
        integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields fields4 =
                new integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields();

        fields4.setInternalName("district");
        fields4.setValue(district);
        fields.add(fields4);
        integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields fields5 =
                new integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields();

        fields5.setInternalName("city");
        fields5.setValue(city);
        fields.add(fields5);
        integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields fields6 =
                new integra.itransaction.ipay.model.corporate_merchant.update_outlet.Fields();

        fields6.setInternalName("outletStatus");
        fields6.setValue(status);
        fields.add(fields6);

        request.setFields(fields);
        String aRequest = gson.toJson(request);

        String aIndeed = "";
        int methodType = 100;
        if (appSession.isLocked()) {
            String nottId = AppUtils.getDeviceId2(context);
            String asshole = appSession.getBankBranch();
            String triCornucopia = nottId + ":" + asshole + ":uniqueID";
            aIndeed = Base64.encodeToString(triCornucopia.getBytes(),
                    Base64.NO_WRAP);
        }
        String progress_string;
        String title;
        if (menuId == 111) {
            progress_string = context.getString(R.string.outlet_status_update_progress);
            title = context.getString(R.string.outlet_status_update_ptitle);
        } else {
            progress_string = context.getString(R.string.outlet_update_progress);
            title = context.getString(R.string.outlet_update_ptitle);
        }
        sendRequest(207, false, aRequest, aIndeed, methodType, authToken,
                "/member/updateOutlet", progress_string, title);
    }

    final void startOutletUpdateTask(String title) {
        new OutletUpdateLoader(this, title).execute();
    }

    // GET DEVICE LIST
    public void loadDeviceList(String outletId) throws GeneralSecurityException {
        // Reuses GenerateOTPRequest purely as a principal carrier: the outlet id is the principal
        // and the principal type is an empty string.
        Gson gson = new Gson();
        authToken = appSession.getServerUrl();
        GenerateOTPRequest otpRequest = new GenerateOTPRequest();
        otpRequest.setPrincipal(outletId);
        otpRequest.setPrincipalType("");
        String aRequest = gson.toJson(otpRequest);

        String aIndeed = "";
        int methodType = 100;
        if (appSession.isLocked()) {
            String nottId = AppUtils.getDeviceId2(context);
            String asshole = appSession.getBankBranch();
            String triCornucopia = nottId + ":" + asshole + ":uniqueID";
            aIndeed = Base64.encodeToString(triCornucopia.getBytes(),
                    Base64.NO_WRAP);
        }
        String progress_string = context.getString(R.string.get_device_list_progress);
        String title = context.getString(R.string.device_list_ptitle);
        sendRequest(205, false, aRequest, aIndeed,
                methodType, authToken, "/member/loadDeviceByOutlet", progress_string, title);
    }

    final void startDeviceListTask(String title) {
        new DeviceListTask2(this, title).execute();
    }

    // DEVICE REGISTRATION
    public void registerDevice(String outletId, String deviceIemi, String
            fpDeviceNumber, String fpDeviceType, String remarks) throws GeneralSecurityException {
        // All five device details go into one DeviceRegistrationRequest body with method type 100;
        // nothing is validated here, so empty or null arguments are sent as given.
        Gson gson = new Gson();
        authToken = appSession.getServerUrl();
        DeviceRegistrationRequest request = new DeviceRegistrationRequest();
        request.setOutletId(outletId);
        request.setDeviceIMEI(deviceIemi);
        request.setFpDeviceNumber(fpDeviceNumber);
        request.setFpDeviceType(fpDeviceType);
        request.setRemarks(remarks);

        String aRequest = gson.toJson(request);

        String aIndeed = "";
        int methodType = 100;
        if (appSession.isLocked()) {
            String nottId = AppUtils.getDeviceId2(context);
            String asshole = appSession.getBankBranch();
            String triCornucopia = nottId + ":" + asshole + ":uniqueID";
            aIndeed = Base64.encodeToString(triCornucopia.getBytes(),
                    Base64.NO_WRAP);
        }
        String progress_string = context.getString(R.string.device_reg_progress);
        String title = context.getString(R.string.device_reg_ptitle);
        sendRequest(204, false, aRequest,
                aIndeed, methodType, authToken, "/member/registerDevice", progress_string, title);
    }

    final void startDeviceRegistrationTask(String title) {
        new DeviceRegistrationTask2(this, title).execute();
    }

    // DEVICE UPDATE
    public void updateDevice(String outletId,
                             String deviceIemi,
                             String fpDeviceNumber,
                             String fpDeviceType,
                             String remarks,
                             String status, int menuId) throws GeneralSecurityException {
        // Same body as registerDevice plus the status; as in updateOutlet, menuId 111 only selects
        // the status-update progress and title strings, while the request id and uri stay the
        // same.
        Gson gson = new Gson();
        authToken = appSession.getServerUrl();
        DeviceUpdateRequest updateRequest = new DeviceUpdateRequest();
        updateRequest.setOutletId(outletId);
        updateRequest.setDeviceIMEI(deviceIemi);
        updateRequest.setFpDeviceNumber(fpDeviceNumber);
        updateRequest.setFpDeviceType(fpDeviceType);
        updateRequest.setRemarks(remarks);
        updateRequest.setStatus(status);

        String aRequest = gson.toJson(updateRequest);

        String aIndeed = "";
        int methodType = 100;
        if (appSession.isLocked()) {
            String nottId = AppUtils.getDeviceId2(context);
            String asshole = appSession.getBankBranch();
            String triCornucopia = nottId + ":" + asshole + ":uniqueID";
            aIndeed = Base64.encodeToString(triCornucopia.getBytes(),
                    Base64.NO_WRAP);
        }
        String progress_string;
        String title;
        if (menuId == 111) {
            progress_string = context.getString(R.string.device_status_update_progress);
            title = context.getString(R.string.device_status_update_ptitle);
        } else {
            progress_string = context.getString(R.string.device_update_progress);
            title = context.getString(R.string.device_update_ptitle);
        }
        sendRequest(206, false, aRequest, aIndeed,
                methodType, authToken, "/member/updateDevice", progress_string,
                title);
    }

    final void startDeviceUpdateTask(String title) {
        new DeviceUpdateTask2(this, title).execute();
    }

    // MERCHANT DETAILS BY ACCOUNT
    public void fetchMerchantByAccount(String accountNumber) throws GeneralSecurityException {
        // The account number is sent as the principal of a GenerateOTPRequest with an empty
        // principal type, under request id 301 to the "/itgs/accountEnquiry" path.
        Gson gson = new Gson();

        authToken = appSession.getServerUrl();
        GenerateOTPRequest generateOTPRequest = new GenerateOTPRequest();
        generateOTPRequest.setPrincipal(accountNumber);
        generateOTPRequest.setPrincipalType("");
        String aRequest = gson.toJson(generateOTPRequest);

        String aIndeed = "";
        int methodType = 100;
        if (appSession.isLocked()) {
            String nottId = AppUtils.getDeviceId2(context);
            String asshole = appSession.getBankBranch();
            String triCornucopia = nottId + ":" + asshole + ":uniqueID";
            aIndeed = Base64.encodeToString(triCornucopia.getBytes(),
                    Base64.NO_WRAP);
        }
        String progress_string = context.getString(R.string.fetch_merc_by_acc_no_progress);
        String title = context.getString(R.string.fetch_merch_by_acc_no_ptitle);
        sendRequest(301, false, aRequest,
                aIndeed, methodType, authToken, "/itgs/accountEnquiry", progress_string, title);
    }

    final void startMerchantByAccountTask(String title) {
        new MerchantByAccountTask(this, title).execute();
    }

    /**
     * Unlike the other start methods, it has no request method in this class that builds a request
     * for it.
     */
    final void startUpiTxnStatusTask(String title) {
        new UpiTxnStatusTask2(this, title).execute();
    }
}
