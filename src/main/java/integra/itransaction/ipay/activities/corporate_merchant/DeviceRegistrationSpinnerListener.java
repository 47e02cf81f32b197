/*
 * Reacts to a device type being picked on the registration form by writing directly into the
 * form's package-visible fields.
 */
package integra.itransaction.ipay.activities.corporate_merchant;

import android.view.View;
import android.widget.AdapterView;

class DeviceRegistrationSpinnerListener implements AdapterView.OnItemSelectedListener {

    final DeviceRegistration deviceRegistration;
    DeviceRegistrationSpinnerListener(DeviceRegistration context) {
        deviceRegistration = context;
    }

    /**
     * Clearing the selection leaves the stored type and the number input untouched.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Records that the form has been edited.
        deviceRegistration.hasChanges = true;
        // The chosen type is the string form of the spinner item at the tapped position. The
        // number field is then shown and emptied, so a number typed for a previous type is not
        // kept.
        deviceRegistration.deviceType = deviceRegistration.fpTypeSpinner.getItemAtPosition(position).toString();
        String selectedType = deviceRegistration.deviceType;

        deviceRegistration.deviceNumberInput.setVisibility(View.VISIBLE);
        deviceRegistration.deviceNumberInput.setText("");
    }
}
