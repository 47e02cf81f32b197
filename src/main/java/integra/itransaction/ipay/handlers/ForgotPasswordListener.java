/*
 * Receives the result of a forgot- or change-password request for an OnboardingHandler. A response
 * string goes to a new ForgotPasswordTask to be parsed, and an error code with its text is shown
 * in an OK dialog headed by title.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class ForgotPasswordListener implements LogSink
{
    final OnboardingHandler owner;
    final boolean isChangePassword;
    final String title;

    /**
     * isChangePassword is read only by ForgotPasswordTask, where it picks the progress text.
     */
    ForgotPasswordListener(OnboardingHandler owner, boolean isChangePassword, String title)
    {
        this.owner = owner;
        this.isChangePassword =isChangePassword;
        this.title = title;
    }
	@Override
	public void log(String response)
	{
		new ForgotPasswordTask(this,response).execute();
	}
	@Override
	public void log(String erroCode,String error)
	{
		// With code "-1" only the error text is shown; any other code is put in front, so code 404
		// with text x shows "404 : x".
		if (erroCode.equals("-1"))
		{
			Dialog d = DialogHelper.createSimpleDialog(owner.context, title, error, owner.context.getString(R.string.ok));
			d.show();
		}
		else
		{
			Dialog d = DialogHelper.createSimpleDialog(owner.context, title, erroCode + " : " + error, owner.context.getString(R.string.ok));
			d.show();
		}
	}
}
