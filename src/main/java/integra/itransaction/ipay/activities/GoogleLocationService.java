/*
 * A one-shot activity: onCreate picks GPS, or else network, as the provider. It then either uses
 * the last known fix at once or asks for a single update on the main looper. Every exit, whether
 * success, no provider, no fine-location permission or an exception, goes through
 * finishWithStatus. That method stops updates and returns the same OK result, so success shows
 * only in the stored session values.
 */
package integra.itransaction.ipay.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

/**
 * Fetches the device location from Android's LocationManager, stores latitude and longitude in
 * the session (read back through getLatitude / getLongitude) and returns RESULT_OK with
 * "status" = "done". The callers check the stored values and offer a retry when they are empty.
 */
public class GoogleLocationService extends Activity implements LocationListener {

    /**
     * True when GPS or network was enabled at start.
     */
    boolean locationEnabled;
    private LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            String provider = null;
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
            locationEnabled = provider != null;
            // Without a provider or the fine-location permission it returns at once, leaving any
            // earlier session location in place.
            if (!locationEnabled || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                finishWithStatus();
                return;
            }
            Location lastKnown = locationManager.getLastKnownLocation(provider);
            if (lastKnown != null) {
                // A cached fix is used at once, whatever its age, and no update is requested.
                onLocationChanged(lastKnown);
            } else {
                locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
            }
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
            finishWithStatus();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        SessionState session = SessionState.getInstance();
        // Stored as decimal strings from String.valueOf, so 12.5 becomes "12.5".
        session.setLatitude(String.valueOf(location.getLatitude()));
        session.setLongitude(String.valueOf(location.getLongitude()));
        AppLogger.logDebug("Location : " + location.getLatitude() + "," + location.getLongitude());
        finishWithStatus();
    }

    private void finishWithStatus() {
        // The field is null when getSystemService itself threw, since it is assigned only on
        // success.
        if (locationManager != null) {
            // Cancels any pending single update, so no callback arrives after finish.
            locationManager.removeUpdates(this);
        }
        Intent intent = new Intent();
        intent.putExtra("status", "done");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Provider status changes are ignored.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
