/*
 * Receives a response for an OnboardingHandler request and passes it, with this listener, to a new
 * CustomFieldsLoadTask. An error shows an OK dialog headed by title: the text alone for code "-1",
 * or "code : text" otherwise.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class SimpleResponseListener implements LogSink
{
    final OnboardingHandler owner;
    /**
     * Heads every error dialog this listener opens.
     */
    final String title;

    SimpleResponseListener(OnboardingHandler owner, String title)
    {
        this.owner = owner;
        this.title = title;
    }
	@Override
	public void log(String response)
	{
		new CustomFieldsLoadTask(this,response).execute();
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
