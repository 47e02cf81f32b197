/*
 * Click handler for corporate login. When validateCorporateLogin passes, it reads the corporate
 * username and password fields and hands both strings to dialogHandler.corporateAdminSignIn.
 * Failures, including a field whose text is null, are logged and reported. They are then shown in
 * a dialog whose OK button finishes the screen.
 */
package integra.itransaction.ipay.activities;

import android.view.View;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import java.util.Objects;

class CorporateLoginClickListener implements View.OnClickListener {
final LoginScreen screen;

    CorporateLoginClickListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
        public void onClick(View view) {

            try {

                // When validation fails, nothing is read from the fields and no sign-in call is
                // made.
                if (screen.validateCorporateLogin()) {

                    // requireNonNull turns a null Editable into a NullPointerException, which the
                    // catch block below turns into the error dialog.
                    String corpUsername = Objects.requireNonNull(screen.corporateUsernameField.getText()).toString();
                    String corpPassword = Objects.requireNonNull(screen.corporatePasswordField.getText()).toString();

                    // The username and password are passed as plain strings. Hashing or encoding,
                    // if any, is left to dialogHandler.corporateAdminSignIn.
                    screen.dialogHandler.corporateAdminSignIn(corpUsername, corpPassword);
                }

            } catch (Exception e) {
                AppLogger.printStackTrace(e);
                CrashReporter.reportException(e);

                String errorTitle = screen.getString(R.string.oops_went_wrong);
                String errorMessage = screen.getString(R.string.exception_occured) + e.getMessage();

                DialogHelper.createPositiveDialog(screen.activity, errorTitle, errorMessage, screen.getString(R.string.ok),
                        new CorporateLoginErrorDialogListener(this), DialogHelper.defaultIconRes).show();
            }
        }
    }
