/*
 * Receives the result of a token request. A response is parsed by a new GetTokenTask. An error
 * goes to SplashScreen.GetTokenFailed when the owner's context is a SplashScreen, and otherwise to
 * an OK dialog.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;

import integra.itransaction.ipay.activities.SplashScreen;
import integra.itransaction.ipay.model.mms_pojo.GetTokenResponse;
import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class GetTokenListener implements LogSink
{
    /**
     * GetTokenTask fills this on its worker thread and reads it again in showResult to take the
     * key.
     */
    GetTokenResponse tokenResponse;
    final OnboardingHandler owner;
    /**
     * Handed to owner.dispatchAction once the token is stored, to choose what runs next.
     */
    final int requestCode;
    final String title;

    GetTokenListener(OnboardingHandler owner, int requestCode, String title)
    {
        this.owner = owner;
        this.requestCode = requestCode;
        this.title = title;
    }
	@Override
	public void log(String response)
	{
		new GetTokenTask(this,response).execute();
	}
	@Override
	public void log(String erroCode,String error)
	{
		// Code "-1" passes the text alone; any other code is put in front as "code : text".
		if (erroCode.equals("-1"))
		{
			if (owner.context instanceof SplashScreen)
			{
				((SplashScreen)this.owner.context).GetTokenFailed(this.title, error);
			}
			else
			{
				Dialog d = DialogHelper.createSimpleDialog(owner.context, title, error, owner.context.getString(R.string.ok));
				d.show();
			}
		}
		else
		{
			if (owner.context instanceof SplashScreen)
			{
				((SplashScreen)this.owner.context).GetTokenFailed(this.title, erroCode + " : " + error);
			}
			else
			{
				Dialog d = DialogHelper.createSimpleDialog(owner.context, title, erroCode + " : " + error, owner.context.getString(R.string.ok));
				d.show();
			}
		}
	}
}
