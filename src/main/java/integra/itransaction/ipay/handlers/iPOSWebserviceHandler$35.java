package integra.itransaction.ipay.handlers;

import android.app.Activity;
import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class iPOSWebserviceHandler$35
  implements DialogInterface.OnClickListener
{
  final IposWebserviceHandler handler;
  
  iPOSWebserviceHandler$35(IposWebserviceHandler webserviceHandler)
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
