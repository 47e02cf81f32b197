/*
 * Acts as a short-lived bridge between the app and an external RD service. The "Key" extra picks
 * one of three requests: device info, a biometric capture, or a print. onCreate launches the
 * matching intent, and onActivityResult reads the XML reply and hands the outcome to the static
 * DeviceCallback before the activity finishes. For a capture, parsePidData first checks the Resp
 * errCode by streaming the XML, and only then does Persister map the reply into PidData.
 * setAppContext must register the callback before launch, because most result and error paths call
 * it. The fields errCode and errorInfo carry parser findings back to onActivityResult.
 */
package integra.itransaction.ipay.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.printer.dither.PrintTextCombiner;
import com.printer.dither.ThermalPrinter;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.DeviceCallback;
import integra.itransaction.ipay.model.rd_pojo.DeviceInfo;
import integra.itransaction.ipay.model.rd_pojo.PidData;
import integra.itransaction.ipay.model.rd_pojo.RDService;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.security.SessionTimer;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

import org.simpleframework.xml.core.Persister;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RDActivity extends AppCompatActivity {

    public static final String evoluteBluetoothDevname = "";
    public static final String evoluteBluetoothDevmac = "";
    /**
     * Static, so it is shared by every instance of this activity; it is set from outside through
     * setAppContext and must not be null when a result arrives.
     */
    private static DeviceCallback resultHandler;
    protected Toast toast;
    /**
     * Written by parsePidData when it returns false, then read by the CAPTURE branch of
     * onActivityResult to report the failure.
     */
    String errorInfo, errCode;
    DeviceInfo deviceInfo = null;
    PidData pidData = null;
    int printIndex = 0;
    String devMac, devName;
    /**
     * Ordered map of print keys to text, decoded from the JSON "data" extra. Insertion order
     * decides the order of lines on the receipt. Being a map, it holds one value per key, so at
     * most one title, one content and one newline entry reach the printer.
     */
    LinkedHashMap<String, String> printerData;
    ThermalPrinter printerBuilder;
    /**
     * Extra name under which the RD service returns its status XML. Both the CAPTURE and INFO
     * branches read it.
     */
    private String serviceInfoKey = "RD_SERVICE_INFO";
    private XmlPullParser xmlParser;
    private XmlPullParserFactory xmlParserFactory;
    private AppConfig appState;

    /**
     * Replaces the shared handler on each call; it has to run before the activity is started, or
     * the status calls below have nothing to report to.
     */
    public static void setAppContext(DeviceCallback context) {
        resultHandler = context;
    }

    // Request Codes
    public static final int INFO_REQCODE = 1000;
    /**
     * These codes tell the three external launches apart when their replies come back in
     * onActivityResult.
     */
    public static final int CAPTURE_REQCODE = 1001;
    public static final int PRINT_REQUEST = 1002;

    // Error Codes
    public static final String DEV_NOT_READY_CODE = "i301";
    /**
     * Like DEV_NOT_READY_CODE above, these codes are passed to DeviceCallback.onStatus for
     * failures found in this class, as opposed to the errCode the RD service writes in its own
     * Resp.
     */
    public static final String EXC_ERR_CODE = "i302";
    public static final String INVALID_OP_ERR_CODE = "i303";
    public static final String RDS_NOT_FOUND_ERR_CODE = "i304";
    public static final String EMPTYPID_ERR_CODE = "i305";

    // Printer keys
    public static final String TITLE = "title";
    /**
     * Keys expected in the JSON print map; buildPrintText matches each map key against them.
     */
    public static final String CONTENT = "content";
    public static final String NEWLINE = "newline";
    public static final String LOGO_GS = "logo_gs";
    public static final String LOGO_BMP = "logo_bmp";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check for screenshot & recent apps prevention
        appState = AppConfig.getInstance();
        if (appState.isReady()) {
            // FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps
            // view. It is applied only when AppConfig reports ready.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // On API 26 exactly the orientation is left unspecified; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        try {
            setTitle("");
            Intent intent = getIntent();
            String key = intent.getStringExtra("Key");
            // A missing "Key" extra makes this switch on a String throw NullPointerException,
            // which the catch below turns into a dialog.
            switch (key) {
                case "INFO":
                    Info();
                    break;
                case "CAPTURE":
                    String inputData = intent.getStringExtra("inputData");
                    capture(inputData);
                    break;
                case "PRINT":
                    String printData = getIntent().getStringExtra("data");
                    // The type token tells Gson which map type to build, and the result is stored
                    // in the LinkedHashMap field so entries keep their JSON order.
                    printerData = new Gson().fromJson(printData, new ReportMapTypeToken(this).getType());
                    devName = getIntent().getStringExtra("devName");
                    devMac = getIntent().getStringExtra("devMac");
                    // An absent or empty map is returned through setResult with code 0, which
                    // equals RESULT_CANCELED, instead of through resultHandler.
                    if (printerData == null || printerData.isEmpty()) {
                        finishWithStatus(0, getString(R.string.something_went_wrong_internal_error));
                    } else {
                        String data = buildPrintText(printerData);
                        sendPrintText(data);
                    }
                    break;
                default:
                    // An unrecognised key is reported through the callback, then the activity
                    // closes.
                    resultHandler.onStatus(INVALID_OP_ERR_CODE, "Invalid operation");
                    finish();
                    break;
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            // This catch shows a dialog, but it neither calls resultHandler nor finishes the
            // activity itself.
            DialogHelper.createSimpleDialog(this,
                    getString(R.string.oops_went_wrong),
                    e.getMessage(),
                    getString(R.string.ok)).show();
        }
    }

    /**
     * Asks the RD service for its status and device details, and the answer comes back under
     * INFO_REQCODE. If no activity handles the action, RDS_NOT_FOUND_ERR_CODE is reported. Any
     * other launch failure becomes EXC_ERR_CODE with the exception message.
     */
    public void Info() {
        try {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.INFO");
            startActivityForResult(intent, INFO_REQCODE);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            if (e instanceof ActivityNotFoundException) {
                resultHandler.onStatus(RDS_NOT_FOUND_ERR_CODE, getString(R.string.rd_ser_not_found));
                finish();
            } else {
                resultHandler.onStatus(EXC_ERR_CODE, e.getMessage());
                finish();
            }
        }
    }

    /**
     * Starts a capture, passing the caller's PID options XML as PID_OPTIONS; the reply arrives
     * under CAPTURE_REQCODE. SessionTimer is stopped before the launch and is not restarted
     * anywhere in this class.
     */
    public void capture(String pidOpt) {
        try {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidOpt);
            SessionTimer.stopTimer();
            AppLogger.logInfo("****** Timer ****** Stop ****** RDActivity.capture()");
            startActivityForResult(intent, CAPTURE_REQCODE);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            if (e instanceof ActivityNotFoundException) {
                resultHandler.onStatus(RDS_NOT_FOUND_ERR_CODE, getString(R.string.rd_ser_not_installed_or_not_running));
                finish();
            } else {
                resultHandler.onStatus(EXC_ERR_CODE, e.getMessage());
                finish();
            }
        }
    }

    /**
     * Builds the print text in four steps: create a fresh ThermalPrinter, add one line per
     * recognised entry in map order, render the lines as an image print headed by the printer_icon
     * drawable and as a text print, then join the two with PrintTextCombiner. devName and devMac
     * must already be read from the intent, since both renderers receive them.
     */
    private String buildPrintText(LinkedHashMap<String, String> printerData) {
        printerBuilder = new ThermalPrinter(false);
        printerBuilder.clear();
        printIndex = 0;
        for (String keyName : printerData.keySet()) {
            String keyValue = printerData.get(keyName);
            AppLogger.logError("keyName : \n" + keyName);
            AppLogger.logError("keyValue : \n" + keyValue);

            // A TITLE entry is added with first argument 2, and CONTENT and NEWLINE entries with
            // 3. Keys without a case, such as LOGO_GS and LOGO_BMP, add nothing.
            switch (keyName) {
                case CONTENT:
                    printerBuilder.addText((byte) 3, keyValue);
                    break;
                case NEWLINE:
                    printerBuilder.addText((byte) 3, keyValue);
                    break;
                case TITLE:
                    printerBuilder.addText((byte) 2, keyValue);
                    break;
            }
        }
        String imagePrint = printerBuilder.buildImagePrint(this, R.drawable.printer_icon, "abc", devName, devMac);
        String textData = printerBuilder.buildTextPrint("abc", devName, devMac);
        return new PrintTextCombiner().combine(imagePrint, textData);
    }

    /**
     * Sends the combined text to the RD service's POSTAUTH action as the PrinterText extra. Its
     * outcome comes back under PRINT_REQUEST and becomes an onAuthResult call.
     */
    private void sendPrintText(String data) {
        try {
            Intent posAuth = new Intent("in.gov.uidai.rdservice.POSTAUTH");
            posAuth.putExtra("PrinterText", data);
            startActivityForResult(posAuth, PRINT_REQUEST);
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            if (e instanceof ActivityNotFoundException) {
                resultHandler.onStatus(RDS_NOT_FOUND_ERR_CODE, "RD Service not found");
                finish();
            } else {
                resultHandler.onStatus(EXC_ERR_CODE, e.getMessage());
                finish();
            }
        }
    }

    /**
     * Hands a status string back to whatever started this activity for a result; this class uses
     * it only for an absent or empty print map.
     */
    private void finishWithStatus(int resultCode, String status) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("status", status);
        setResult(resultCode, returnIntent);
        finish();
    }

    /**
     * Routes each reply by request code. Branches report through resultHandler and call finish.
     * The finish after the switch also closes the activity for PRINT_REQUEST, and for an INFO
     * reply that is not OK or has no extras, which reaches it without any callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case CAPTURE_REQCODE:
                    if (resultCode == RESULT_OK) {
                        // If the service returns RESULT_OK with a null data intent, getExtras
                        // throws, and the outer catch reports EXC_ERR_CODE.
                        if (data.getExtras() != null) {
                            try {
                                Persister deviceServicePersister = new Persister();
                                String nmPidData = data.getStringExtra("PID_DATA");
                                // When PID_DATA is present, the full XML is mapped to PidData only
                                // after parsePidData accepts its first Resp. Persister.read with
                                // strict set to false ignores elements and attributes that PidData
                                // does not declare.
                                if (nmPidData != null && !nmPidData.isEmpty()) {
                                    if (parsePidData(nmPidData)) {
                                        pidData = deviceServicePersister.read(PidData.class, nmPidData, false);
                                        if (pidData.getResp().getErrCode().equalsIgnoreCase("0")) {
                                            resultHandler.onPidData(pidData);
                                            finish();
                                        } else {
                                            resultHandler.onStatus(pidData.getResp().getErrCode(), pidData.getResp().getErrInfo());
                                            finish();
                                        }
                                    } else {
                                        // errCode and errorInfo here are the values parsePidData
                                        // just stored.
                                        resultHandler.onStatus(errCode, errorInfo);
                                        finish();
                                    }
                                } else {
                                    // Without PID_DATA, a status XML under RD_SERVICE_INFO is
                                    // reported as DEV_NOT_READY_CODE with the service's status
                                    // text, or a default message when that text is empty. Without
                                    // either extra, EMPTYPID_ERR_CODE is reported.
                                    String serviceInfo = data.getStringExtra(serviceInfoKey);
                                    if (!TextUtils.isEmpty(serviceInfo)) {
                                        RDService rdService = deviceServicePersister.read(RDService.class, serviceInfo, false);
                                        if (rdService != null) {
                                            if (!TextUtils.isEmpty(rdService.getStatus())) {
                                                resultHandler.onStatus(DEV_NOT_READY_CODE, rdService.getStatus());
                                            } else {
                                                resultHandler.onStatus(DEV_NOT_READY_CODE, getString(R.string.device_not_ready));
                                            }
                                            finish();
                                        }
                                    } else {
                                        resultHandler.onStatus(EMPTYPID_ERR_CODE, getString(R.string.empty_pid_data));
                                        finish();
                                    }
                                    // Returning here skips the trailing finish and the super call;
                                    // each branch above that reports has already called finish.
                                    return;
                                }
                            } catch (Exception e) {
                                // Parse or mapping failures in the CAPTURE branch are reported
                                // here, after which control falls through to the break and the
                                // trailing finish.
                                AppLogger.printStackTrace(e);
                                CrashReporter.reportException(e);
                                resultHandler.onStatus(EXC_ERR_CODE, e.getMessage());
                                finish();
                            }
                        } else {
                            resultHandler.onStatus(EMPTYPID_ERR_CODE, getString(R.string.rd_ser_resp_is_empty));
                            finish();
                        }
                    } else {
                        resultHandler.onStatus(EMPTYPID_ERR_CODE, getString(R.string.error_getting_data_from_rd_ser));
                        finish();
                    }
                    break;
                case INFO_REQCODE:
                    // The status must equal "READY" exactly (case-sensitive) before DEVICE_INFO is
                    // mapped; any other status string is passed on with DEV_NOT_READY_CODE.
                    if (resultCode == RESULT_OK && data.getExtras() != null) {
                        String serviceInfo = data.getStringExtra(serviceInfoKey);
                        Persister deviceServicePersister = new Persister();
                        try {
                            RDService service = deviceServicePersister.read(RDService.class, serviceInfo, false);
                            if (service.getStatus().equals("READY")) {
                                deviceInfo = deviceServicePersister.read(DeviceInfo.class,
                                        data.getStringExtra("DEVICE_INFO"),
                                        false);
                                resultHandler.onDeviceInfo(deviceInfo);
                                finish();
                            } else {
                                resultHandler.onStatus(DEV_NOT_READY_CODE, service.getStatus());
                                finish();
                            }
                        } catch (Exception e) {
                            AppLogger.printStackTrace(e);
                            CrashReporter.reportException(e);
                            resultHandler.onStatus(EXC_ERR_CODE, e.getMessage());
                            finish();
                        }
                    }
                    break;
                case PRINT_REQUEST:
                    // Only RESULT_OK counts as success; any other code, including a cancel,
                    // reports false. No status message is sent for a print.
                    if (resultCode == RESULT_OK) {
                        resultHandler.onAuthResult(true);
                    } else {
                        resultHandler.onAuthResult(false);
                    }
                    break;
            }
            finish();
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            // Catches anything from the switch that the inner handlers did not, including
            // exceptions thrown by the callback methods themselves.
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            resultHandler.onStatus(EXC_ERR_CODE, e.getMessage());
            finish();
        }
    }

    public void showToast(String message) {
        // Shows a long toast tied to this activity and keeps it in the field, replacing any
        // earlier reference.
        toast = Toast.makeText(RDActivity.this, message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Returns true only when the first Resp start tag read carries errCode "0". Otherwise it sets
     * errorInfo (and errCode when that attribute is present) and returns false. Parse errors
     * propagate to the caller.
     */
    public boolean parsePidData(String pidXml) throws IOException, XmlPullParserException {
        // onActivityResult calls this only with non-empty text, so this guard matters for direct
        // calls; it leaves errCode unchanged.
        if (TextUtils.isEmpty(pidXml)) {
            errorInfo = getString(R.string.empty_pid_data);
            return false;
        }
        // Create xml parser factory
        xmlParserFactory = XmlPullParserFactory.newInstance();
        // Create xml parser from the factory
        xmlParser = xmlParserFactory.newPullParser();
        // Create input stream from pid xml
        InputStream inputStream = new ByteArrayInputStream(pidXml.getBytes());
        // Set input stream to parser
        xmlParser.setInput(inputStream, null);
        // Get event type by default it is set as 0 START_DOCUMENT
        int eventType = xmlParser.getEventType();
        // Loop through entire XML and get Resp node
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Only the first Resp start tag decides the result, and the rest of the document is
            // never read. For example, <PidData><Resp errCode="0"/></PidData> passes
            // START_DOCUMENT, then the PidData start tag, then stops at Resp and returns true.
            String name;
            // getName() is null for text events, but it is only dereferenced on START_TAG, where a
            // name is present.
            name = xmlParser.getName();
            if (eventType == XmlPullParser.START_TAG) {
                if (name.equals("Resp")) {
                    // A Resp without an errCode attribute sets only errorInfo, so errCode keeps
                    // whatever value it held before.
                    if (xmlParser.getAttributeValue(null, "errCode") == null) {
                        errorInfo = getString(R.string.invalid_pid_data);
                        return false;
                    } else {
                        errCode = xmlParser.getAttributeValue(null, "errCode");
                        if (!TextUtils.isEmpty(errCode)) {
                            // The comparison ignores case. For example, errCode="5" errInfo="abc"
                            // returns false, leaving errCode "5" and errorInfo "abc"; without
                            // errInfo a default message is used.
                            if (!errCode.equalsIgnoreCase("0")) {
                                if (xmlParser.getAttributeValue(null, "errInfo") != null) {
                                    errorInfo = xmlParser.getAttributeValue(null, "errInfo");
                                } else {
                                    errorInfo = getString(R.string.empty_err_resp_from_rd_ser);
                                }
                                return false;
                            } else {
                                return true;
                            }
                        } else {
                            // An errCode attribute that is present but empty is treated like a
                            // missing one, except that errCode is now the empty string.
                            errorInfo = getString(R.string.invalid_pid_data);
                            return false;
                        }
                    }
                }
            }
            eventType = xmlParser.next();
        }
        // No Resp node found
        errorInfo = getString(R.string.invalid_pid_data);
        // Reached only when the document ends without any Resp start tag; malformed XML throws
        // XmlPullParserException before this point.
        return false;
    }
}
