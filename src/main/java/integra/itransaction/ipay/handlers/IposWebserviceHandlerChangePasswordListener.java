/*
 * Opens the ChangePassword screen from an authentication task's dialog, starting it from the
 * context of the task's owner after the shared dialog is dismissed.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import integra.itransaction.ipay.activities.ChangePassword;
import integra.itransaction.ipay.utils.DialogHelper;

class IposWebserviceHandlerChangePasswordListener
  implements DialogInterface.OnClickListener
{
  final AuthenticationTask task;
  
  IposWebserviceHandlerChangePasswordListener(AuthenticationTask authenticationTask)
  {
    task = authenticationTask;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DialogHelper.dismissDialog();
    // No finish is called, so the current screen stays beneath ChangePassword.
    task.owner.context.startActivity(new Intent(task.owner.context, ChangePassword.class));
  }
}
