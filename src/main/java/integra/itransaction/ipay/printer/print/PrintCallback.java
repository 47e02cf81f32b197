package integra.itransaction.ipay.printer.print;

/**
 * Receives the result of a PrintTask on the UI thread. Exactly one of these methods is called per
 * finished task.
 */
public interface PrintCallback {
    void onPrintFailure(String str);

    void onPrintSuccess(String str);
}
