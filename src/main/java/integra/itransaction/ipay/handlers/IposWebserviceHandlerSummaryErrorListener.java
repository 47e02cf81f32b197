/*
 * Closes the screen behind a summary error dialog: the shared dialog is dismissed and the context
 * passed at construction, not handler.context, is finished as an Activity.
 */
package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class IposWebserviceHandlerSummaryErrorListener
  implements DialogInterface.OnClickListener
{
  final IposWebserviceHandler handler;
  final Context context;
  
  IposWebserviceHandlerSummaryErrorListener(IposWebserviceHandler webserviceHandler, Context ownerContext)
  {
    handler = webserviceHandler;
    context = ownerContext;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DialogHelper.dismissDialog();
    ((Activity)context).finish();
  }
}
