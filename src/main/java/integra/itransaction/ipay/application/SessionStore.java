package integra.itransaction.ipay.application;

import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.security.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This static class holds application identifiers.
 */
public class SessionStore {

    // static resource variables
    public static ArrayList<String> recentKeys = new ArrayList<>();
    /**
     * Has no initializer here. A map must be assigned before putSessionValue or getSessionValue is
     * called, or they throw.
     */
    public static Map<String, String> sessionMap; // session values
    /**
     * Also starts null. clearAll sets it back to null, so it must be reassigned before the config
     * methods are used again.
     */
    public static Map<String, String> configMap; // configuration values
    /**
     * clearAll sets this to null, after which the reverse-lookup methods throw until a new map is
     * assigned.
     */
    public static Map<String, String> reverseLookupMap = new HashMap<>(); // reverse lookup values
    public static String lastAccountName;
    public static String lastAccountNumber;
    public static String sessionUserId;     // session digital id
    public static String sessionToken; // session token
    public static String configValue;  // owner NBIN of the merchant's bank
    public static String ownerBankId;  // owner bank id of the merchant's bank
    private static String pendingRequestId;
    private static String pendingUrl;

    /**
     * This method stores the value for the given session key locally.
     *
     * @param key   session key.
     * @param value value to store.
     */
    public static void putSessionValue(String key, String value) {

        // update the session value
        sessionMap.put(key, value);
    }

    /**
     * This method returns the session value for the given key locally.
     *
     * @param key session key.
     * @return session value.
     */
    public static String getSessionValue(String key) {

        // declare local variables.
        String value;
        String old;

        // Entries are scanned in order and each one is logged until the key matches. The key must
        // be non-null. A missing key yields an empty string.
        for (Map.Entry<String, String> entry : sessionMap.entrySet()) {
            value = entry.getValue();
            old = entry.getKey();
            AppLogger.logDebug(old + "--->" + value); // @debug

            if (key.equals(old)) {
                return value;
            }
        }

        return "";
    }

    /**
     * This method stores the value for the given configuration key locally.
     *
     * @param key   configuration key.
     * @param value value to store.
     */
    public static void putConfigValue(String key, String value) {

        // update the configuration value
        configMap.put(key, value);
    }

    /**
     * This method returns the configuration value for the given key locally.
     *
     * @param key configuration key.
     * @return configuration value.
     */
    public static String getConfigValue(String key) {

        // declare local variables.
        String value;
        String old;

        // Same scan as getSessionValue: a missing key returns an empty string, and a null key
        // throws.
        for (Map.Entry<String, String> entry : configMap.entrySet()) {
            value = entry.getValue();
            old = entry.getKey();
            AppLogger.logDebug(old + "--->" + value); // @debug

            if (key.equals(old)) {
                return value;
            }
        }

        return "";
    }

    /**
     * This method stores the value for the given reverse lookup key locally.
     *
     * @param key   reverse lookup key.
     * @param value value to store.
     */
    public static void putReverseValue(String key, String value) {

        // update the reverse lookup value
        reverseLookupMap.put(key, value);
    }

    /**
     * This method returns the reverse lookup value for the given key locally.
     *
     * @param key reverse lookup key.
     * @return stored value, or an empty string.
     */
    public static String getReverseValue(String key) {

        // declare local variables.
        String value;
        String old;

        for (Map.Entry<String, String> entry : reverseLookupMap.entrySet()) {
            value = entry.getValue();
            old = entry.getKey();
            AppLogger.logDebug(old + "--->" + value); // @debug

            if (key.equals(old)) {
                return value;
            }
        }

        return "";
    }

    /**
     * This method returns the key holding the given value in the reverse lookup map.
     *
     * @param value value to search for.
     * @return key holding the value, or an empty string.
     */
    public static String findKeyByValue(String value) {

        // declare local variables.
        String val;
        String old;

        // HashMap order is unspecified. If several keys hold the same value, which key is returned
        // is not fixed. The value must be non-null.
        for (Map.Entry<String, String> entry : reverseLookupMap.entrySet()) {
            val = entry.getValue();
            old = entry.getKey();
            AppLogger.logDebug(old + "--->" + val); // @debug

            if (value.equals(val)) {
                return old;
            }
        }

        return "";
    }

    /**
     * This method clears session data locally.
     */
    public static void clearSession() {

        // reset session variables locally.
        sessionToken = "";
        // Only the token and user id are reset; the maps, account fields and pending request stay
        // as they are.
        sessionUserId = "";
    }

    /**
     * This method clears session data locally.
     */
    public static void clearAll() {

        // reset session variables locally.
        sessionToken = "";
        sessionUserId = "";
        // sessionMap and recentKeys are left as they are. Only the config and reverse-lookup maps
        // are dropped.
        configMap = null;
        reverseLookupMap = null;
        OnboardingHandler.resetFlags();
    }


    public static String getPendingRequestId() {
        return pendingRequestId;
    }

    public static void setPendingRequestId(String pendingRequestId) {
        SessionStore.pendingRequestId = pendingRequestId;
    }

    public static String getPendingUrl() {
        return SessionStore.pendingUrl;
    }

    public static void setPendingUrl(String pendingUrl) {
        SessionStore.pendingUrl = pendingUrl;
    }
}
