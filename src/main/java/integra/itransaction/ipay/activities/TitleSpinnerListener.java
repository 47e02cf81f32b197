/*
 * Keeps the sex spinner in step with the chosen title on MerchantOnBoarding_New. A known title
 * selects the matching sex entry and leaves the sex spinner disabled; an unknown title clears
 * titleValue and re-enables it. The first switch maps the title text to an index, and the second
 * maps that index to a sex spinner position.
 */
package integra.itransaction.ipay.activities;

import android.view.View;
import android.widget.AdapterView;

class TitleSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MerchantOnBoarding_New activity;

    TitleSpinnerListener(MerchantOnBoarding_New activity) {
        this.activity = activity;
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position -1 means nothing is selected; then the sex spinner is simply re-enabled below.
        if (this.activity.titleSpinner.getSelectedItemPosition() > -1) {
            this.activity.titleValue = this.activity.titleSpinner.getItemAtPosition(i).toString();
            // Disabled up front; only the unknown-title branch re-enables it, so after a known
            // title the sex spinner cannot be changed by hand.
            this.activity.sexSpinner.setEnabled(false);
            int titleIndex = -1;
            // Each hash-code case is confirmed with equals because different strings can share a
            // hash code; a mismatch leaves titleIndex at -1.
            switch (this.activity.titleValue.hashCode()) {
                case 2501:
                    if (this.activity.titleValue.equals("Mr")) {
                        titleIndex = 0;
                        break;
                    }
                    break;
                case 2502:
                    if (this.activity.titleValue.equals("Ms")) {
                        titleIndex = 2;
                        break;
                    }
                    break;
                case 77646:
                    if (this.activity.titleValue.equals("Mrs")) {
                        titleIndex = 1;
                        break;
                    }
                    break;
                case 798892667:
                    if (this.activity.titleValue.equals("Messrs/M/s")) {
                        titleIndex = 3;
                        break;
                    }
                    break;
            }
            // "Mr" selects sex position 1, "Mrs" and "Ms" select 2, and "Messrs/M/s" selects 3;
            // e.g. "Ms" gives titleIndex 2, and position 2 is selected. Position 0 is never chosen
            // here.
            switch (titleIndex) {
                case 0:
                    this.activity.sexSpinner.setSelection(1);
                    return;
                case 1:
                    this.activity.sexSpinner.setSelection(2);
                    return;
                case 2:
                    this.activity.sexSpinner.setSelection(2);
                    return;
                case 3:
                    this.activity.sexSpinner.setSelection(3);
                    return;
                default:
                    // For a title not in the list, e.g. "Dr", titleIndex stays -1, so titleValue
                    // becomes null and the sex spinner is re-enabled.
                    this.activity.titleValue = null;
                    this.activity.sexSpinner.setEnabled(true);
                    return;
            }
        }
        this.activity.sexSpinner.setEnabled(true);
    }
}
