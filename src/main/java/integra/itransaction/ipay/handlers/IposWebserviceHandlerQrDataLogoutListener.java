/*
 * Logs out from a Bharat QR data task's dialog: LoginScreen is started from the handler's context,
 * then finishAffinity closes that activity and those below it that share its affinity.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.utils.DialogHelper;

class IposWebserviceHandlerQrDataLogoutListener
  implements DialogInterface.OnClickListener
{
  final BharatQrDataTask task;
  
  IposWebserviceHandlerQrDataLogoutListener(BharatQrDataTask bharatQrDataTask)
  {
    task = bharatQrDataTask;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DialogHelper.dismissDialog();
    task.handler.context.startActivity(new Intent(task.handler.context, LoginScreen.class));
    ((Activity)task.handler.context).finishAffinity();
  }
}
