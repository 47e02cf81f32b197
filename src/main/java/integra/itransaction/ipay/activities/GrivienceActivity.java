/*
 * Static page: onCreate applies the secure flag when AppConfig is ready, sets the grievance layout
 * and a toolbar with an up arrow, and the home item closes the page.
 */
package integra.itransaction.ipay.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.utils.AppUtils;
import integra.ubi.aadhaarpay.R;

/**
 * The grievance page that About opens: it tells the merchant where to raise a grievance.
 */
public class GrivienceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without braces, only the setFlags call is conditional.
        if (AppConfig.getInstance().isReady())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_grivience);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        AppUtils.setupToolbar(this, toolbar, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up returns to the caller by finishing, not by parent navigation.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The item is still passed to the superclass after finish.
        return super.onOptionsItemSelected(item);
    }
}
