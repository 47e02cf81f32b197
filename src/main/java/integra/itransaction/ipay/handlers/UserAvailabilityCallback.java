/*
 * Receives the user-availability reply for username. A body starts a UserAvailabilityTask carrying
 * checkOnly. An error status shows a dialog titled with the username itself, with the status
 * prefixed unless it is "-1".
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class UserAvailabilityCallback implements LogSink {
    final OnboardingHandler owner;
    /**
     * Passed unchanged to the activity's userAvailableStatus; this code never branches on it.
     */
    final boolean checkOnly;
    final String username;

    UserAvailabilityCallback(final OnboardingHandler owner, boolean checkOnly, final String username) {
        this.owner = owner;
        this.checkOnly = checkOnly;
        this.username = username;
    }

    @Override
    public void log(final String output) {
        final UserAvailabilityTask task = new UserAvailabilityTask(UserAvailabilityCallback.this, output);
        task.execute();
    }

    @Override
    public void log(final String status, final String message) {
        if (status.equals("-1")) {
            DialogHelper.createSimpleDialog(owner.context, username, message, owner.context.getString(R.string.ok)).show();
        } else {
            DialogHelper.createSimpleDialog(owner.context, username, status + " : " + message, owner.context.getString(R.string.ok)).show();
        }
    }
}
