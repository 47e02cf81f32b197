/*
 * Output target for log messages, with or without a tag.
 */
package integra.itransaction.ipay.network2;

public interface LogSink {
    public void log (String message);
    public void log (String tag, String message);
}
