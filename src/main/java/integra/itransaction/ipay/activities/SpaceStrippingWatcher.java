/*
 * Strips every space from a LoginScreen edit text as soon as it is typed or pasted, then moves the
 * cursor to the end.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

class SpaceStrippingWatcher implements TextWatcher
{
    final LoginScreen screen;
    final AppCompatEditText editText;

    SpaceStrippingWatcher(LoginScreen instance, AppCompatEditText object)
    {
        screen = instance;
        editText = object;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // Only the space character is removed; tabs and other whitespace stay.
        String filteredText = editable.toString().replaceAll(" ", "");
        // setText fires this watcher again; on that pass the text has no spaces, so the check
        // fails and the recursion stops.
        if (!editable.toString().equals(filteredText))
        {
            editText.setText(filteredText);
            // The cursor always goes to the end, even when the space was removed mid-text.
            editText.setSelection(filteredText.length());
        }
    }
}
