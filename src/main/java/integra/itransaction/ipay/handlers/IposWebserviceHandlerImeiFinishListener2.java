/*
 * Dismisses the shared dialog of an IMEI update task and finishes its owner's context, which must
 * be an Activity.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class IposWebserviceHandlerImeiFinishListener2
  implements DialogInterface.OnClickListener
{
  final ImeiUpdateTask task;
  
  IposWebserviceHandlerImeiFinishListener2(ImeiUpdateTask imeiUpdateTask)
  {
    task = imeiUpdateTask;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DialogHelper.dismissDialog();
    ((Activity)task.owner.context).finish();
  }
}
