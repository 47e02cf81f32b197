/*
 * Prepares a granted fine-location permission, an enabled GPS provider and a known last location,
 * then opens the location screen. It checks both the result handed back to the caller and the
 * coordinates left in the shared SessionState singleton.
 */
package integra.itransaction.ipay.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import integra.itransaction.ipay.preferences.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleLocationServiceTest {

    /** The fix from LocationManager ends up where the login and device screens read latitude and longitude. */
    @Test
    public void storesTheLocationAndReportsDone() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission, the provider state and the simulated location are all set before the
        // activity is built, because the result is checked straight after setup() and nothing is
        // idled in between.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9716);
        fix.setLongitude(77.5946);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        GoogleLocationService service = Robolectric.buildActivity(GoogleLocationService.class).setup().get();

        assertEquals(Activity.RESULT_OK, shadowOf(service).getResultCode());
        assertEquals("done", shadowOf(service).getResultIntent().getStringExtra("status"));
        // The coordinates are compared as strings, so the way the stored text is formatted, here
        // the plain decimal form of each double, is part of what is checked.
        assertEquals("12.9716", SessionState.getInstance().getLatitude());
        assertEquals("77.5946", SessionState.getInstance().getLongitude());
    }
}
