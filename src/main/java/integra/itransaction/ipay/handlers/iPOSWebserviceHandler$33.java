package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class iPOSWebserviceHandler$33
  implements DialogInterface.OnClickListener
{
  final IposWebserviceHandler handler;
  final Context context;
  
  iPOSWebserviceHandler$33(IposWebserviceHandler webserviceHandler, Context ownerContext)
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
