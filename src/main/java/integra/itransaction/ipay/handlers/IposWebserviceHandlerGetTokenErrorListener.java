/*
 * Returns to login after a failed token request: the shared dialog is dismissed, LoginScreen is
 * started from the task's handler context, and that activity is then finished.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.activities.LoginScreen;
import integra.itransaction.ipay.utils.DialogHelper;

class IposWebserviceHandlerGetTokenErrorListener
  implements DialogInterface.OnClickListener
{
  final GetTokenTask2 task;
  
  IposWebserviceHandlerGetTokenErrorListener(GetTokenTask2 getTokenTask2)
  {
    task = getTokenTask2;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DialogHelper.dismissDialog();
    // Only this activity closes; others in the task stay, unlike the finishAffinity listeners.
    Activity activity = (Activity)task.handler.context;
    activity.startActivity(new Intent(task.handler.context, LoginScreen.class));
    activity.finish();
  }
}
