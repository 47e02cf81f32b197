/*
 * Shows an about screen with the app icon, a version line and a list of entries (privacy policy,
 * terms, FAQ, grievance, language, printer, server settings, chat), each shown or hidden by
 * AppConfig flags, the package name or an intent extra. onCreate prepares the window and toolbar,
 * then bindViews wires every entry. Tapping the app info card swaps the main scroll view for an
 * info panel. The toolbar home button and the back key read that scroll view's visibility to
 * decide whether to return to the list or finish. Help text, from string resources or from
 * TermsAndConditionsResponse and FAQResponse, goes to HelpActivity through openHelpScreen.
 */
package integra.itransaction.ipay.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import integra.itransaction.ipay.application.AppConfig;
import integra.itransaction.ipay.handlers.OnboardingHandler;
import integra.itransaction.ipay.utils.AppUtils;
import integra.itransaction.ipay.utils.DialogHelper;
import integra.ubi.aadhaarpay.R;

public class AboutApplicationActivity extends LoginBaseActivity {

    AppCompatTextView versionValue, releaseDate,
            companyName, settingLabel;
    LinearLayoutCompat privacyPolicyLayout, termsLayout, faqLayout,
            ipPortLayout, languageLayout, printerLayout, chatLayout,
            appInfoLayout, appInfoCard, grievanceLayout;
    AppCompatImageView appIcon, bannerLogo;
    LinearLayoutCompat poweredByLayout;
    /**
     * Looked up with the same id as scrollView, so both fields refer to one view. Its visibility
     * records which page is showing: VISIBLE for the list, GONE for the info panel.
     */
    NestedScrollView appInfoScroll;
    Toolbar toolbar;
    private NestedScrollView scrollView;
    /**
     * Read once in bindViews from the isServerConfigurationEnabled extra; when the extra is absent
     * it stays false, which hides the server settings row.
     */
    private boolean serverConfigEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before bindViews runs, because bindViews reads many AppConfig flags to
        // decide which rows to show.
        appConfig = AppConfig.getInstance();
        // FLAG_SECURE keeps this window out of screenshots and shows it blank in the recent apps
        // list.
        if (appConfig.isReady())
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.about_application);
        scrollView = findViewById(R.id.nsv_app_info);
        // Touches that arrive while another window covers this view are discarded.
        scrollView.setFilterTouchesWhenObscured(true);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar above is what makes getSupportActionBar non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        AppUtils.setupToolbar(AboutApplicationActivity.this, toolbar, true);
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.checkMemory(this);
    }

    private void bindViews() {
        versionValue = findViewById(R.id.app_version_value);
        releaseDate = findViewById(R.id.release_date);
        bannerLogo = findViewById(R.id.banner_logo);
        companyName = findViewById(R.id.app_company_name);
        privacyPolicyLayout = findViewById(R.id.app_privacy_policy_link);
        termsLayout = findViewById(R.id.app_tandc);
        faqLayout = findViewById(R.id.app_faq);
        grievanceLayout = findViewById(R.id.app_grivience);
        settingLabel = findViewById(R.id.setting_label);
        languageLayout = findViewById(R.id.ll_app_language);
        printerLayout = findViewById(R.id.ll_app_choose_printer);
        ipPortLayout = findViewById(R.id.app_ip_port_setting);
        chatLayout = findViewById(R.id.app_chat_assistant);
        appIcon = findViewById(R.id.app_icon);
        poweredByLayout = findViewById(R.id.powered_by);
        appInfoLayout = findViewById(R.id.ll_app_info);
        appInfoScroll = findViewById(R.id.nsv_app_info);
        appInfoCard = findViewById(R.id.app_info);
        // Switches to the info panel by hiding the scroll view; onBackPressed and
        // onOptionsItemSelected reverse this.
        appInfoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appInfoLayout.setVisibility(View.VISIBLE);
                appInfoScroll.setVisibility(View.GONE);
                // Branding depends on which bank build (package name) is running
                String appPackage = AppUtils.getAppPackageName(AboutApplicationActivity.this);
                // Only a package name containing one specific substring swaps the company name for
                // the banner image; any other build keeps the default views.
                if (appPackage != null) {
                    if (appPackage.contains("vijaya")) {
                        bannerLogo.setVisibility(View.VISIBLE);
                        companyName.setVisibility(View.GONE);
                        bannerLogo.setImageResource(R.drawable.app_banner_icon);
                    }
                }
            }
        });
        // The icon comes from the running application's own info, so each build shows its own
        // launcher icon.
        appIcon.setImageDrawable(AboutApplicationActivity.this
                .getApplicationInfo().loadIcon(AboutApplicationActivity.this.getPackageManager()));
        String version = getString(R.string.version) + " "
                + AppUtils.getAppVersionName(AboutApplicationActivity.this);
        // With a version name of 2.1 and a fallback host h1, the text becomes the version label, a
        // space, then 2.1-h1. With an empty host it ends at 2.1.
        if (!TextUtils.isEmpty(appConfig.getFallbackHost()))
            version += "-" + appConfig.getFallbackHost();
        versionValue.setText(version);
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackage = AppUtils.getAppPackageName(AboutApplicationActivity.this);
                if (appPackage != null) {
                    // For three package-name substrings the policy opens in a browser at the URL
                    // from getQrPrefix. Any other package name shows a snackbar, and a null
                    // package name does nothing.
                    if (appPackage.contains("federal") || appPackage.contains("kvb")
                            || appPackage.contains("obc")) {
                        String url = appConfig.getQrPrefix();
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);
                    } else
                        DialogHelper.showSnackbar(privacyPolicyLayout, getString(R.string.to_be_implemented), 1);
                }
            }
        });
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isLogEnabled is checked first, so when both flags are set the terms always come
                // from OnboardingHandler. Only when it is false and isCacheEnabled is true are
                // package substrings matched, in the order written. A match shows bundled text, or
                // for one substring opens the getQrSuffix URL in a browser.
                if (appConfig.isLogEnabled()) {
                    String userCategory = getString(R.string.individual);
                    OnboardingHandler onboardingHandler = new OnboardingHandler(AboutApplicationActivity.this);
                    onboardingHandler.showTermsAndConditions(userCategory);
                } else if (appConfig.isCacheEnabled()) {
                    String appPackage = AppUtils.getAppPackageName(AboutApplicationActivity.this);
                    if (appPackage != null) {
                        if (appPackage.contains("idbi"))
                            openHelpScreen(getString(R.string.terms_and_condition),
                                    getResources().getString(R.string.terms_idbi));
                        else if (appPackage.contains("ubi"))
                            openHelpScreen(getString(R.string.terms_and_condition),
                                    getResources().getString(R.string.terms_ubi));
                        else if (appPackage.contains("canara"))
                            openHelpScreen(getString(R.string.terms_and_condition),
                                    getResources().getString(R.string.terms_canara));
                        else if (appPackage.contains("obc")) {
                            String url = appConfig.getQrSuffix();
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                        } else
                            DialogHelper.showSnackbar(chatLayout, getString(R.string.to_be_implemented), 0);
                    }
                } else
                    DialogHelper.showSnackbar(chatLayout, getString(R.string.to_be_implemented), 0);
            }
        });
        // Each row below is hidden when its flag is false but still gets a listener; a GONE view
        // takes no clicks, so the listener only matters when the row is shown.
        if (!appConfig.isTipEnabled())
            faqLayout.setVisibility(View.GONE);
        faqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnboardingHandler onboardingHandler = new OnboardingHandler(AboutApplicationActivity.this);
                onboardingHandler.showFaq();
            }
        });
        if (!appConfig.isVoiceEnabled())
            grievanceLayout.setVisibility(View.GONE);
        grievanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutApplicationActivity.this, GrivienceActivity.class);
                startActivity(intent);
            }
        });
        if (!appConfig.isTrialMode())
            languageLayout.setVisibility(View.GONE);
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLanguageScreen();
            }
        });
        if (!appConfig.isAutoLogin())
            printerLayout.setVisibility(View.GONE);
        printerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPrinterChooser();
            }
        });
        // The server row shows only when this extra is true and isProduction is false; either
        // condition alone hides it.
        serverConfigEnabled = getIntent().getBooleanExtra("isServerConfigurationEnabled"
                , false);
        if (!serverConfigEnabled) {
            ipPortLayout.setVisibility(View.GONE);
        }

        if (appConfig.isProduction())
            ipPortLayout.setVisibility(View.GONE);

        // Language, printer and server rows are all hidden exactly when trial mode and auto login
        // are off and production is on. Only that case hides the heading. With production off and
        // no extra, the server row is hidden but the heading stays.
        if (!appConfig.isTrialMode() && appConfig.isProduction() && !appConfig.isAutoLogin())
            settingLabel.setVisibility(View.GONE);

        ipPortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNetworkSetting();
            }
        });
        chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showSnackbar(chatLayout, getString(R.string.to_be_implemented), 0);
            }
        });
        if (!appConfig.isCompact())
            releaseDate.setVisibility(View.GONE);
        if (!appConfig.isPoweredByEnabled())
            poweredByLayout.setVisibility(View.GONE);
    }


    /**
     * Starts MultilingualScreen on top of this activity, so back returns here.
     */
    final void openLanguageScreen() {
        Intent intent = new Intent(AboutApplicationActivity.this,
                MultilingualScreen.class);
        startActivity(intent);
    }

    final void openPrinterChooser() {
        Intent intent = new Intent(AboutApplicationActivity.this,
                ChoosePrinter.class);
        startActivity(intent);
    }

    /**
     * Html.fromHtml parses the markup and toString drops the spans, so HelpActivity receives the
     * terms as plain text without formatting.
     */
    public void TermsAndConditionsResponse(String sTermsAndConditions, String strTermsandConditions) {

        Spanned spanned = Html.fromHtml(strTermsandConditions);
        openHelpScreen(getString(R.string.terms_and_condition), spanned.toString());
    }

    public void FAQResponse(String strFaQ) {

        // Same conversion as the terms: markup is parsed and only the plain text is passed on.
        Spanned spanned = Html.fromHtml(strFaQ);
        openHelpScreen(getString(R.string.faq_s), spanned.toString());
    }


    /**
     * Title and body travel as the Label and Content extras; the receiving screen must read the
     * same keys.
     */
    final void openHelpScreen(String label, String content) {
        Intent intent = new Intent(this, HelpActivity.class);
        intent.putExtra("Label", label);
        intent.putExtra("Content", content);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home behaves like onBackPressed, but super.onOptionsItemSelected still runs afterward
        // for every item.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (appInfoScroll.getVisibility() == View.VISIBLE)
                    finish();
                else if (appInfoScroll.getVisibility() == View.GONE) {
                    appInfoLayout.setVisibility(View.GONE);
                    appInfoScroll.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // From the info panel, back returns to the list instead of leaving; super.onBackPressed is
        // not called, so only the explicit finish ends the screen.
        if (appInfoScroll.getVisibility() == View.VISIBLE)
            finish();
        else if (appInfoScroll.getVisibility() == View.GONE) {
            appInfoLayout.setVisibility(View.GONE);
            appInfoScroll.setVisibility(View.VISIBLE);
        }
    }
}
