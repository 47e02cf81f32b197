/*
 * Writes the date picked in a DatePickerDialog into MerchantOnBoarding: the shared calendar is
 * updated field by field, then formatted as dd/MM/yyyy into dobInput. Any failure is logged and
 * sent to CrashReporter instead of reaching the dialog.
 */
package integra.itransaction.ipay.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

class MerchantOnBoardingDatePickerListener implements DatePickerDialog.OnDateSetListener {

    final MerchantOnBoarding merchantOnBoarding;

    MerchantOnBoardingDatePickerListener(MerchantOnBoarding aThis) {
        this.merchantOnBoarding = aThis;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        try {
            merchantOnBoarding.calendar.set(Calendar.YEAR, year);
            // month arrives zero-based, as Calendar.MONTH expects, so picking 5 March 1990 gives
            // month 2 and the text 05/03/1990.
            merchantOnBoarding.calendar.set(Calendar.MONTH, month);
            merchantOnBoarding.calendar.set(Calendar.DAY_OF_MONTH, day);
            String myFormat = "dd/MM/yyyy";
            // A fixed English locale makes the output independent of the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
            merchantOnBoarding.dobInput.setText(sdf.format(merchantOnBoarding.calendar.getTime()));
        } catch (Exception e) {
            AppLogger.printStackTrace(e);
            CrashReporter.reportException(e);
        }
    }
}
