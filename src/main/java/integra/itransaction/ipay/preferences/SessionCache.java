package integra.itransaction.ipay.preferences;

/**
 * Per-handler session cache held by IposWebserviceHandler; the handler reads nothing from it yet.
 */
public class SessionCache {
}
