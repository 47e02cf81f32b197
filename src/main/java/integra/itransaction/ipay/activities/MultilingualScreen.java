/*
 * Lets the user pick the app language from a list stored as JSON in the multilingualJson string
 * resource. onCreate secures the window, sets up the toolbar and calls loadLanguages. That method
 * parses the JSON with Gson into the languages list, binds it to the adapter and preselects the
 * row position saved through the SQLite handler. Proceed saves the chosen language value and its
 * position through the same handler. setLangRecreate then applies the locale to the base context's
 * resources and relaunches the app through its launch Intent. An exception during setup or on
 * Proceed shows an error dialog whose OK button closes the screen.
 */
package integra.itransaction.ipay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import integra.itransaction.ipay.pojo.multi_lang.MultiLanguageList;
import integra.itransaction.ipay.pojo.multi_lang.Multilingual;
import integra.ubi.aadhaarpay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultilingualScreen extends AppCompatActivity {
    /**
     * Starts as an empty list, so the adapter still receives a list when Gson yields a null
     * MultiLanguageList.
     */
    List<Multilingual> languages = new ArrayList<>();
    RecyclerView recyclerView;
    MaterialButton proceedButton;
    private NestedScrollView scrollView;
    Multilingual selectedLanguage;
    integra.itransaction.ipay.adapter.MultilingualAdapter languageAdapter;
    Locale locale;
    /**
     * A new handler is created, opened and closed around each use, in loadLanguages and in the
     * Proceed click.
     */
    integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler languageDatabase;
    private integra.itransaction.ipay.application.AppConfig appConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            appConfig=integra.itransaction.ipay.application.AppConfig.getInstance();
            if (appConfig.isReady()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.activity_change_language);
            scrollView = findViewById(R.id.scrollViewLayout);
            scrollView.setFilterTouchesWhenObscured(true);
            Toolbar toolbar =  findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            integra.itransaction.ipay.utils.AppUtils.setupToolbar(this, toolbar, true);
            recyclerView =  findViewById(R.id.recycler_view);
            proceedButton =  findViewById(R.id.proceed_button);
            // loadLanguages can throw JSONException for malformed resource text, and that
            // exception is handled by the catch below.
            loadLanguages();
        } catch (Exception e) {
            integra.itransaction.ipay.security.AppLogger.printStackTrace(e);
            integra.itransaction.ipay.security.CrashReporter.reportException(e);
            integra.itransaction.ipay.utils.DialogHelper.createPositiveDialog(this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(android.content.DialogInterface dialog, int which) {
                    integra.itransaction.ipay.utils.DialogHelper.dismissDialog();
                    finish();
                }
            }, integra.itransaction.ipay.utils.DialogHelper.defaultIconRes).show();
        }
    }

    private void loadLanguages() throws org.json.JSONException {
            // The resource must hold JSON text. Parsing it with JSONObject first throws
            // JSONException on bad syntax before Gson maps the re-serialized text onto
            // MultiLanguageList.
            String multiLang = getResources().getString(R.string.multilingualJson);
            org.json.JSONObject jsonObject = new org.json.JSONObject(multiLang);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            MultiLanguageList languageList = gson.fromJson(jsonObject.toString(), MultiLanguageList.class);
            
            if (languageList != null) {
                languages = languageList.getMultilingual();
            }
            
            languageAdapter = new integra.itransaction.ipay.adapter.MultilingualAdapter(languages, new MultilingualScreenListener(MultilingualScreen.this));
            languageDatabase = new integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler(MultilingualScreen.this);
            languageDatabase.openDatabase();
            // The saved position comes back as text, and an empty value means no language was
            // saved, so no row is preselected. A non-numeric value makes Integer.valueOf throw
            // NumberFormatException, which is caught in onCreate.
            String index = languageDatabase.getLanguageIndex();
            if (!TextUtils.isEmpty(index)) {
                languageAdapter.setSelectedPosition(Integer.valueOf(index));
            }
            languageDatabase.closeHelper();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(languageAdapter);
        // The adapter is attached after its selected position is set, so the first layout already
        // shows the saved row as selected.
        languageAdapter.notifyDataSetChanged();
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int position = languageAdapter.getSelectedPosition();
                    // -1 is treated as no selection, and the tap does nothing. Otherwise the
                    // position indexes languages directly, because the adapter was built from that
                    // same list.
                    if (position == -1) return;
                    selectedLanguage = languages.get(position);
                    if (selectedLanguage != null) {
                        String lang = selectedLanguage.getLanguageValue();
                        languageDatabase = new integra.itransaction.ipay.sqlitedatabase.SQLiteDataBaseHandler(MultilingualScreen.this);
                        languageDatabase.openDatabase();
                        // The language value is saved for the locale, and the position is saved so
                        // that loadLanguages can preselect the same row next time.
                        languageDatabase.saveMultilingual(lang, position);
                        languageDatabase.closeHelper();
                        setLangRecreate(lang);
                    }
                } catch (Exception e) {
                    integra.itransaction.ipay.security.AppLogger.printStackTrace(e);
                    integra.itransaction.ipay.security.CrashReporter.reportException(e);
                    integra.itransaction.ipay.utils.DialogHelper.createPositiveDialog(MultilingualScreen.this, getString(R.string.oops_went_wrong), getString(R.string.exception_occured) + e.getMessage(), getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            integra.itransaction.ipay.utils.DialogHelper.dismissDialog();
                            finish();
                        }
                    }, integra.itransaction.ipay.utils.DialogHelper.defaultIconRes).show();
                }
            }
        });
    }


    // Applies the given language to the app's configuration and restarts it
    public void setLangRecreate(String lang) {
        android.content.res.Configuration config = getBaseContext().getResources().getConfiguration();
        // lang is used as a language code, e.g. "hi". setDefault changes the JVM default locale,
        // and updateConfiguration applies the locale to the base context's resources so later
        // string lookups resolve in that language.
        locale = new Locale(lang);
        Locale.setDefault(locale);
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        restartApp();
    }

    // Restarts the application
    private void restartApp() {
        // This screen finishes first, and then the package's launch activity is started.
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of it, so
        // screens reload with the new locale.
        finish();
        Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(i);
    }

    // Loads the json from the asset file
    public String loadJSONFromAsset() {
        try {
            // The buffer size comes from available(), and one read fills it before the bytes are
            // decoded as UTF-8. Any failure is reported to CrashReporter, and null is returned
            // instead of throwing.
            java.io.InputStream is = getAssets().open("language.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, java.nio.charset.StandardCharsets.UTF_8);
            return json;
        } catch (Exception ex) {
            integra.itransaction.ipay.security.CrashReporter.reportException(ex);
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the screen. The super call still runs, and its result is returned.
        if (id == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Exceptions from finish or super.onDestroy are logged and reported but not rethrown.
        try {
            finish();
            super.onDestroy();
        } catch (Exception e) {
            integra.itransaction.ipay.security.AppLogger.printStackTrace(e);
            integra.itransaction.ipay.security.CrashReporter.reportException(e);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // finish runs before the default back handling. Any exception from either call is only
            // logged and reported.
            finish();
            super.onBackPressed();
        } catch (Exception e) {
            integra.itransaction.ipay.security.AppLogger.printStackTrace(e);
            integra.itransaction.ipay.security.CrashReporter.reportException(e);
        }
    }

}
