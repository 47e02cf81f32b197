/*
 * Does the same as OperatorListItemListener: a tapped operator starts the OperatorInfo screen with
 * its record under the extra "operatorInfo".
 */
package integra.itransaction.ipay.activities.individual_merchant.operator_management;

import android.content.Intent;

import integra.itransaction.ipay.adapter.OperatorListAdapter;
import integra.itransaction.ipay.model.mms_pojo.operator_management.OUTPUT;

class OperatorListRowListener implements OperatorListAdapter.OnOperatorClickListener {

    final OperatorListActivity activity;

    OperatorListRowListener(OperatorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOperatorSelected(OUTPUT operatorInfo) {
        Intent intent = new Intent(activity, OperatorInfo.class);
        intent.putExtra("operatorInfo", operatorInfo);
        // Code 996 is what the list activity receives in onActivityResult, so both listeners lead
        // to the same result handling.
        activity.startActivityForResult(intent, 996);
    }
}
