/*
 * Checks and requests the runtime permissions listed in the static permissions array for one
 * activity. checkPermissions tests them with hasPermissions and, if any is missing, asks with
 * request code 4, so the result arrives in the activity's onRequestPermissionsResult; below
 * Android M it first shows a dialog whose OK makes the same request. permissions must be set
 * before checkPermissions runs, and being static it is shared by every instance. openAppSettings
 * sends the user to the system app-details screen.
 */
package integra.itransaction.ipay.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import integra.itransaction.ipay.security.AppLogger;

public class PermissionHelper {

    public final static String TAG = PermissionHelper.class.getName();
    /**
     * Static and shared; the caller fills it before checkPermissions, and the dialog's OK button
     * reads it too.
     */
    public static String[] permissions;
    public static String permissionDeniedTitle = "Permission Denied";
    public static String permissionRationale = "Permissions are required for carrying out secure transactions. Please enable them to proceedToNextProcess further.";
    Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }


    /**
     * A null activity does nothing; resultCode is passed on as the request code, so the return
     * reaches that activity's onActivityResult with it.
     */
    public static void openAppSettings(Activity activity, int resultCode) {
        if (activity == null)
            return;
        Intent myAppSettings = new Intent();
        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setData(Uri.parse("package:" + activity.getPackageName()));
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivityForResult(myAppSettings, resultCode);
    }

    // Returns true when all permissions are granted, otherwise asks for them
    public boolean checkPermissions() {
        AppLogger.logVerbose("Build.VERSION.SDK_INT : " + Build.VERSION.SDK_INT);
        // False means a request or dialog is now pending; the caller must check again once the
        // result comes back.
        if (!hasPermissions(activity, permissions)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                showPermissionDialog(activity, permissionDeniedTitle, permissionRationale, false);
            } else {
                //if user is on Marshmallow, display permission popup
                ActivityCompat.requestPermissions(activity, permissions, 4);
            }
            return false;
        }
        return true;
    }


    //Method which checks if permissions are enabled
    public boolean hasPermissions(Context context, String... permission) {
        // On M and later, with a non-null context and array, each permission is checked in order
        // and the first denied one ends the loop with false. Otherwise the second loop runs; a
        // null array skips both loops and returns true, as does an empty one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permission != null) {
            for (String perms : permission) {
                AppLogger.logVerbose("Permission merchantName : " + perms + " Access : " + ActivityCompat.checkSelfPermission(context, perms));
                if (ActivityCompat.checkSelfPermission(context, perms) != PackageManager.PERMISSION_GRANTED) {
                    AppLogger.logVerbose("Permission disabled 0");
                    return false;
                }
            }
        } else if (permission != null) {
            for (String perms : permission) {
                // Checks the activity field first and then the given context; both must report
                // granted for the loop to go on.
                if (ContextCompat.checkSelfPermission(activity, perms) != PackageManager.PERMISSION_GRANTED) {
                    AppLogger.logVerbose("Permission disabled 1");
                    return false;
                }
                AppLogger.logVerbose("Permission merchantName : " + perms + " Access : " + ActivityCompat.checkSelfPermission(context, perms));
                if (ActivityCompat.checkSelfPermission(context, perms) != PackageManager.PERMISSION_GRANTED) {
                    AppLogger.logVerbose("Permission disabled 2");
                    return false;
                }
            }
        }
        AppLogger.logVerbose("All Permission enabled");
        return true;
    }

    //Method which displays popup for getting Permissions
    public void showPermissionDialog(final Activity context, String title, String message, boolean showExitButton) {
        // Not cancelable: the user must press OK, or Exit when showExitButton is set.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Requests with the activity field and code 4, as checkPermissions does, not with
                // the context parameter.
                ActivityCompat.requestPermissions(activity, permissions, 4);
            }
        });
        if (showExitButton) {
            builder.setNegativeButton("Exit", new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Exit finishes the activity passed in as context.
                    context.finish();
                }
            });
        } else {
            builder.setNegativeButton(null, null);
        }

        builder.show();
    }

}
