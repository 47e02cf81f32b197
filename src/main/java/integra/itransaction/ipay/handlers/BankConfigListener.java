/*
 * Receives the outcome of a bank-configuration request: a response body is handed to
 * AccountDetailsTask for parsing with an empty params array, while an error code and message
 * become a dialog whose text starts with the bank-config label and a newline.
 */
package integra.itransaction.ipay.handlers;

import integra.itransaction.ipay.network2.LogSink;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class BankConfigListener implements LogSink {
    final String title;
    final OnboardingHandler context;
    BankConfigListener(OnboardingHandler context, String title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public void log(String response) {
        new AccountDetailsTask(this, response).execute(new String[0]);
    }

    @Override
    public void log(String responseCode, String errorMessage) {

        // Code "-1" shows only the message under the label; any other code is prefixed, so "404"
        // with "Not found" yields "404 : Not found".
        if (responseCode.equals("-1")) {
            DialogHelper.createSimpleDialog(context.context, title, context.context.getString(R.string.get_bank_config) + "\n" +
                    errorMessage, context.context.getString(R.string.ok)).show();
        } else {
            DialogHelper.createSimpleDialog(context.context, title,
                    context.context.getString(R.string.get_bank_config) + "\n" + responseCode + " : " + errorMessage, context.context.getString(R.string.ok)).show();
        }
    }
}
