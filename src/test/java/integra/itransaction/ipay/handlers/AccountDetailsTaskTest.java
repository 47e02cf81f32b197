/*
 * Drives one reply through BankConfigListener, with OnboardingHandler's static flags set so that
 * only the bank configuration step remains. Background tasks run inline, and the main looper is
 * idled so posted results are handled before the flag, the AppConfig lengths and the started
 * activity are read.
 */
package integra.itransaction.ipay.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import integra.itransaction.ipay.activities.MerchantOnBoarding;
import integra.itransaction.ipay.application.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The bank configuration step of the sign-up chain: a MEMBER_FOUND reply reaches
 * AccountDetailsTask through BankConfigListener, which keeps the account lengths for the form,
 * and the chain goes on to the next step.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTaskTest {

    @Test
    public void bankConfigReplyKeepsTheAccountLengthsAndTheChainGoesOn() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Set after the activity is built, so only tasks the listener starts run inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The steps around this one are done, so the chain's next step is the sign-up form.
        OnboardingHandler.resetFlags();
        OnboardingHandler.configLoaded = OnboardingHandler.stateListFetched = OnboardingHandler.branchListFetched = true;
        OnboardingHandler.categoryFetched = OnboardingHandler.mccFetched = true;

        // Fields arrive as internalName and value pairs. minAccNoLen 9 and maxAccNoLen 18 are what
        // AppConfig must report afterwards.
        new BankConfigListener(new OnboardingHandler(screen), "Sign Up").log("{\"memberLoadStatus\":\"MEMBER_FOUND\",\"fields\":["
                + "{\"internalName\":\"branchId\",\"value\":\"12\"},{\"internalName\":\"accNumLength\",\"value\":\"14\"},"
                + "{\"internalName\":\"cardNumLengh\",\"value\":\"16\"},{\"internalName\":\"minAccNoLen\",\"value\":\"9\"},"
                + "{\"internalName\":\"maxAccNoLen\",\"value\":\"18\"}]}");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(OnboardingHandler.bankConfigFetched);
        AppConfig appConfig = AppConfig.getInstance();
        assertEquals(9, appConfig.getMinAccountLength());
        assertEquals(18, appConfig.getMaxAccountLength());
        // With the bank step marked done, the chain starts MerchantOnBoarding next.
        assertEquals(MerchantOnBoarding.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
