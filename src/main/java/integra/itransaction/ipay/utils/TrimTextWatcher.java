/*
 * Text watcher that clears a field holding only "0" and trims leading or trailing spaces after
 * each change.
 */
package integra.itransaction.ipay.utils;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

final class TrimTextWatcher implements TextWatcher {

    final AppCompatEditText editText;

    TrimTextWatcher(AppCompatEditText trimEdt) {
        editText = trimEdt;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // matches needs the whole text to match, so only exactly "0" is cleared and "05" stays.
        if (Objects.requireNonNull(editText.getText()).toString().matches("^0")) {
            editText.setText("");
        }
        if (editText.getText().toString().startsWith(" ")) {
            // setText fires onTextChanged again; the nested call stops because the trimmed text no
            // longer starts or ends with a space.
            editText.setText(editText.getText().toString().trim());
        }
        if (editText.getText().toString().endsWith(" ")) {
            editText.setText(editText.getText().toString().trim());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
