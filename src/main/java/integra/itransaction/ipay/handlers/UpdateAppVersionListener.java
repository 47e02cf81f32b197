/*
 * Receives the result of an app version update request. A response goes to a new
 * UpdateAppVersionTask, and an error shows an OK dialog: the text alone for code "-1", or "code :
 * text" otherwise.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class UpdateAppVersionListener implements LogSink
{
    final OnboardingHandler owner;
    /**
     * Picks the step after a successful update: 1 signs in, 2 starts onboarding, and any other
     * value does nothing.
     */
    final int action;
    final String title;

    UpdateAppVersionListener(OnboardingHandler owner, int action, String title)
    {
        this.owner = owner;
        this.action = action;
        this.title = title;
    }
	@Override
	public void log(String response)
	{
		new UpdateAppVersionTask(this,response).execute();
	}
	@Override
	public void log(String erroCode,String error)
	{
		if (erroCode.equals("-1"))
		{
			Dialog d = DialogHelper.createSimpleDialog(owner.context, this.title, error, owner.context.getString(R.string.ok));
			d.show();
		}
		else
		{
			Dialog d = DialogHelper.createSimpleDialog(owner.context, this.title, erroCode + " : " + error, owner.context.getString(R.string.ok));
			d.show();
		}
	}
}
