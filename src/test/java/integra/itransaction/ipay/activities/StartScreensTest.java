package integra.itransaction.ipay.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import integra.itransaction.ipay.AppLauncher;
import integra.itransaction.ipay.application.AppContext;
import integra.itransaction.ipay.iso.IsoXmlPackager;
import integra.itransaction.ipay.network.RequestTask;
import integra.itransaction.ipay.preferences.SessionState;
import integra.itransaction.ipay.utils.AppUtils;
import integra.ubi.aadhaarpay.R;

import org.jpos.iso.ISOMsg;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /** The manifest's launcher intent opens SplashScreen, whose own lookups and the merchant-type sheet find their views. */
    @Test
    public void launcherOpensSplashWithItsViews() throws Exception {
        Activity started = AppLauncher.startLauncher();

        assertNotNull("AppContext.onCreate ran", AppContext.instance);
        assertTrue(started instanceof SplashScreen);
        SplashScreen splash = (SplashScreen) started;
        assertTrue(splash.findViewById(R.id.parent_layout) instanceof LinearLayoutCompat);
        assertNotNull(splash.logoView);
        assertEquals(splash.getString(R.string.app_name), splash.appNameView.getText().toString());
        assertTrue(splash.versionView.getText().toString().startsWith(splash.getString(R.string.version)));
        assertNotNull(splash.individualRadio);
        assertNotNull(splash.rememberChoice);
    }

    /** With the current flags LoginScreen shows the user id / password login with its bottom navigation. */
    @Test
    public void loginScreenFindsItsViews() {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();

        assertNotNull(login.usernameField);
        assertNotNull(login.passwordField);
        assertNotNull(login.usernameLayout);
        assertNotNull(login.radioGroup);
        assertNotNull(login.signUpButton);
        assertNotNull(login.loginButton);
        assertNotNull(login.aadhaarLoginButton);
        assertNotNull(login.forgotPasswordText);
        BottomNavigationView navigation = login.findViewById(R.id.navigation);
        assertNotNull(navigation.getMenu().findItem(R.id.config));
        assertNotNull(navigation.getMenu().findItem(R.id.logout));
        assertNull("no error dialog", ShadowDialog.getLatestDialog());
    }

    /** HomeScreen, after a login has left the grid, the merchant and the fetched flag, fills its drawer, header, counts and grid. */
    @Test
    public void homeScreenShowsWhatTheLoginLeft() {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        SessionState session = SessionState.getInstance();
        session.setPrintEnabled(true);
        session.setGridItems(login.setHomeMenuList());
        session.setBcName("Test Merchant");
        session.setBcId("MID0001");
        LoginScreen.isMerchantDetailsFetched = true;

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();

        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertEquals(session.getGridItems().size(), drawer.getMenu().getItem(0).getSubMenu().size());
        assertEquals("Test Merchant", home.merchantNameView.getText().toString());
        assertEquals("MID0001", home.merchantCodeView.getText().toString());
        assertNotNull(home.merchantPhotoView);
        GridView grid = home.findViewById(R.id.gridView1);
        assertEquals(session.getGridItems().size(), grid.getAdapter().getCount());
        assertTrue(home.findViewById(R.id.cardview_trans_status) instanceof CardView);
        assertEquals("0", home.successCountView.getText().toString());
        View item = grid.getAdapter().getView(0, null, grid);
        assertTrue(item.findViewById(R.id.item_text) instanceof AppCompatTextView);
        assertTrue(item.findViewById(R.id.item_image) instanceof AppCompatImageView);
        // A cell handed back for reuse shows the item of its new position.
        View reused = grid.getAdapter().getView(1, item, grid);
        assertEquals(session.getGridItems().get(1).getGridViewNameInLanguage(),
                ((AppCompatTextView) reused.findViewById(R.id.item_text)).getText().toString());
    }

    /** Takes the request that TransactionHandler hands to the socket task, which then has nothing to send. */
    @Implements(RequestTask.class)
    public static class SentRequest {
        static byte[] data;

        @Implementation
        protected void setRequestData(byte[] requestData) {
            data = requestData;
        }
    }

    /** Plays the RD service: opens the RDActivity that the screen started and answers its request with these extras. */
    private static void rdServiceReplies(Activity screen, String... extras) {
        RDActivity rd = Robolectric.buildActivity(RDActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        Intent reply = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            reply.putExtra(extras[i], extras[i + 1]);
        }
        shadowOf(rd).receiveResult(shadowOf(rd).getNextStartedActivityForResult().intent, Activity.RESULT_OK, reply);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** PID data whose Resp element is closed by an explicit end tag and carries errCode 0 counts as a good capture. */
    @Test
    public void acceptsPidDataWithAnExplicitRespEndTag() throws Exception {
        RDActivity rd = Robolectric.buildActivity(RDActivity.class).get();
        assertTrue(rd.parsePidData("<PidData><Resp errCode=\"0\" errInfo=\"Success\"></Resp></PidData>"));
    }

    /**
     * When the merchant fetch finds the device unmapped, answering Yes opens the device update (mapping) screen;
     * after the fingerprint its ISO request carries the device id and what was entered in field 125.
     */
    @Test
    @Config(shadows = SentRequest.class, instrumentedPackages = "integra.itransaction.ipay.network")
    public void unmappedDeviceLeadsToDeviceUpdate() throws Exception {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        login.mDeviceMapping();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(login).getNextStartedActivity();
        while (next != null && !DeviceUpdation.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull(next);

        DeviceUpdation screen = Robolectric.buildActivity(DeviceUpdation.class, next).setup().get();
        rdServiceReplies(screen, "RD_SERVICE_INFO", "<RDService status=\"READY\"/>", "DEVICE_INFO", "<DeviceInfo dc=\"dc-1234\"/>");
        screen.accountNoField.setText("1234567890");
        screen.mobileNoField.setText("9876543210");
        screen.aadhaarPart1.setText("2341");
        screen.aadhaarPart2.setText("2341");
        screen.aadhaarPart3.setText("2346");
        // What the location result calls once latitude and longitude are stored.
        screen.submitDetails();
        rdServiceReplies(screen, "PID_DATA", "<PidData><Resp errCode=\"0\" errInfo=\"ok\"/>"
                + "<DeviceInfo dpId=\"DP.TEST\" rdsId=\"RDS.TEST\" rdsVer=\"1.0.4\" dc=\"dc-1234\" mi=\"MI01\" mc=\"TUM=\"/>"
                + "<Skey ci=\"20301231\">U0tFWQ==</Skey><Hmac>SE1BQw==</Hmac><Data type=\"X\">UElE</Data></PidData>");

        IsoXmlPackager packager = new IsoXmlPackager();
        packager.readFile(screen.getAssets().open("basic.xml"));
        ISOMsg sent = new ISOMsg();
        sent.setPackager(packager);
        sent.unpack(SentRequest.data);
        assertEquals(AppUtils.getDeviceId2(screen) + "|1234567890|9876543210|234123412346", sent.getString(125));
    }
}
