/*
 * Closes the current dialog through DialogHelper, then finishes the activity referenced by the
 * given RdServiceResultHandler, so this click ends that screen too.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class FinishOnOkListener implements DialogInterface.OnClickListener {
	
	final RdServiceResultHandler handler;

	FinishOnOkListener(final RdServiceResultHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		DialogHelper.dismissDialog();
		this.handler.activity.finish();
	}
}
