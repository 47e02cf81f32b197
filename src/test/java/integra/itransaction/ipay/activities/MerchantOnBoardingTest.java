/*
 * Fills the shared singletons that the earlier onboarding screens would fill, opens
 * MerchantOnBoarding, and drives validateSignUp and the request that RegisterMerchantTask builds
 * from the form. AppConfig, SessionStore and SessionState live for the whole process, so setUp()
 * rewrites every list the screen reads before each test. Whole values go in through setText,
 * characters through type() where per-key input filters matter, and spinner choices through
 * pick(). The main looper is idled after picks so that selection listeners have run before
 * validation.
 */
package integra.itransaction.ipay.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatEditText;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.application.SessionStore;
import integra.itransaction.ipay.handlers.SearchableSpinner;
import integra.itransaction.ipay.preferences.SessionState;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Opens the sign-up form with the lists that the onboarding chain (state list, branch list and
 * bank config) leaves in AppConfig, and drives its field checks.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantOnBoardingTest {

    /**
     * Twelve digits that validateSignUp accepts. The check-digit test uses the same digits with
     * only the last one changed, from 9 to 0.
     */
    private static final String VALID_AADHAAR = "532618479029";

    /**
     * The same singleton the screen reads. fillForm uses it to set the district list and to hand
     * the configured lists to pick().
     */
    private AppConfig appConfig;

    @Before
    public void setUp() {
        // The splash screen sets this; without it every onboarding screen closes in onResume.
        SessionState.getInstance().setPrintEnabled(true);
        appConfig = AppConfig.getInstance();
        appConfig.setStateList(new ArrayList<>(Arrays.asList("Karnataka", "Kerala")));
        // The branch list task keeps each branch's group id in SessionStore. The state ids are left
        // out, so picking a state sends no district request; the district list is handed to
        // districtResponse() as the district task does.
        SessionStore.configMap = new HashMap<>();
        // Each branch name maps back to its group id. Picking index 1 in fillForm selects the
        // second branch, which the request later sends as groupId 8.
        SessionStore.putReverseValue("MG Road", "7");
        SessionStore.putReverseValue("Jayanagar", "8");
        appConfig.setMerchantBranchList(new ArrayList<>(Arrays.asList("MG Road", "Jayanagar")));
        // Merchant categories and MCC codes are loaded too, as this configuration enables both.
        appConfig.setMerchantCategoryList(new ArrayList<>(Arrays.asList("Retail", "Others")));
        appConfig.setMccNames(new ArrayList<>(Arrays.asList("Grocery Stores", "Restaurants")));
        appConfig.setMccIds(new ArrayList<>(Arrays.asList("5411", "5812")));
        // Bounds for the account-number check: 8 digits is refused, 12 is accepted, and the field
        // keeps at most 18.
        appConfig.setMinAccountNumberLength(9);
        appConfig.setMaxAccountNumberLength(18);
    }

    private MerchantOnBoarding open() {
        MerchantOnBoarding screen = Robolectric.buildActivity(MerchantOnBoarding.class).setup().get();
        // Gives work the screen posts during creation 200 ms of simulated time to run before the
        // test looks at the screen.
        idle();
        return screen;
    }

    private static void idle() {
        // idleFor moves the simulated clock forward, so posts delayed by up to 200 ms run as well
        // as those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Types the text one key at a time, as the input filters see it from the keyboard. */
    private static void type(AppCompatEditText field, String text) {
        for (char c : text.toCharArray()) {
            // Appending one character at a time sends each one through the field's InputFilters
            // separately, as keystrokes would. setText instead passes the whole string in a single
            // filter call, which keepsWholeValuesSetAtOnce relies on.
            field.getText().append(c);
        }
    }

    /** Selects an entry the way restoreSavedData() does and lets the spinner report it. */
    private static void pick(MerchantOnBoarding screen, SearchableSpinner spinner, ArrayList<String> items, int pos) {
        // The position refers to this new adapter's list, so pos 1 on the branch list is the
        // second branch.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(screen, android.R.layout.simple_spinner_item, items);
        spinner.setAdapterAndSelection(pos, adapter);
        // An AdapterView reports a changed selection to its listener during layout. The layout
        // request followed by idle() is what lets the screen see the pick.
        spinner.requestLayout();
        idle();
    }

    @Test
    public void opensTheFormWithTheListsOfTheOnboardingChain() {
        MerchantOnBoarding screen = open();
        // Shows that the onResume check let the screen stay open.
        assertFalse(screen.isFinishing());
        // Every view init() and setButton() look up is present (a missing one would have thrown).
        assertNotNull(screen.registerButton);
        assertNotNull(screen.accountNoInput);
        assertNotNull(screen.fingerprintScanner);
        // init() returns early without the lists; here it ran to the end.
        assertNotNull(screen.yearSpinner.getAdapter());
        assertEquals(5, screen.businessVolumeSpinner.getCount());
        assertEquals(5, screen.titleSpinner.getCount());
    }

    @Test
    public void refusesAnAadhaarNumberWithAWrongCheckDigit() {
        MerchantOnBoarding screen = open();
        screen.aadhaarPart1Input.setText("5326");
        screen.aadhaarPart2Input.setText("1847");
        screen.aadhaarPart3Input.setText("9020");
        // The three parts join to twelve digits that differ from VALID_AADHAAR only in the last
        // one. Validation fails and leaves focus on the third part, which holds that digit.
        assertFalse(screen.validateSignUp(false));
        assertTrue(screen.aadhaarPart3Input.hasFocus());
    }

    /** A whole value committed at once (keyboard commit or draft restore) keeps its spaces and symbols. */
    @Test
    public void keepsWholeValuesSetAtOnce() {
        MerchantOnBoarding screen = open();
        // Each value is set in one call, so the filters judge it whole rather than character by
        // character.
        screen.businessNameInput.setText("Ravi Stores 2");
        screen.nameInput.setText("Ravi Kumar");
        screen.addressInput.setText("12/B Main Road");
        assertEquals("Ravi Stores 2", screen.businessNameInput.getText().toString());
        assertEquals("Ravi Kumar", screen.nameInput.getText().toString());
        assertEquals("12/B Main Road", screen.addressInput.getText().toString());
    }

    /** Fills every field that validateSignUp(false) requires, the account number aside. */
    private void fillForm(MerchantOnBoarding screen) {
        // VALID_AADHAAR is split four, four and four across the three parts, and the request later
        // sends them joined again.
        screen.aadhaarPart1Input.setText(VALID_AADHAAR.substring(0, 4));
        screen.aadhaarPart2Input.setText(VALID_AADHAAR.substring(4, 8));
        screen.aadhaarPart3Input.setText(VALID_AADHAAR.substring(8));
        screen.titleSpinner.setSelection(1);
        // Spinners are set by position. Sex at position 1 is what the request sends as gender M.
        screen.sexSpinner.setSelection(1);
        // The name, user id, address and business fields are typed, so their key-by-key filters
        // see the input as a user's keyboard would produce it.
        type(screen.nameInput, "Ravi Kumar");
        screen.mobileInput.setText("9876543210");
        type(screen.userIdInput, "ravi01");
        // Password and confirmation are equal, and the request test expects this same value as
        // loginPassword.
        screen.passwordInput.setText("abc12!x");
        screen.confirmPasswordInput.setText("abc12!x");
        type(screen.addressInput, "12 Main Road");
        screen.pinCodeInput.setText("560001");
        type(screen.commAddressInput, "12 Main Road");
        screen.commPinCodeInput.setText("560001");
        type(screen.businessNameInput, "Ravi Stores");
        type(screen.businessAddressInput, "14 Market Street");
        type(screen.businessCityInput, "Bengaluru");
        screen.businessPinInput.setText("560002");
        screen.businessVolumeSpinner.setSelection(2);
        // Index 0 picks the first state. Because no state ids are in SessionStore, the pick sends
        // no district request.
        pick(screen, screen.stateSpinner, appConfig.getStateList(), 0);
        // The district list arrives from the district request through districtResponse().
        appConfig.setDistrictList(new ArrayList<>(Arrays.asList("Bengaluru Urban", "Mysuru")));
        screen.districtResponse(true, null);
        // Index 0 of the district list is the district the request sends.
        pick(screen, screen.districtSpinner, appConfig.getDistrictList(), 0);
        // Index 1 is the second branch; its reverse value 8 becomes groupId.
        pick(screen, screen.branchSpinner, appConfig.getBranchList(), 1);
        // Index 0 of the cached items becomes msgCategory Retail in the request.
        pick(screen, screen.merchantCategorySpinner, appConfig.getCachedItems(), 0);
        // Index 1 of the MCC names. The request sends the id at the same index of the id list,
        // 5812, not the name.
        pick(screen, screen.mccSpinner, appConfig.getMccNameList(), 1);
        // The request carries this radio state as hasAccount true.
        screen.currentAcYesRadio.setChecked(true);
        screen.ifscInput.setText("ABCD0123456");
        // Lets listeners for the last spinner pick and radio change run before the caller
        // validates.
        idle();
    }

    @Test
    public void keepsTheAccountNumberWithinTheBankConfigLengths() {
        MerchantOnBoarding screen = open();
        fillForm(screen);
        // One digit under the minimum of 9.
        screen.accountNoInput.setText("12345678");
        assertFalse("8 digits is below the minimum of 9", screen.validateSignUp(false));
        assertTrue(screen.accountNoInput.hasFocus());

        // Twelve digits, which lies between the bounds of 9 and 18.
        screen.accountNoInput.setText("123456789012");
        assertTrue(screen.validateSignUp(false));

        // The field itself stops at the maximum length.
        screen.accountNoInput.setText("1234567890123456789012");
        // 22 digits go in and 18 are kept.
        assertEquals(18, screen.accountNoInput.getText().length());
    }

    @Test
    public void registrationRequestCarriesTheFormValues() throws Exception {
        MerchantOnBoarding screen = open();
        fillForm(screen);
        screen.accountNoInput.setText("123456789012");
        assertTrue(screen.validateSignUp(false));

        // buttonAction() hands these spinner and radio states to the task.
        RegisterMerchantTask task = new RegisterMerchantTask(screen,
                screen.businessVolumeSpinner.getSelectedItem().toString(),
                screen.sexSpinner.getSelectedItemPosition(), screen.titleSpinner.getSelectedItem().toString(),
                true, false, "Registration");
        // onPreExecute is called by hand rather than through execute(), so nothing runs on a
        // background thread. registerMerchant then builds the request, and the test parses
        // task.response as that request's JSON.
        task.onPreExecute();
        assertTrue(task.registerMerchant());
        JSONObject request = new JSONObject(task.response);
        assertEquals("ravi01", request.getString("username"));
        assertEquals("abc12!x", request.getString("loginPassword"));
        assertEquals("Ravi Kumar", request.getString("name"));
        assertEquals("8", request.getString("groupId"));
        JSONArray fields = request.getJSONArray("fields");
        // The three Aadhaar parts arrive joined into one twelve-digit value.
        assertEquals("532618479029", valueOf(fields, "aadharNumber"));
        assertEquals("123456789012", valueOf(fields, "accountNumber"));
        assertEquals("M", valueOf(fields, "gender"));
        assertEquals("Bengaluru Urban", valueOf(fields, "district"));
        assertEquals("true", valueOf(fields, "hasAccount"));
        assertEquals("Retail", valueOf(fields, "msgCategory"));
        // The MCC name picked is sent as its code.
        assertEquals("5812", valueOf(fields, "mcc"));
    }

    /**
     * Searches the fields array in order and returns the value of the first entry whose
     * internalName matches. It returns null when there is none, so the calling assertEquals shows
     * which field is absent.
     */
    private static String valueOf(JSONArray fields, String internalName) throws Exception {
        for (int i = 0; i < fields.length(); i++) {
            JSONObject field = fields.getJSONObject(i);
            if (internalName.equals(field.getString("internalName"))) {
                return field.getString("value");
            }
        }
        return null;
    }
}
