package integra.itransaction.ipay.handlers;

import android.view.View;

class iPOSWebserviceHandler$31
  implements View.OnClickListener
{
  final IPOSWebserviceHandler handler;
  
  iPOSWebserviceHandler$31(IPOSWebserviceHandler webserviceHandler)
  {
    handler = webserviceHandler;
  }
  
  @Override
  public void onClick(View view) {}
}
