/*
 * Returns to login when a token refresh fails: after the shared dialog is dismissed, LoginScreen
 * is started from the owner's context and only that activity is finished.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.utils.DialogHelper;

class IposWebserviceHandlerRefreshTokenErrorListener
  implements DialogInterface.OnClickListener
{
  final RefreshTokenTask task;
  
  IposWebserviceHandlerRefreshTokenErrorListener(RefreshTokenTask refreshTokenTask)
  {
    task = refreshTokenTask;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DialogHelper.dismissDialog();
    // The owner's context must be an Activity for this cast.
    Activity activity = (Activity)task.owner.context;
    activity.startActivity(new Intent(task.owner.context, LoginScreen.class));
    activity.finish();
  }
}
