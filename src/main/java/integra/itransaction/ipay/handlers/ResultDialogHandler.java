/*
 * Receives log callbacks for an OnboardingHandler. A one-argument request log starts a
 * VersionCheckTask with this handler. A code-and-message response log is shown to the user as a
 * simple dialog, using the stored title and the owner's context.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class ResultDialogHandler implements LogSink {

    final OnboardingHandler owner;
    final String title;
    final int code;

    ResultDialogHandler(OnboardingHandler handler,String title,int code){
        this.owner = handler;
        this.title = title;
        this.code = code;
    }

    @Override
    public void log(String requestLog) {
        new VersionCheckTask(this, requestLog).execute();
    }

    @Override
    public void log(String responseCode, String responseLog) {
        // A code of "-1" shows the message alone. Any other code is put in front of it, e.g. code
        // "91" with message "Failed" shows "91 : Failed". The responseCode must not be null,
        // because equals is called on it.
        if (responseCode.equals(String.valueOf(-1))){
            DialogHelper.createSimpleDialog(owner.context, title, responseLog,  owner.context.getString(R.string.ok)).show();
        }else {
            DialogHelper.createSimpleDialog(owner.context, title, responseCode + " : " + responseLog, owner.context.getString(R.string.ok)).show();
        }
    }
}
