/*
 * Takes the outcome of the terms and conditions request: a response body starts a TermsFetchTask,
 * which fills termsVersion and termsContent. An error goes to the splash screen's failure handler
 * or, on any other screen, to a one-button dialog.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.activities.SplashScreen;
import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class TermsCallback implements LogSink {

    /**
     * Both are set only by TermsFetchTask on a successful parse.
     */
    String termsVersion;
    String termsContent;

    final OnboardingHandler host;
    final String dialogTitle;

    TermsCallback(OnboardingHandler host, String dialogTitle) {
        this.host = host;
        this.dialogTitle = dialogTitle;
    }

    @Override
    public void log(String log) {
        new TermsFetchTask(this, log).execute();
    }

    @Override
    public void log(String code, String desc) {
        // Code "-1" passes the description alone, while other codes are prefixed, so "503" and
        // "Busy" become "503 : Busy".
        if (code.equals("-1")) {
            if (host.context instanceof SplashScreen) {
                ((SplashScreen) host.context).TermsAndConditionsFailed(desc);
            } else {
                DialogHelper.createSimpleDialog(
                        host.context, this.dialogTitle, desc, host.context.getString(R.string.ok)).show();
            }
        } else {
            if (host.context instanceof SplashScreen) {
                ((SplashScreen) host.context).TermsAndConditionsFailed(code + " : " + desc);
            } else {
                DialogHelper.createSimpleDialog(
                        host.context, this.dialogTitle, (code + " : " + desc), host.context.getString(R.string.ok)).show();
            }
        }
    }
}
