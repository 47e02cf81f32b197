/*
 * Exits the app from an update dialog: after the shared dialog is dismissed, finishAffinity closes
 * the handler's activity and every activity below it in the task with the same affinity.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class IposWebserviceHandlerAppUpdateExitListener
  implements DialogInterface.OnClickListener
{
  final IposWebserviceHandler handler;
  
  IposWebserviceHandlerAppUpdateExitListener(IposWebserviceHandler webserviceHandler)
  {
    handler = webserviceHandler;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DialogHelper.dismissDialog();
    ((Activity)handler.context).finishAffinity();
  }
}
