/*
 * Decides on each proceed tap whether the DeviceUpdation screen must fetch a location before
 * submitting.
 */
package integra.itransaction.ipay.activities;

/**
 * Proceed handler: a location fetch comes first only when history and report are both enabled.
 */
class DeviceUpdationProceedClickListener implements android.view.View.OnClickListener {

    final DeviceUpdation activity;
    DeviceUpdationProceedClickListener(DeviceUpdation activity) {
      this.activity = activity;
    }


    @Override
    public void onClick(android.view.View v) {
        // There are three outcomes. With history off, or with history on and report off, details
        // are submitted at once; with both on, the location is fetched first.
        if (activity.appConfig.isHistoryEnabled()) {
            if (activity.appConfig.isReportEnabled()) {
                // The location result calls submitDetails once both stored values are present.
                activity.LocationRequest();
            } else {
                activity.submitDetails();
            }
        } else {
            activity.submitDetails();
        }
    }
}
