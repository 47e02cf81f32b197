/*
 * Receives the result of an OTP generation request. A response goes to a new GenerateOtpTask, and
 * an error opens a two-button dialog holding the gen_otp_req text and the code with its message.
 * The flags are kept so the task and the retry behave the same way as the first call.
 */
package integra.itransaction.ipay.handlers;

import android.app.Dialog;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class GenerateOtpListener implements LogSink
{
    final OnboardingHandler owner;
    /**
     * When true, a success only shows a toast; when false, it opens the ForgotPassword screen.
     */
    final boolean showToastOnSuccess;
    final boolean isChangePassword;
    final String title;

    GenerateOtpListener(OnboardingHandler _Parent, boolean _ShowToastOnSuccess, boolean _IsChangePassword, String _Title)
    {
        this.owner = _Parent;
        this.showToastOnSuccess = _ShowToastOnSuccess;
        this.isChangePassword = _IsChangePassword;
        this.title = _Title;
    }
	@Override
	public void log(String response)
	{
		new GenerateOtpTask(this,response).execute();
	}
	@Override
	public void log(String erroCode,String error)
	{
		// A transport error offers Retry, which calls owner.generateOtp with the same flags.
		// Cancel only closes the dialog.
		Dialog d = DialogHelper.createTwoButtonDialog(owner.context,title,owner.context.getString(R.string.gen_otp_req) + "\n" + erroCode + " : " + error,owner.context.getString(R.string.retry),owner.context.getString(R.string.cancel), new WsRetryTokenListener15(this), new WsDismissListener15(this),DialogHelper.defaultIconRes);
		d.show();
	}
}
