/*
 * Dismisses the dialog, then calls fetchMerchantCategories() on the object two owner links above
 * this listener, which starts that category fetch again.
 */
package integra.itransaction.ipay.handlers;

import android.content.DialogInterface;

import integra.itransaction.ipay.utils.DialogHelper;

class WsRefreshCategoryListener8 implements DialogInterface.OnClickListener {
    final CategoryListLoader owner;

    WsRefreshCategoryListener8(CategoryListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissDialog();
        this.owner.owner.fetchMerchantCategories();
    }
}
