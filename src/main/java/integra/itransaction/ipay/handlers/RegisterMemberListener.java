/*
 * Receives the result of a member registration request. A response is parsed by a new
 * RegisterMemberTask, and an error shows an OK dialog headed by title. The dialog holds the text
 * alone for code "-1" and "code : text" for any other code.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class RegisterMemberListener implements LogSink
{
    final String title;
    final OnboardingHandler owner;

    RegisterMemberListener(OnboardingHandler owner, String title)
    {
        this.owner = owner;
        this.title = title;
    }
	@Override
	public void log(String response)
	{
		new RegisterMemberTask(this,response).execute();
	}
	@Override
	public void log(String erroCode,String error)
	{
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
