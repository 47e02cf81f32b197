package integra.itransaction.ipay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import integra.itransaction.ipay.activities.SplashScreen;
import integra.itransaction.ipay.application.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    @Test
    public void launcherStartsTheApplicationAndTheSplash() throws Exception {
        Activity launched = AppLauncher.startLauncher();
        assertNotNull("AppContext.onCreate ran", AppContext.instance);
        assertTrue(launched instanceof SplashScreen);
    }
}
