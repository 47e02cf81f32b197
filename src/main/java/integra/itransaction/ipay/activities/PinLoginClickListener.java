/*
 * Click handler for pin login. After validatePin passes, it digests screen.pinValue and reads the
 * stored pins as JSON from the SQLite handler, then parses them into an MPinList with Gson. A
 * stored MPin equal to the digest sets RequestType 102 and calls fetchMerchantForCreatePin. No
 * match shows a wrong-pin Snackbar, and no stored pins shows a dialog that leads on to creating a
 * pin. Exceptions are logged, reported and shown in a dialog that finishes the screen.
 */
package integra.itransaction.ipay.activities;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import integra.itransaction.ipay.token.Sha256Util;
import integra.itransaction.ipay.model.pin.MPin;
import integra.itransaction.ipay.model.pin.MPinList;
import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

import org.json.JSONObject;

class PinLoginClickListener implements View.OnClickListener {
    final LoginScreen screen;

    PinLoginClickListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
        public void onClick(View view) {

            try {

                if (screen.validatePin()) {

                    // Only the digest is compared, so a stored MPin matches only if it holds the
                    // same hexDigest string.
                    String pinFromUser = Sha256Util.hexDigest(screen.pinValue);
                    // openDatabase is called before getPin so the read runs against an opened
                    // database.
                    screen.mSqLiteDataBaseHandler.openDatabase();
                    String pinsFromDB = screen.mSqLiteDataBaseHandler.getPin();
                    screen.mSqLiteDataBaseHandler.initHelper();

                    Gson gson = new Gson();
                    MPinList mPinListFromJson = null;

                    if (!TextUtils.isEmpty(pinsFromDB)) {

                        // Building a JSONObject first makes malformed text throw a JSONException,
                        // which lands in the catch block and its error dialog.
                        JSONObject jsonObject = new JSONObject(pinsFromDB);
                        String json = jsonObject.toString();
                        mPinListFromJson = gson.fromJson(json, MPinList.class);

                        // A parsed list that is null or empty falls through with no Snackbar and
                        // no dialog.
                        if (mPinListFromJson != null && mPinListFromJson.getMPinList().size() > 0) {

                            boolean isMpinPresent = false;

                            for (int i = 0; i < mPinListFromJson.getMPinList().size(); i++) {

                                // The break stops at the first match, so fetchMerchantForCreatePin
                                // runs at most once per click even if the list holds duplicates.
                                if (pinFromUser.equals(((MPin) mPinListFromJson.getMPinList().get(i)).getMPin())) {
                                    screen.RequestType = 102;
                                    screen.fetchMerchantForCreatePin();
                                    isMpinPresent = true;
                                    break;

                                }

                            }

                            if (!isMpinPresent) {

                                Snackbar.make(screen.rootView, R.string.wrong_pin_entered, Snackbar.LENGTH_SHORT).show();

                            }


                        }

                    } else {


                        DialogHelper.createPositiveDialog(screen.activity, screen.getString(R.string.sign_in_failed),
                                screen.getString(R.string.app_pin_not_exists_create_new_pin_err_msg), screen.getString(R.string.ok),
                                new CreatePinPromptListener(this), DialogHelper.defaultIconRes).show();


                    }

                }

            } catch (Exception e) {

                AppLogger.printStackTrace(e);
                CrashReporter.reportException(e);
                String errorTitle = screen.getString(R.string.oops_went_wrong);
                String errorMessage = screen.getString(R.string.exception_occured) + e.getMessage();
                DialogHelper.createPositiveDialog(screen.activity, errorTitle, errorMessage, screen.getString(R.string.ok),
                        new PinLoginFinishListener(this), DialogHelper.defaultIconRes).show();
            }
        }
    }
