/*
 * Keeps the host's merchant category text in step with its spinner. The free-text other-category
 * layout is shown only while the chosen label is exactly "Others", which is also the value for
 * which the registration task adds an otherCategory field.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class CategorySelectionListener implements AdapterView.OnItemSelectedListener {
    final MerchantOnBoarding_New host;

    CategorySelectionListener(MerchantOnBoarding_New activity) {
        host = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View selectedItemView, int position, long id) {
        host.merchantCategoryValue = host.merchantCategorySpinner.getItemAtPosition(position).toString();
        // The match is exact and case-sensitive. Any other label hides the layout with GONE, so it
        // takes no space in the form.
        if (host.merchantCategoryValue.equals("Others")) {
            host.otherCategoryLayout.setVisibility(View.VISIBLE);
        } else {
            host.otherCategoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }


}
