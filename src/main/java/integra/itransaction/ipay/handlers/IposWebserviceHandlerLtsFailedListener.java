/*
 * After a failed purchase step, dismisses the shared dialog and, on a PurchaseScreen, clears it
 * with ClearAll; the screen then closes unless checkPendingTransactions returns true. For any
 * other context only the dialog is dismissed.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.activities.PurchaseScreen;
import integra.itransaction.ipay.utils.DialogHelper;

class IposWebserviceHandlerLtsFailedListener
  implements DialogInterface.OnClickListener
{
  final IposWebserviceHandler handler;
  
  IposWebserviceHandlerLtsFailedListener(IposWebserviceHandler webserviceHandler)
  {
    handler = webserviceHandler;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DialogHelper.dismissDialog();
    if ((handler.context instanceof PurchaseScreen))
    {
      ((PurchaseScreen)handler.context).ClearAll();
      if (!handler.checkPendingTransactions()) {
        ((PurchaseScreen)handler.context).finish();
      }
    }
  }
}
