/*
 * Starts an app update from the update dialog, choosing the source from the handler's appUpgrade
 * data. When getGOOGLE_PLAY is the text 1, a store page for this package is opened from two
 * prefixes decrypted by AppUtils.decryptHash, the second tried first; otherwise getDOWNLOAD_URL is
 * opened directly once it has a scheme. The shared dialog is dismissed first in every case.
 */
package integra.itransaction.ipay.handlers;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

class IposWebserviceHandlerAppUpdateListener
  implements DialogInterface.OnClickListener
{
  final IposWebserviceHandler handler;
  
  IposWebserviceHandlerAppUpdateListener(IposWebserviceHandler webserviceHandler)
  {
    handler = webserviceHandler;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DialogHelper.dismissDialog();
    // equals is called on getGOOGLE_PLAY, so it must not be null; any value but 1 takes the
    // download path.
    if (handler.appUpgrade.getGOOGLE_PLAY().equals("1"))
    {
      String packageName = handler.context.getPackageName();
      // Held outside the try so the catch can open it; still null if the first decryptHash call
      // throws.
      String fallbackUrl = null;
      try
      {
        fallbackUrl = AppUtils.decryptHash("", handler.context);
        String storeUrl = AppUtils.decryptHash("", handler.context);
        handler.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(storeUrl + packageName)));
      }
      catch (Exception e)
      {
        AppLogger.printStackTrace(e);
        // No app can open the store link, so open the fallback link instead
        if ((e instanceof ActivityNotFoundException))
        {
          handler.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fallbackUrl + packageName)));
        }
        else
        {
          DialogHelper.createSimpleDialog(handler.context, handler.context.getString(R.string.exception), handler.context.getString(R.string.exception_occured_app_update) + e.getMessage(), handler.context.getString(R.string.ok)).show();
        }
      }
    }
    else
    {
      String downloadUrl = handler.appUpgrade.getDOWNLOAD_URL();
      // A null or empty download link opens nothing, and the dialog is already gone.
      if (!TextUtils.isEmpty(downloadUrl))
      {
        String url = !downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://")
          ? "http://" + downloadUrl : downloadUrl;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        handler.context.startActivity(intent);
      }
    }
  }
}
