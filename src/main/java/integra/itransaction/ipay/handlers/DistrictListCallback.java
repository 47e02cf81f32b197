/*
 * Hands a district-list reply on to parsing. A reply body starts a new DistrictListTask. An error
 * status is shown in a dialog on the handler's context instead. The title is kept only so the task
 * can pass it to the activity's districtResponse.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class DistrictListCallback implements LogSink {
    final OnboardingHandler owner;
    final String title;
    final String message;

    DistrictListCallback(final OnboardingHandler owner, final String title, final String message) {
        this.owner = owner;
        this.title = title;
        this.message = message;
    }

    @Override
    public void log(final String output) {
        final DistrictListTask task = new DistrictListTask(DistrictListCallback.this, output);
        task.execute();
    }

    @Override
    public void log(final String status, final String message) {
        // A status of "-1" shows the text alone; any other status is prefixed, so "404" with "Not
        // found" reads "404 : Not found". The dialog title is the message field, not the parameter
        // that shadows it.
        if (status.equals("-1")) {
            DialogHelper.createSimpleDialog(owner.context, this.message, message, owner.context.getString(R.string.ok)).show();
        } else {
            DialogHelper.createSimpleDialog(owner.context, this.message, status + " : " + message, owner.context.getString(R.string.ok)).show();
        }
    }
}
