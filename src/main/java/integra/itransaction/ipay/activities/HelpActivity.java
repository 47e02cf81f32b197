/*
 * Generic text page: it secures the window when AppConfig is ready and shows a toolbar with an up
 * arrow. It fills a heading view and a body view from two string extras of the launching intent.
 */
package integra.itransaction.ipay.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.utils.AppUtils;
import integra.ubi.aadhaarpay.R;

/**
 * Shows the text that About's Terms and FAQ entries fetch: the "Label" extra as its heading and
 * the "Content" extra as its body.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Braceless if: only setFlags depends on the config.
        if (AppConfig.getInstance().isReady())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        AppUtils.setupToolbar(this, toolbar, true);
        AppCompatTextView label = findViewById(R.id.help_label);
        AppCompatTextView content = findViewById(R.id.help_content);
        // A missing extra reads as null, which the text view shows as empty.
        label.setText(getIntent().getStringExtra("Label"));
        content.setText(getIntent().getStringExtra("Content"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home closes the page and returns to the launching screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
