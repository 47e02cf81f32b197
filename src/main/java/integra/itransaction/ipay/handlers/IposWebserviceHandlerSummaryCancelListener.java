/*
 * Handles the cancel button of a summary AlertDialog: the dialog given at construction is
 * dismissed directly, the handler's fields are reset, and on a PurchaseScreen printerResponse is
 * called with 1 and the context.
 */
package integra.itransaction.ipay.handlers;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import integra.itransaction.ipay.activities.PurchaseScreen;

class IposWebserviceHandlerSummaryCancelListener
  implements View.OnClickListener
{
  final IposWebserviceHandler handler;
  final AlertDialog dialog;
  final Context context;
  
  IposWebserviceHandlerSummaryCancelListener(IposWebserviceHandler webserviceHandler, AlertDialog alertDialog, Context ownerContext)
  {
    handler = webserviceHandler;
    dialog = alertDialog;
    context = ownerContext;
  }
  
  @Override
  public void onClick(View view)
  {
    dialog.dismiss();
    handler.resetFields();
    if ((context instanceof PurchaseScreen))
    {
      // A second resetFields call runs for PurchaseScreen, after the one above.
      handler.resetFields();
      ((PurchaseScreen)context).printerResponse(1, context);
    }
  }
}
