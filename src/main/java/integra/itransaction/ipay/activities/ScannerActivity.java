/*
 * Runs a barcode scan screen. CaptureManager, set up from the launching intent, decodes what the
 * DecoratedBarcodeView camera preview shows, and this activity forwards each lifecycle event,
 * saved state and key press to it. A flashlight button toggles the torch, and the torch listener
 * callbacks relabel the button so its text follows the torch's reported state. FLAG_SECURE is set
 * when AppConfig reports ready.
 */
package integra.itransaction.ipay.activities;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import integra.itransaction.ipay.application.AppConfig;
import integra.ubi.aadhaarpay.R;

public class ScannerActivity extends AppCompatActivity implements DecoratedBarcodeView.TorchListener {

    private CaptureManager barcodeCapture;

    private DecoratedBarcodeView barcodeView;
    private MaterialButton flashlightButton;

    /**
     * Records the state last requested by the button, not a confirmed one; the button label is
     * driven by onTorchOn and onTorchOff instead.
     */
    private boolean flashlightOn = false;

    private AppConfig appState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check for screenshot & recent apps prevention
        appState = AppConfig.getInstance();
        if (appState.isReady()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_scanner);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        barcodeView.setTorchListener(this);

        flashlightButton = findViewById(R.id.switch_flashlight);

        // If Device does not has flash, hide the flash light button
        if (!hasFlash()) {
            flashlightButton.setVisibility(View.GONE);
        } else {
            flashlightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switchFlashlight();
                }
            });
        }

        barcodeCapture = new CaptureManager(this, barcodeView);
        // initializeFromIntent reads the scan settings from the launching intent and any saved
        // state; decode then starts a single scan rather than a continuous one.
        barcodeCapture.initializeFromIntent(getIntent(), savedInstanceState);
        barcodeCapture.decode();
    }

    /**
     * Check if the device's camera has a Flashlight.
     *
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        // Below API 19 this returns false, so the button is hidden whatever the hardware.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getApplicationContext().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        }
        return false;
    }

    public void switchFlashlight() {
        // flashlightOn flips on every press, whether or not the torch actually changed.
        if (flashlightOn) {
            barcodeView.setTorchOff();
            flashlightOn = false;
        } else {
            barcodeView.setTorchOn();
            flashlightOn = true;
        }
    }

    @Override
    public void onTorchOn() {
        flashlightButton.setText(R.string.turn_off_flashlight);
    }

    @Override
    public void onTorchOff() {
        flashlightButton.setText(R.string.turn_on_flashlight);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // CaptureManager needs each lifecycle call so that the camera starts, stops and is
        // released in step with the activity.
        barcodeCapture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeCapture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        barcodeCapture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets CaptureManager store its own state alongside the activity's, so it can be restored
        // through initializeFromIntent.
        barcodeCapture.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view sees each key first, and only keys it does not consume go to the
        // default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
