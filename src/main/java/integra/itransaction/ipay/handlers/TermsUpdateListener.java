/*
 * Receives the result of submitting accepted terms: a body is parsed by a new
 * TermsUpdateSubmitTask, and an error pair becomes a dialog under the listener's title.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class TermsUpdateListener implements LogSink {
    final String title;
    final OnboardingHandler context;
    TermsUpdateListener(OnboardingHandler context, String title) {
        this.context = context;
        this.title = title;
    }
    @Override
    public void log(String response) {
        new TermsUpdateSubmitTask(this, response).execute();
    }

    @Override
    public void log(String responseCode, String responseDescription) {
        // A "-1" code shows the description alone; other codes prefix it, e.g. "500 : Server
        // error".
        if (responseCode.equals("-1")) {
            DialogHelper.createSimpleDialog(context.context, title,
                    responseDescription, context.context.getString(R.string.ok)).show();
        } else {
            DialogHelper.createSimpleDialog(context.context, title,
                    responseCode + " : " + responseDescription, context.context.getString(R.string.ok)).show();
        }
    }
}
