/*
 * Handles the merchant-category web-service callbacks: a response body starts a CategoryListTask,
 * and an error opens a two-button dialog with retry and cancel choices under the sign_up_status
 * title.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class CategoryListLoader implements LogSink {
    final OnboardingHandler owner;
    final String title;

    CategoryListLoader(OnboardingHandler webservicehandler, String s) {
        super();
        owner = webservicehandler;
        title = s;
    }

    @Override
    public void log(String s) {
        (new CategoryListTask(this, s)).execute(new String[0]);
    }

    @Override
    public void log(String s, String s1) {
        String s2 = owner.context.getString(R.string.sign_up_status);
        // The message is the fetch_merc_category text, a newline, then "code : message"; the retry
        // and cancel buttons get listeners built with this loader.
        DialogHelper.createTwoButtonDialog(owner.context, s2, (new StringBuilder()).append(owner.context.getString(R.string.fetch_merc_category)).append("\n").append(s).append(" : ").append(s1).toString(), owner.context.getString(R.string.retry), owner.context.getString(R.string.cancel), new WsRefreshCategoryListener8(this), new WsDismissListener8(this), DialogHelper.defaultIconRes).show();
    }

}
