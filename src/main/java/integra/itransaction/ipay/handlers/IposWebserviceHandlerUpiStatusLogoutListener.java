/*
 * Logs out from a UPI status task's dialog by starting LoginScreen from the handler's context and
 * then closing that activity and the ones below it of the same affinity with finishAffinity.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.utils.DialogHelper;

class IposWebserviceHandlerUpiStatusLogoutListener
  implements DialogInterface.OnClickListener
{
  final UpiTxnStatusTask task;
  
  IposWebserviceHandlerUpiStatusLogoutListener(UpiTxnStatusTask upiTxnStatusTask)
  {
    task = upiTxnStatusTask;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DialogHelper.dismissDialog();
    task.handler.context.startActivity(new Intent(task.handler.context, LoginScreen.class));
    ((Activity)task.handler.context).finishAffinity();
  }
}
