/*
 * Receives the MCC list reply. A body starts an MccParseTask. An error shows a dialog titled with
 * title, with the status prefixed unless it is "-1". The same title is reused by the task's retry
 * dialog.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class MccCallback implements LogSink {
    final OnboardingHandler owner;
    final String title;

    MccCallback(final OnboardingHandler owner, final String title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public void log(final String output) {
        // An AsyncTask runs only once and must be executed on the UI thread, so every reply gets a
        // new task.
        final MccParseTask task = new MccParseTask(MccCallback.this, output);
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
