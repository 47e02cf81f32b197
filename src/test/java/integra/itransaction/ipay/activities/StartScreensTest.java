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
import integra.itransaction.ipay.preferences.SessionState;
import integra.ubi.aadhaarpay.R;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * LoginScreen asks Firebase Instance ID for the push token. On a device the build's Firebase
     * configuration starts FirebaseApp; here the test gives it options of its own making.
     */
    @Before
    public void startFirebase() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                    .setApplicationId("1:100000000000:android:0000000000000000")
                    .setProjectId("start-screens-test")
                    .setApiKey("AIza" + "A".repeat(35))
                    .build());
        }
    }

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
        session.setGridItems(login.setHomeMenuList());
        session.setLastCustomerName("Test Merchant");
        session.setLastToken("MID0001");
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
    }

    /** When the merchant fetch finds the device unmapped, answering Yes opens the device update (mapping) screen. */
    @Test
    public void unmappedDeviceLeadsToDeviceUpdate() {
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
    }
}
