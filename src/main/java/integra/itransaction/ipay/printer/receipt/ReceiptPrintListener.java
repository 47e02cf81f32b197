/*
 * A callback pair for a print job; each method receives a readable message rather than a code.
 */
package integra.itransaction.ipay.printer.receipt;

/**
 * Receives the outcome of a ReceiptPrinter job; exactly one method is called per job.
 */
public interface ReceiptPrintListener {
    void onPrintSuccess(String message);

    void onPrintFailure(String message);
}
