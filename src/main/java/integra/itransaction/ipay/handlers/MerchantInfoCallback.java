/*
 * Handles the merchant-info reply. A body starts a MerchantInfoParseTask, which writes the parsed
 * MemberInfo and the extracted name, username, email, status and status remarks back into this
 * object. An error status shows a dialog titled with title.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.model.mms_pojo.MemberInfo;
import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class MerchantInfoCallback implements LogSink {
    final OnboardingHandler owner;
    final String title;

    MerchantInfoCallback(final OnboardingHandler owner, final String title) {
        this.owner = owner;
        this.title = title;
        // status and statusRemarks keep these empty strings when the reply has no matching field.
        // The task then treats an empty status as failure.
        name = "";
        username = "";
        email = "";
        status = "";
        statusRemarks = "";
    }
    MemberInfo memberInfo;
    String name;
    String username;
    String email;
    String status;
    String statusRemarks;

    @Override
    public void log(final String output) {
        final MerchantInfoParseTask task = new MerchantInfoParseTask(MerchantInfoCallback.this, output);
        task.execute();
    }

    @Override
    public void log(final String status, final String message) {
        if (status.equals("-1")) {
            DialogHelper.createSimpleDialog(owner.context, title, message, owner.context.getString(R.string.ok)).show();
        } else {
            DialogHelper.createSimpleDialog(owner.context, title, status + " : " + message, owner.context.getString(R.string.ok)).show();
        }
    }
}
