/*
 * Forgot-password click handler that requests a reset OTP for the merchant session's login id. The
 * request goes through a newly created IposWebserviceHandler stored on the activity.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.handlers.IposWebserviceHandler;

class MerchantDetailsWithOperatorListForgotPasswordListener implements View.OnClickListener {
	final MerchantDetailsWithOperatorList activity;

	MerchantDetailsWithOperatorListForgotPasswordListener(MerchantDetailsWithOperatorList f) {
		this.activity = f;
	}

	/**
	 * Replaces the activity's handler with a fresh one. The OTP is requested for the last QR
	 * payload, the same value used to pick the operator.
	 */
	@Override
	public void onClick(View view) {
		this.activity.operatorHandler = new IposWebserviceHandler(this.activity);
		// This call only starts the request. Nothing here waits for it or reads its result.
		this.activity.operatorHandler.requestPasswordResetOtp(this.activity.merchantSession.getLoginId());
	}
}
