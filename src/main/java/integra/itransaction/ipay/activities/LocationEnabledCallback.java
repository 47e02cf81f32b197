/*
 * Result callback that sets the Google location service's locationEnabled flag to true whenever a
 * result arrives, whatever the status says.
 */
package integra.itransaction.ipay.activities;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class LocationEnabledCallback implements ResultCallback {

    final GoogleLocationService service;

    LocationEnabledCallback(GoogleLocationService googleLocationService) {
        this.service = googleLocationService;
    }

    @Override
    public void onResult(Result result) {
        // The result is cast to Status, so any other Result type throws here.
        onLocationEnabled((Status) result);
    }

    public void onLocationEnabled(Status status) {
        this.service.locationEnabled = true;
    }
}
