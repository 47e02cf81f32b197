/*
 * Opens merchant device, operator, corporate and UPI QR screens under Robolectric and checks what
 * they show, and also tests the outlet list adapter and the BMP print encoder on their own.
 * Screens are built through ActivityController with intents whose extras come from JSON parsed by
 * Gson, and ShadowDialog's latest dialog is the sign that a screen hit an error on open. After
 * clicks the main looper is idled so posted work has run before anything is read. The two UPI
 * tests share dynamicUpiQrContent, which fills the form, follows the intent it starts into
 * DynamicUPIQrActivity and decodes the drawn QR with ZXing. The SessionState singleton carries the
 * print flag and merchant info that the screens are opened with.
 */
package integra.itransaction.ipay.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import integra.itransaction.ipay.activities.corporate_merchant.CorporateMerchantMenu;
import integra.itransaction.ipay.activities.corporate_merchant.DeviceList;
import integra.itransaction.ipay.activities.corporate_merchant.DeviceRegistration;
import integra.itransaction.ipay.activities.individual_merchant.device_management.MerchantDeviceListActivity;
import integra.itransaction.ipay.activities.individual_merchant.operator_management.OperatorRegistration;
import integra.itransaction.ipay.activities.upi_qr.DynamicUPIQrActivity;
import integra.itransaction.ipay.activities.upi_qr.GenerateDynamicUPIQrActivity;
import integra.itransaction.ipay.adapter.OutletListAdapter;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.model.corporate_merchant.OutletDetails;
import integra.itransaction.ipay.model.corporate_merchant.corporate_login_response.CorporateDetail;
import integra.itransaction.ipay.model.ipos_pojo.GetInformationResp;
import integra.itransaction.ipay.model.mms_pojo.merchant_device_management.DeviceManagementResponse;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.utils.BitDepth;
import integra.itransaction.ipay.utils.BmpEncoder;
import integra.ubi.aadhaarpay.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Opens the device, operator, corporate and UPI QR screens with the extras their callers pass, and
 * checks that each finds every view it looks up (a missing or mistyped view ends in the screen's
 * error dialog). GenerateBharatQr is opened by BharatQrPayloadTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantQrScreensTest {

    /**
     * Runs before every test, so each screen is opened with the flag already set in the
     * SessionState singleton.
     */
    @Before
    public void setUp() {
        // The splash screen sets this flag; without it checkMemory closes the screens in onResume.
        SessionState.getInstance().setPrintEnabled(true);
    }

    @Test
    public void deviceListShowsTheDevicesOfTheResponse() {
        // Two devices, one ACTIVE and one BLOCKED, so the adapter count of 2 below shows that a
        // device is listed whatever its status.
        DeviceManagementResponse response = new Gson().fromJson("{\"ERRORCODE\":\"000\",\"OUTPUT\":["
                + "{\"devicecode\":\"356938035643809\",\"devicename\":\"Counter 1\",\"devicemodel\":\"M1\",\"status\":\"ACTIVE\"},"
                + "{\"devicecode\":\"490154203237518\",\"devicename\":\"Counter 2\",\"devicemodel\":\"M2\",\"status\":\"BLOCKED\"}]}",
                DeviceManagementResponse.class);
        // The response travels as an extra under this key, so DeviceManagementResponse has to be
        // Serializable or Parcelable for putExtra to take it.
        Intent intent = new Intent().putExtra("deviceManagementResponse", response);
        MerchantDeviceListActivity screen = Robolectric.buildActivity(MerchantDeviceListActivity.class, intent).setup().get();

        // A null latest dialog means the error dialog never appeared; any other dialog shown on
        // open would also fail this check.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(screen.isFinishing());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // One adapter item per OUTPUT entry: 2 entries give 2 items.
        assertEquals(2, list.getAdapter().getItemCount());
        BottomNavigationView nav = screen.findViewById(R.id.bottom_device_navigation);
        assertNotNull(nav.getMenu().findItem(R.id.add_device));
    }

    /** Answering "No" to the logout question on the corporate device list leaves the session as it was. */
    @Test
    public void declinedLogoutKeepsTheSession() {
        DeviceList screen = Robolectric.buildActivity(DeviceList.class).setup().get();
        // Set after setup, so the value checked later is the one present when logout is chosen,
        // whatever the screen did while opening.
        SessionStore.sessionUserId = "ravi01";
        ((BottomNavigationView) screen.findViewById(R.id.bottom_device_navigation)).setSelectedItemId(R.id.logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs anything the click posted to the main looper before the session is checked, so
        // deferred logout work would show up in the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ravi01", SessionStore.sessionUserId);
    }

    /** With the FP type list open, the screen's state can be written as the system does on stop; the list rebuilt from it closes on a pick. */
    @Test
    public void fpTypeListSurvivesSavingTheScreen() {
        ActivityController<DeviceRegistration> controller = Robolectric.buildActivity(DeviceRegistration.class).setup();
        // A single ACTION_UP at (0, 0), with no ACTION_DOWN before it, is enough to reach the
        // field's touch handling.
        controller.get().findViewById(R.id.fp_type_value).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Lets the list dialog finish showing before the screen's state is saved.
        shadowOf(Looper.getMainLooper()).idle();

        Bundle saved = new Bundle();
        // Pause, save, stop is the order the system uses when a screen goes to the background, so
        // the bundle holds what the open list adds at that point.
        controller.pause().saveInstanceState(saved).stop();
        Parcel parcel = Parcel.obtain();
        // Writing the bundle to a parcel marshals every value in it; a value Android cannot parcel
        // throws here, as it would when the system keeps the state.
        saved.writeToParcel(parcel, 0);
        // Only the write is checked; the parcel is released without being read back.
        parcel.recycle();

        // A fresh screen built from the same bundle; setup(saved) hands it to onCreate and
        // onRestoreInstanceState.
        Robolectric.buildActivity(DeviceRegistration.class).setup(saved);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog list = ShadowDialog.getLatestDialog();
        // Clicks the first row of the list shown by the restored screen; that pick must dismiss
        // the dialog.
        shadowOf((ListView) list.findViewById(R.id.listItems)).performItemClick(0);
        assertFalse(list.isShowing());
    }

    @Test
    public void operatorRegistrationOpensInRegisterMode() {
        OperatorRegistration screen = Robolectric.buildActivity(OperatorRegistration.class).setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        // With no extras passed, a visible Aadhaar field and a register item are what this test
        // takes as register mode.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.aadhaar_number).getVisibility());
        BottomNavigationView nav = screen.findViewById(R.id.bottom_operator_reg_update_navigation);
        assertNotNull(nav.getMenu().findItem(R.id.register));
    }

    @Test
    public void corporateMenuShowsTheCorporateDetailThenStopsAtTheNativeLibrary() {
        CorporateDetail detail = new Gson().fromJson("{\"corporateId\":\"CORP7781\",\"corporateName\":\"Kiran Foods\","
                + "\"gender\":\"M\",\"address\":\"12 Mill Road\",\"city\":\"Pune\",\"state\":\"MH\"}", CorporateDetail.class);
        Intent intent = new Intent().putExtra("corporateDetail", detail);
        ActivityController<CorporateMerchantMenu> controller = Robolectric.buildActivity(CorporateMerchantMenu.class, intent);

        // The outlet request is stored through the native "hash" library, which this build doesn't have.
        assertThrows(LinkageError.class, controller::setup);
        // get() still returns the activity that was created before setup threw, with its views
        // filled up to that point.
        CorporateMerchantMenu screen = controller.get();
        assertEquals("CORP7781", ((TextView) screen.findViewById(R.id.corporate_id_value)).getText().toString());
        // Address, city and state are joined with " , ": 12 Mill Road, Pune and MH give the text
        // expected here.
        assertEquals("12 Mill Road , Pune , MH", ((TextView) screen.findViewById(R.id.corporate_address_value)).getText().toString());
    }

    /** An active outlet that came without a name gets its row with its status; the list does not crash. */
    @Test
    public void outletListShowsAnActiveOutletThatHasNoName() {
        OutletDetails outlet = new OutletDetails();
        outlet.setOutletId("OUT7781");
        outlet.setOutletStatus("Active");
        // The click callback does nothing; only binding a row is checked.
        RecyclerView.Adapter adapter = new OutletListAdapter(Collections.singletonList(outlet), chosen -> { });
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(
                new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)), 0);
        adapter.onBindViewHolder(row, 0);

        assertEquals("Active", ((TextView) row.itemView.findViewById(R.id.status)).getText().toString());
        // OUT7781 is expected back as Out7781, with only the first letter kept upper case.
        assertEquals("Out7781", ((TextView) row.itemView.findViewById(R.id.outlet_id)).getText().toString());
    }

    @Test
    public void dynamicUpiQrTurnsAmountAndNoteIntoAQrBitmap() throws Exception {
        // One call fills the form, follows its intent and decodes the QR, so these checks read the
        // payload a payer's scanner would see.
        String content = dynamicUpiQrContent("150", "Tea");
        assertTrue(content, content.startsWith("upi://pay?"));
        // The ampersand on each side shows that am sits between other parameters, neither first
        // nor last.
        assertTrue(content, content.contains("&am=150&"));
        assertTrue(content, content.contains("&tn=Tea&"));
    }

    /** A note with spaces and "&" reaches the payer's app whole, as one percent-encoded tn value. */
    @Test
    public void dynamicUpiQrEncodesTheNote() throws Exception {
        String content = dynamicUpiQrContent("150", "Tea & cake");
        // A space becomes %20 and & becomes %26, so "Tea & cake" gives Tea%20%26%20cake; an
        // unencoded & would end tn after "Tea".
        assertTrue(content, content.contains("&tn=Tea%20%26%20cake&"));
    }

    /** The QR print encoder at 24-bit depth writes each pixel's blue, green and red bytes, in that order. */
    @Test
    public void printEncoderKeepsEachColourChannelAt24Bit() {
        // One row of 240 pixels: 240 × 3 bytes = 720, already a multiple of four, so a BMP row
        // needs no padding and the expected length is pixel bytes only.
        Bitmap bitmap = Bitmap.createBitmap(240, 1, Bitmap.Config.ARGB_8888);
        // ARGB 0xFF112233 is alpha FF, red 11, green 22 and blue 33, so the first three bytes are
        // expected as 33, 22, 11.
        bitmap.eraseColor(0xFF112233);
        byte[] data = new BmpEncoder().encode(bitmap, BitDepth.BITMAP_24_BIT_COLOR);
        assertEquals(720, data.length);
        // Every channel value is below 0x80, so the signed byte equals the int constant it is
        // compared with.
        assertEquals(0x33, data[0]);
        assertEquals(0x22, data[1]);
        assertEquals(0x11, data[2]);
    }

    /** Fills the dynamic UPI QR form, opens the QR screen it starts and decodes the shown QR. */
    private static String dynamicUpiQrContent(String amount, String note) throws Exception {
        GenerateDynamicUPIQrActivity form = Robolectric.buildActivity(GenerateDynamicUPIQrActivity.class).setup().get();
        // The form must open without the error dialog before anything is typed into it.
        assertNull(ShadowDialog.getLatestDialog());
        // Reported as on before the form is used, so any Bluetooth check made by either screen
        // finds the adapter enabled.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        ((EditText) form.findViewById(R.id.amount_value)).setText(amount);
        ((EditText) form.findViewById(R.id.txn_purpose_value)).setText(note);
        // The click only records the start in the shadow; the QR screen is built by hand from that
        // same intent below, which keeps the extras the form put on it.
        form.findViewById(R.id.generate_qr).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(DynamicUPIQrActivity.class.getName(), next.getComponent().getClassName());

        GetInformationResp merchant = new GetInformationResp();
        merchant.setOUTLETNAME("Kiran Tea Stall");
        // Stored in the SessionState singleton before the QR screen is built, so the merchant info
        // is present when that screen opens.
        SessionState.getInstance().setMerchantInfo(merchant);
        DynamicUPIQrActivity qrScreen = Robolectric.buildActivity(DynamicUPIQrActivity.class, next).setup().get();
        // Lets posted work run, so the image view holds its bitmap when it is read.
        shadowOf(Looper.getMainLooper()).idle();

        ImageView image = qrScreen.findViewById(R.id.dynamic_upi_qr_img);
        // The QR is expected as a BitmapDrawable; any other drawable fails the cast.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels yields one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white; decode throws if no QR is
        // found, which fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
