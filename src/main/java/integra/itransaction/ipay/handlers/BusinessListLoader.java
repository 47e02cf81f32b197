/*
 * Handles the business-list web-service callbacks: a response body starts a BusinessListTask, and
 * an error code with its message appears in a dialog titled with title, with the
 * fetch_business_list text as its first line.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class BusinessListLoader implements LogSink {
    final OnboardingHandler owner;
    final String title;

    BusinessListLoader(OnboardingHandler webservicehandler, String s) {
        super();
        owner = webservicehandler;
        title = s;
    }

    @Override
    public void log(String s) {
        (new BusinessListTask(this, s)).execute(new String[0]);
    }

    @Override
    public void log(String s, String s1) {
        // Code "-1" shows only the message under that heading, and any other code is shown as
        // "code : message", so E1 with Timeout gives "E1 : Timeout".
        if (s.equals("-1"))
            DialogHelper.createSimpleDialog(owner.context, title, (new StringBuilder()).append(owner.context.getString(R.string.fetch_business_list)).append("\n").append(s1).toString(), owner.context.getString(R.string.ok)).show();
        else
            DialogHelper.createSimpleDialog(owner.context, title, (new StringBuilder()).append(owner.context.getString(R.string.fetch_business_list)).append("\n").append(s).append(" : ").append(s1).toString(), owner.context.getString(R.string.ok)).show();
    }
}
