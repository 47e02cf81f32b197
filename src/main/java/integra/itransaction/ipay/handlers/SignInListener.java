/*
 * Routes the sign-in result: a body goes to a new SignInTask for parsing, and an error pair is
 * shown as a dialog titled with the sign-in status text.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class SignInListener implements LogSink {
    final OnboardingHandler context;
    SignInListener(OnboardingHandler context) {
        this.context = context;
    }
    @Override
    public void log(String response) {
        new SignInTask(this, response).execute();
    }

    @Override
    public void log(String status, String errorMsg) {
        String signInStatus = context.context.getString(R.string.sign_in_status_progress);
        // A "-1" status shows the bare message; any other status is prepended, e.g. "401" and
        // "Invalid" give "401 : Invalid".
        if(status.equals("-1")){
            DialogHelper.createSimpleDialog(context.context, signInStatus, errorMsg, context.context.getString(R.string.ok)).show();
        }else {
            DialogHelper.createSimpleDialog(context.context, signInStatus, status + " : " + errorMsg, context.context.getString(R.string.ok)).show();
        }
    }
}
