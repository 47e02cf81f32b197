/*
 * Drives the input checks of the PIN-creation, forgot-password and change-password screens by
 * setting their fields directly and calling each screen's validation method. For each rule it
 * checks one refused value and one accepted value.
 */
package integra.itransaction.ipay.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinAndPasswordRulesTest {

    /**
     * PIN and confirmation are set to the same value, so only the PIN rules decide the result. The
     * proceed button is passed as the view a click would supply.
     */
    private static boolean pinAccepted(CreatePIN screen, String pin) {
        screen.pinEditText.setText(pin);
        screen.confirmPinEditText.setText(pin);
        return screen.validatePin(screen.proceedButton);
    }

    /** CreatePIN refuses a repeated digit and a run and accepts a PIN that is neither. */
    @Test
    public void createPinRefusesWeakPins() {
        CreatePIN screen = Robolectric.buildActivity(CreatePIN.class).setup().get();

        assertFalse(pinAccepted(screen, "1111"));
        assertFalse(pinAccepted(screen, "1234"));
        assertTrue(pinAccepted(screen, "4829"));
    }

    /** ForgotPassword wants a digit, a lowercase letter and a symbol in 6 to 12 characters. */
    @Test
    public void forgotPasswordRefusesAPasswordWithoutDigitOrSymbol() {
        Intent intent = new Intent().putExtra("principal", "merchant01").putExtra("principalType", "USER");
        ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class, intent).setup().get();
        // The OTP is filled so that the password rules are the only thing that can fail.
        screen.otpEditText.setText("482913");

        // Eight lowercase letters: the length is within range, but there is no digit or symbol.
        screen.newPasswordEditText.setText("abcdefgh");
        screen.confirmPasswordEditText.setText("abcdefgh");
        assertFalse(screen.validateInputs());

        // Six characters with a digit and a symbol, the shortest length this screen accepts.
        screen.newPasswordEditText.setText("abc1!x");
        screen.confirmPasswordEditText.setText("abc1!x");
        assertTrue(screen.validateInputs());
    }

    /** ChangePassword needs 8 to 15 characters: a password that ForgotPassword would take is refused. */
    @Test
    public void changePasswordRefusesAShortPassword() {
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        // The old password and security answer are filled so that only the new password decides
        // the result.
        screen.oldPasswordField.setText("old1!pass");
        screen.securityAnswerField.setText("blue");

        // Six characters pass the forgot-password rule but fall below this screen's minimum of 8.
        screen.newPasswordField.setText("abc1!x");
        screen.confirmPasswordField.setText("abc1!x");
        assertFalse(screen.validateInputs());

        // Eight characters with digits and a symbol, exactly at the lower bound.
        screen.newPasswordField.setText("abcd123!");
        screen.confirmPasswordField.setText("abcd123!");
        assertTrue(screen.validateInputs());
    }
}
