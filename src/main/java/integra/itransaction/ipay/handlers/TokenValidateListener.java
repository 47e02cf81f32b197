/*
 * Receives the token-validation result: a body is parsed by a new TokenValidateTask, and an error
 * pair becomes a dialog under the listener's title.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class TokenValidateListener implements LogSink {
    /**
     * Set by TokenValidateTask to the server's description after successful validation, then
     * passed to the screen.
     */
    String statusText;
    final String title;
    final OnboardingHandler context;
    TokenValidateListener(OnboardingHandler context, String title) {
        this.context = context;
        this.title = title;
    }
    @Override
    public void log(String response) {
        new TokenValidateTask(this, response).execute();
    }

    @Override
    public void log(String status, String errorMsg) {
        // "-1" shows only the message; any other status prefixes it, e.g. "403 : Denied".
        if(status.equals("-1")){
            DialogHelper.createSimpleDialog(context.context, title, errorMsg, context.context.getString(R.string.ok)).show();
        }else {
            DialogHelper.createSimpleDialog(context.context, title, status + " : " + errorMsg, context.context.getString(R.string.ok)).show();
        }
    }
}
