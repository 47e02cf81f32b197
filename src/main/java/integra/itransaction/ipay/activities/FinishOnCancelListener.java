/*
 * Dialog click handler that dismisses the current dialog through DialogHelper and then finishes
 * the activity held by the given RdServiceResultHandler, ending that screen.
 */
package integra.itransaction.ipay.activities;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class FinishOnCancelListener implements DialogInterface.OnClickListener {
	
	final RdServiceResultHandler handler;

	FinishOnCancelListener(final RdServiceResultHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		DialogHelper.dismissDialog();
		this.handler.activity.finish();
	}
}
