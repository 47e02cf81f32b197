/*
 * Takes the outcome of the FAQ request: a response body starts a FaqFetchTask, which parses it and
 * stores the text in faqText, and an error code and description go to a one-button dialog.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class FaqCallback implements LogSink {

    /**
     * Written by FaqFetchTask on success and read back when it shows the result.
     */
    String faqText;

    final OnboardingHandler host;
    final String dialogTitle;

    FaqCallback(OnboardingHandler host, String dialogTitle) {
        this.host = host;
        this.dialogTitle = dialogTitle;
    }

    @Override
    public void log(String log) {
        new FaqFetchTask(this, log).execute();
    }

    @Override
    public void log(String code, String desc) {
        if (code.equals("-1")) {
            DialogHelper.createSimpleDialog(
                    this.host.context, this.dialogTitle, desc, this.host.context.getString(R.string.ok)).show();
        } else {
            DialogHelper.createSimpleDialog(
                    this.host.context, this.dialogTitle, (code + " : " + desc), this.host.context.getString(R.string.ok)).show();
        }
    }
}
