/*
 * A dialog button handler built with a CategoryListLoader owner. A click only dismisses the
 * current dialog through DialogHelper, leaving the owner unchanged.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class WsDismissListener8 implements DialogInterface.OnClickListener {
     final CategoryListLoader owner;

     WsDismissListener8(CategoryListLoader owner) {
          this.owner = owner;
     }

     @Override
     public void onClick(DialogInterface dialog, int which) {
          DialogHelper.dismissDialog();
     }
}
