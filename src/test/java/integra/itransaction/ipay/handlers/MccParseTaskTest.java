/*
 * Runs two OnboardingHandler parse steps synchronously by calling their task bodies directly on
 * the test thread, with no executor or looper involved. The MCC test reads both sorted lists back
 * from the AppConfig singleton. The category test checks only the boolean its parse returns.
 */
package integra.itransaction.ipay.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import integra.itransaction.ipay.application.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The MCC list step of the onboarding chain: the names are sorted for the spinner, and each code
 * must stay at the position of its name (the onboarding screens read both lists by position).
 */
@RunWith(RobolectricTestRunner.class)
public class MccParseTaskTest {

    @Test
    public void keepsEachMccCodeBesideItsNameWhenSorting() {
        // Built on the application context; only parsing runs, so no activity is needed.
        OnboardingHandler handler = new OnboardingHandler(RuntimeEnvironment.getApplication());
        String response = "{\"respCode\":\"POSSIBLE_VALUES_FOUND_SUCCESS\",\"respDes\":\"ok\",\"possValues\":["
                + "{\"id\":\"5812\",\"value\":\"Restaurants\"},"
                + "{\"id\":\"5411\",\"value\":\"Grocery Stores\"},"
                + "{\"id\":\"5999\",\"value\":\"Miscellaneous Retail\"}]}";

        // doInBackground is called directly; true means the reply was read and both lists were
        // filled.
        assertTrue(new MccParseTask(new MccCallback(handler, "MCC"), response).doInBackground());

        AppConfig appConfig = AppConfig.getInstance();
        assertEquals(Arrays.asList("Grocery Stores", "Miscellaneous Retail", "Restaurants"), appConfig.getMccNameList());
        // Traced: the reply pairs Restaurants with 5812, Grocery Stores with 5411 and
        // Miscellaneous Retail with 5999. Sorting the names moves the codes to 5411, 5999, 5812,
        // not the reply order 5812, 5411, 5999.
        assertEquals(Arrays.asList("5411", "5999", "5812"), appConfig.getMccCodeList());
    }

    /** The category list step fails through its own error path, not a crash, on a reply without respCode. */
    @Test
    public void categoryReplyWithoutRespCodeFailsTheStep() {
        OnboardingHandler handler = new OnboardingHandler(RuntimeEnvironment.getApplication());
        CategoryListTask task = new CategoryListTask(new CategoryListLoader(handler, "Category"), "{\"possValues\":[]}");

        // The empty argument array plays no part; the outcome depends only on the reply passed to
        // the constructor.
        assertFalse(task.parseMerchantCategories(new String[0]));
    }
}
