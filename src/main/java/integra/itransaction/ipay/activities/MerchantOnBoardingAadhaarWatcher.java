/*
 * Guards the Aadhaar entry on MerchantOnBoarding as the watched field changes: a full
 * four-character field moves focus to the name input, an empty one steps back to part 2, and once
 * part 3 holds four characters the three parts are joined and checked with AadhaarValidator. A
 * failed check shows a snackbar, sets an error on part 3 and keeps focus there.
 */
package integra.itransaction.ipay.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import integra.itransaction.ipay.utils.AadhaarValidator;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class MerchantOnBoardingAadhaarWatcher implements TextWatcher {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingAadhaarWatcher(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 4) {
            merchantOnBoarding.nameInput.requestFocus();
        }
        if (s.length() == 0) {
            merchantOnBoarding.aadhaarPart2Input.requestFocus();
            merchantOnBoarding.aadhaarPart2Input.setSelection(merchantOnBoarding.aadhaarPart2Input.getText().length());
        }
        // Part 3 is read directly, not through s, so an empty part 3 also sends focus to part 2
        // with the cursor after its text.
        if (merchantOnBoarding.aadhaarPart3Input.getText().toString().length() == 0) {
            merchantOnBoarding.aadhaarPart2Input.requestFocus();
            merchantOnBoarding.aadhaarPart2Input.setSelection(merchantOnBoarding.aadhaarPart2Input.getText().length());
        } else if (merchantOnBoarding.aadhaarPart3Input.getText().toString().length() == 4) {
            // Joining "1234", "5678" and "9012" gives one twelve-character string; only a valid
            // result lets focus reach the name input.
            if (AadhaarValidator.isValid(merchantOnBoarding.aadhaarPart1Input.getText().toString() + merchantOnBoarding.aadhaarPart2Input.getText().toString() + merchantOnBoarding.aadhaarPart3Input.getText().toString())) {
                merchantOnBoarding.nameInput.requestFocus();
            } else {
                DialogHelper.showSnackbar(merchantOnBoarding.aadhaarPart1Input, merchantOnBoarding.getString(R.string.invalid_aadhaar), Toast.LENGTH_LONG);
                merchantOnBoarding.aadhaarPart3Input.setError(merchantOnBoarding.getString(R.string.invalid_aadhaar));
                merchantOnBoarding.aadhaarPart3Input.requestFocus();
            }
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}
