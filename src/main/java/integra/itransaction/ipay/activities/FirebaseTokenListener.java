/*
 * Receives a Firebase instance-ID token after a successful lookup, logs it at debug level and
 * stores it in LoginScreen's private preferences under the key "fb".
 */
package integra.itransaction.ipay.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

import integra.itransaction.ipay.security.AppLogger;

class FirebaseTokenListener implements OnSuccessListener<InstanceIdResult>
{
    final LoginScreen screen;

    FirebaseTokenListener(LoginScreen instance)
    {
        screen = instance;
    }

    @Override
    public void onSuccess(InstanceIdResult instanceIdResult)
    {
        final String newToken = instanceIdResult.getToken();
        AppLogger.logDebug("newToken : " + newToken);
        // getPreferences is scoped to the LoginScreen activity, so the "fb" value can be read back
        // only through that activity's preferences.
        SharedPreferences preferences = screen.getPreferences(Context.MODE_PRIVATE);
        // apply() writes asynchronously, and each new token overwrites the previous one.
        preferences.edit().putString("fb", newToken).apply();
    }
}
