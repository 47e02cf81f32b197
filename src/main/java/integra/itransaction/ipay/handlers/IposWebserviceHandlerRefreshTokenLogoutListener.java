/*
 * Logs out from a token refresh task's dialog by starting LoginScreen from the owner's context and
 * then calling finishAffinity, which closes that activity and those below it sharing its affinity.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.utils.DialogHelper;

class IposWebserviceHandlerRefreshTokenLogoutListener
  implements DialogInterface.OnClickListener
{
  final RefreshTokenTask task;
  
  IposWebserviceHandlerRefreshTokenLogoutListener(RefreshTokenTask refreshTokenTask)
  {
    task = refreshTokenTask;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DialogHelper.dismissDialog();
    task.owner.context.startActivity(new Intent(task.owner.context, LoginScreen.class));
    ((Activity)task.owner.context).finishAffinity();
  }
}
