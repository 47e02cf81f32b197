package integra.itransaction.ipay.application;

import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;

import io.fabric.sdk.android.Fabric;

/**
 * Application class; sets up crash reporting, Firebase and the security provider.
 */
public class AppContext extends MultiDexApplication {

    /**
     * Stays null until onCreate runs. Code that runs earlier must not read it.
     */
    public static AppContext instance; // application context instance

    @Override public void onCreate() {
        super.onCreate();


        // Crash reporting starts before instance is set and the provider install begins, so
        // failures in those steps can be reported.
        Fabric.with(this, new Crashlytics());
        // Where the manifest's FirebaseInitProvider has already run, this returns that app.
        FirebaseApp.initializeApp(this);

        instance = this;

        // Runs asynchronously. The outcome arrives later through SecurityProviderCallback, not
        // before onCreate returns.
        installSecurityProvider();
    }

    /**
     * Attaches the base context.
     *
     * @param base application context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // This super call must stay, because MultiDexApplication loads the secondary dex files
        // here.
        super.attachBaseContext(base);


    }

    /**
     * Returns application context.
     *
     * @return application context.
     */
    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    /**
     * Called by the system when the device configuration changes.
     *
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Updates Android security provider based on device's Google Play Services.
     */
    private void installSecurityProvider() {

        // notice: Security provider is (re)installed
        // each time the application is created.
        ProviderInstaller.installIfNeededAsync(getApplicationContext(), new SecurityProviderCallback(this));
    }
}
