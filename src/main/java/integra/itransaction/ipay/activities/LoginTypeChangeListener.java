/*
 * Reconfigures LoginScreen's single username field to match the chosen login type: user id, email
 * or mobile number. Each branch sets the hint, makes the field visible, clears any typed text,
 * sets the keyboard type and caps the length, so switching types never carries over a value typed
 * for another type.
 */
package integra.itransaction.ipay.activities;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.RadioGroup;

import integra.ubi.aadhaarpay.R;

class LoginTypeChangeListener implements RadioGroup.OnCheckedChangeListener
{
    final LoginScreen screen;

    LoginTypeChangeListener(LoginScreen instance)
    {
        screen = instance;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
    {
        // User id: plain text, at most 12 characters.
        if (checkedId == R.id.user_id)
        {
            screen.usernameLayout.setHint(screen.getString(R.string.user_id));
            screen.usernameField.setVisibility(View.VISIBLE);
            screen.usernameField.setText("");
            screen.usernameField.setInputType(InputType.TYPE_CLASS_TEXT);
            // setFilters replaces the whole filter array, so the previous type's length cap does
            // not stay in force.
            screen.usernameField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
        }
        // These are separate ifs rather than else-if, but the ids are distinct, so at most one
        // branch runs; an id matching none leaves the field unchanged.
        if (checkedId == R.id.email)
        {
            screen.usernameLayout.setHint(screen.getString(R.string.email_id));
            screen.usernameField.setVisibility(View.VISIBLE);
            screen.usernameField.setText("");
            // Email: text with the email address variation, at most 40 characters.
            screen.usernameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            InputFilter.LengthFilter filter = new InputFilter.LengthFilter(40);
            InputFilter[] filters = { filter };
            screen.usernameField.setFilters(filters);
        }
        if (checkedId == R.id.mobile_no)
        {
            screen.usernameLayout.setHint(screen.getString(R.string.mobile_number));
            screen.usernameField.setVisibility(View.VISIBLE);
            screen.usernameField.setText("");
            // Mobile number: numeric keyboard, at most 10 characters.
            screen.usernameField.setInputType(InputType.TYPE_CLASS_NUMBER);
            screen.usernameField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
        }
    }
}
