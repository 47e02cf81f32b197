/*
 * Restarts login after a merchant API token request: the shared dialog is dismissed, LoginScreen
 * is started from the handler's context, and that one activity is finished.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.utils.DialogHelper;

class MerchantApiHandlerRestartLoginListener implements
DialogInterface.OnClickListener {

    final TokenRequestTask tokenTask;

    MerchantApiHandlerRestartLoginListener(TokenRequestTask task) {
        tokenTask = task;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogHelper.dismissDialog();
        // handler.context must be an Activity; activities below it in the task are not finished.
        Activity activity = (Activity) tokenTask.handler.context;
        Intent intent = new Intent(tokenTask.handler.context,
                LoginScreen.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
