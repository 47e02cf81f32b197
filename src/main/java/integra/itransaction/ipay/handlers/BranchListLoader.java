/*
 * Handles the branch-list web-service callbacks: a response body starts a BranchListTask to parse
 * it, and an error code with its message appears in a dialog titled with title.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class BranchListLoader implements LogSink {
    final OnboardingHandler owner;
    final String title;

    BranchListLoader(OnboardingHandler webservicehandler, String s) {
        super();
        owner = webservicehandler;
        title = s;
    }

    @Override
    public void log(String s) {
        (new BranchListTask(this, s)).execute(new String[0]);
    }

    @Override
    public void log(String s, String s1) {
        // Code "-1" shows only the message, and any other code is prefixed, so code E1 with
        // message Timeout shows "E1 : Timeout".
        if (s.equals("-1"))
            DialogHelper.createSimpleDialog(owner.context, title, s1, owner.context.getString(R.string.ok)).show();
        else
            DialogHelper.createSimpleDialog(owner.context, title, (new StringBuilder()).append(s).append(" : ").append(s1).toString(), owner.context.getString(R.string.ok)).show();
    }

}
