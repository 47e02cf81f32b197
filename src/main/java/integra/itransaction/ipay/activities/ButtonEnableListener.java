/*
 * Mirrors a compound button's checked state onto a login MaterialButton's enabled state, so the
 * button can be pressed only while the box is checked.
 */
package integra.itransaction.ipay.activities;

import android.widget.CompoundButton;

import com.google.android.material.button.MaterialButton;

class ButtonEnableListener implements CompoundButton.OnCheckedChangeListener
{
    final LoginScreen screen;
    final MaterialButton button;

    ButtonEnableListener(LoginScreen instance, MaterialButton btn)
    {
        screen = instance;
        button = btn;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        // Only the enabled state changes here; the text colour is left as it is.
        if (isChecked)
            button.setEnabled(true);
        else
            button.setEnabled(false);
    }
}
