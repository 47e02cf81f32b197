package integra.itransaction.ipay.handlers;

import android.view.View;

class iPOSWebserviceHandler$31
  implements View.OnClickListener
{
  final IposWebserviceHandler handler;
  
  iPOSWebserviceHandler$31(IposWebserviceHandler webserviceHandler)
  {
    handler = webserviceHandler;
  }
  
  @Override
  public void onClick(View view) {}
}
