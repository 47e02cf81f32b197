package integra.itransaction.ipay.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.utils.AmountHexUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;

public class DeviceSecurity {
    public static boolean isDebuggable(Context context) {
        // 2 is ApplicationInfo.FLAG_DEBUGGABLE, set when the manifest marks the app debuggable.
        return 0 != (context.getApplicationInfo().flags & 2);
    }

    /**
     * SystemProperties is not in the public SDK, so it is reached by reflection. The class is
     * passed as receiver to the static get. Reflection errors propagate to the caller.
     */
    private static String getSystemProperty(String property) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
        Method getMethod = systemPropertiesClass.getMethod("get", String.class);
        Object invoke = getMethod.invoke(systemPropertiesClass, property);
        return (String) invoke;
    }

    /**
     * Any reflection failure is reported and answers false. A nonempty ro.kernel.qemu is ignored
     * on Samsung-brand devices, but goldfish hardware or model "sdk" still count there.
     */
    public static boolean isEmulator() {
        try {
            String hardware = getSystemProperty("ro.hardware");
            boolean goldfish = hardware.contains("goldfish");
            //system properties
            boolean isEmulator = getSystemProperty("ro.kernel.qemu").length() > 0;
            boolean sdk = getSystemProperty("ro.product.model").equals("sdk");
            if (isEmulator && Build.BRAND.equalsIgnoreCase("samsung")) {
                isEmulator = false;
            }
            return isEmulator || goldfish || sdk;
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            return false;
        }
    }

    public static boolean isSignatureValid(Context context){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Returns true at the first signing certificate whose SHA-256 hex equals AppConfig's
            // stored value. The comparison is case-sensitive, so the stored value must match
            // bytesToHex output exactly. No match, or an exception, returns false.
            for (Signature signature : packageInfo.signatures) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.update(signature.toByteArray());
                String signatureValue = AmountHexUtils.bytesToHex(messageDigest.digest());
                AppLogger.logDebug("Include this string as a value for SIGNATURE:" + signatureValue);
                if(AppConfig.getInstance().getAppSignature().equals(signatureValue))
                    return true;
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            DialogHelper.createSimpleDialog(context, "Exception", "Exception occured in checking APP Signature!"+"\n"+e.getMessage(), context.getString(R.string.ok)).show();
        }
        return false;
    }
}
