/*
 * Click listener whose onClick is empty, so taps on the view it is attached to have no effect.
 */
package integra.itransaction.ipay.handlers;

import android.view.View;

class IposWebserviceHandlerNoOpClickListener
  implements View.OnClickListener
{
  final IposWebserviceHandler handler;
  
  IposWebserviceHandlerNoOpClickListener(IposWebserviceHandler webserviceHandler)
  {
    handler = webserviceHandler;
  }
  
  @Override
  public void onClick(View view) {}
}
