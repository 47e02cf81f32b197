/*
 * Opens the operator-detail screen when an operator in the list is tapped, passing the tapped
 * record under the extra "operatorInfo".
 */
package integra.itransaction.ipay.activities.individual_merchant.operator_management;

import android.content.Intent;

import integra.itransaction.ipay.adapter.OperatorListAdapter;
import integra.itransaction.ipay.model.mms_pojo.operator_management.OUTPUT;

class OperatorListItemListener implements OperatorListAdapter.OnOperatorClickListener {

    final OperatorListActivity activity;

    OperatorListItemListener(OperatorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOperatorSelected(OUTPUT operatorInfo) {
        Intent intent = new Intent(activity, OperatorInfo.class);
        intent.putExtra("operatorInfo", operatorInfo);
        // The list activity gets request code 996 back in onActivityResult when the detail screen
        // closes.
        activity.startActivityForResult(intent, 996);
    }
}
