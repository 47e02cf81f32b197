/*
 * Takes the outcome of a network call for the onboarding host: a response body goes to a new
 * TermsUpdateCheckTask, started at once, and an error code and description go to a one-button
 * dialog with the given title.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class ConfigCallback implements LogSink {

    public String versionInfo;
    public String contentInfo;

    final OnboardingHandler host;
    final String dialogTitle;

    ConfigCallback(OnboardingHandler host, String dialogTitle) {
        this.host = host;
        this.dialogTitle = dialogTitle;
    }

    @Override
    public void log(String log) {
        new TermsUpdateCheckTask(this, log).execute();
    }

    @Override
    public void log(String code, String desc) {
        // Code "-1" shows the description alone, while any other code is prefixed, so "500" with
        // "Timeout" reads "500 : Timeout"; code must not be null.
        if (code.equals("-1")) {
            DialogHelper.createSimpleDialog(
                    this.host.context, this.dialogTitle, desc, this.host.context.getString(R.string.ok)).show();
        } else {
            DialogHelper.createSimpleDialog(
                    this.host.context, this.dialogTitle, (code + " : " + desc), this.host.context.getString(R.string.ok)).show();
        }
    }
}
