/*
 * Checks that a device-list reply parsed by IposWebserviceHandler while MerchantDeviceListActivity
 * is open replaces the list that screen shows. The activity starts from a one-device response
 * passed in the intent extra. A three-device reply then goes through a handler bound to that same
 * activity instance. AsyncTask work runs inline, and the main looper is drained before the
 * RecyclerView adapter is counted.
 */
package integra.itransaction.ipay.handlers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import integra.itransaction.ipay.activities.individual_merchant.device_management.MerchantDeviceListActivity;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.DeviceManagementResponse;
import integra.itransaction.ipay.preferences.SessionState;
import integra.ubi.aadhaarpay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * A device-list response that arrives while the device list is open replaces the list shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListRefreshTest {

    @Test
    public void refreshedDeviceListReachesTheOpenScreen() {
        SessionState.getInstance().setPrintEnabled(true);
        DeviceManagementResponse first = new Gson().fromJson("{\"ERRORCODE\":\"000\",\"OUTPUT\":["
                + "{\"devicecode\":\"356938035643809\",\"devicename\":\"Counter 1\",\"status\":\"ACTIVE\"}]}",
                DeviceManagementResponse.class);
        MerchantDeviceListActivity screen = Robolectric.buildActivity(MerchantDeviceListActivity.class,
                new Intent().putExtra("deviceManagementResponse", first)).setup().get();

        // Makes AsyncTask work run synchronously on the calling thread, so the parse is done when
        // parseMerchantDeviceListResponse returns; only results posted to the main thread still
        // wait.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new IposWebserviceHandler(screen).parseMerchantDeviceListResponse("{\"ERRORCODE\":\"000\",\"OUTPUT\":["
                + "{\"devicecode\":\"356938035643809\",\"devicename\":\"Counter 1\",\"status\":\"ACTIVE\"},"
                + "{\"devicecode\":\"490154203237518\",\"devicename\":\"Counter 2\",\"status\":\"ACTIVE\"},"
                + "{\"devicecode\":\"353918057812345\",\"devicename\":\"Counter 3\",\"status\":\"BLOCKED\"}]}");

        // Runs what the parse posted to the main thread; without it the adapter could still hold
        // the single device from the intent.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // All three reply entries count, the BLOCKED one included, so the count goes from 1 to 3.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
