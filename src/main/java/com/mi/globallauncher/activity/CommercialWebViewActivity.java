/*
 * Shows one web page in a themed full-screen activity, taking the start URL, an optional title and
 * light or dark mode from intent extras. onCreate picks the theme before super.onCreate, styles
 * the bars, attaches the web view clients and key listener, then calls loadData, which closes the
 * activity when no URL is given. The web view client sends well-formed mailto links to an email
 * chooser, and the chrome client sets the window title and hides the progress bar once a page
 * title arrives. The activity finishes itself when stopped.
 */
package com.mi.globallauncher.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.mi.globallauncher.R;
import com.mi.globallauncher.util.CommercialLogger;

import java.util.regex.Pattern;

public class CommercialWebViewActivity extends Activity {
    /**
     * Extra keys read in onCreate and loadData: the URL, an optional fixed title and a boolean
     * light mode that defaults to true.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_UI_MODE = "extra_ui_mode";
    public static final String EXTRA_URL = "extra_url";
    private static final String TAG = "WebViewActivity";
    private boolean mIsLightMode;
    private ProgressBar mProgressBar;
    /**
     * Title from the intent; when it is non-empty it overrides the titles that pages report.
     */
    private String mTitle;
    private String mUrl = null;
    private WebChromeClient mWebChromeClient;
    private WebView mWebView;
    private WebViewClient mWebViewClient;

    /**
     * The clients are built here as fields before onCreate attaches them; their callbacks read
     * mTitle and mProgressBar, which onCreate fills in later.
     */
    public CommercialWebViewActivity() {
        mTitle = null;
        mIsLightMode = true;
        mWebViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CommercialLogger.d(TAG, "mWebViewClient onPageFinished url\uff1a" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CommercialLogger.d(TAG, "shouldOverrideUrlLoading url " + url);
                // Valid mailto links are handed to a mail app instead of the web view
                if (url.startsWith("mailto")) {
                    String address;
                    if (url.startsWith("mailto://")) {
                        address = url.replace("mailto://", "");
                    } else {
                        address = url.replace("mailto:", "");
                    }
                    // The address must be a word-based local part, @, a domain and a dot-letter
                    // suffix, with optional spaces around it; anything else, such as an address
                    // followed by ?subject=x, falls through to default loading.
                    if (Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$").matcher(address).matches()) {
                        composeEmail(address);
                        // Returning true keeps the web view from trying to load the mailto URL
                        // itself.
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                CommercialLogger.d(TAG, "shouldOverrideUrlLoading");
                return super.shouldOverrideUrlLoading(view, request);
            }
        };

        mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override // android.webkit.WebChromeClient
            public void onReceivedTitle(WebView view, String title) {
                // A non-empty intent title wins over the page's own title, and the progress bar
                // shown by loadData is hidden once any title arrives.
                if (TextUtils.isEmpty(mTitle)) {
                    setTitle(title);
                } else {
                    setTitle(mTitle);
                }
                mProgressBar.setVisibility(View.GONE);
            }
        };
    }

    private void composeEmail(String addr) {
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, while the
        // address travels in EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{addr});
        intent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(intent, ""));
    }

    private void loadData() {
        mProgressBar.setVisibility(View.VISIBLE);
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        // Null and empty URLs are treated alike: with nothing to show, the activity closes itself.
        if (TextUtils.isEmpty(mUrl)) {
            CommercialLogger.d(TAG, "start url is null");
            finish();
            return;
        }
        mWebView.loadUrl(mUrl);
        CommercialLogger.d(TAG, "loadData start url is " + mUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so the chosen style
        // applies to the inflated views.
        mIsLightMode = getIntent().getBooleanExtra(EXTRA_UI_MODE, true);
        int i;
        if (mIsLightMode) {
            i = R.style.WebViewCustomLightTheme;
        } else {
            i = R.style.WebViewCustomDarkTheme;
        }
        setTheme(i);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        // On O and later, light mode also gets light navigation bar icons, while earlier versions
        // only get a light status bar; LAYOUT_FULLSCREEN is set in all four cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mIsLightMode) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            if (mIsLightMode) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        if (mIsLightMode) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
        } else {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        // The home button acts as up and is handled in onOptionsItemSelected.
        if (getActionBar() != null) {
            ActionBar buttonEnabled = getActionBar();
            buttonEnabled.setHomeButtonEnabled(true);
            buttonEnabled.setDisplayHomeAsUpEnabled(true);
            buttonEnabled.setElevation(2.0f);
            if (mIsLightMode) {
                buttonEnabled.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.white)));
            } else {
                buttonEnabled.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.black)));
            }
        }
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(mTitle)) {
            setTitle(mTitle);
        }
        mWebView = findViewById(R.id.branch_web);
        mProgressBar = findViewById(R.id.progress_bar_load);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setOnKeyListener(comWebViewOnKeyListener);
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // File and content URI access are turned off, and on Lollipop and later mixed HTTP content
        // is refused, while JavaScript, DOM storage and geolocation stay on.
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // loadData runs last because it uses mProgressBar and mWebView, which are looked up above.
        loadData();
    }

    // Back key walks back through the web view history before leaving
    private View.OnKeyListener comWebViewOnKeyListener = (v, keyCode, event) -> {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // With no history left, returning false lets the back key reach the activity, which then
        // closes.
        return false;
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button enabled in onCreate closes the activity rather than navigating to a parent
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means leaving the page, for example by pressing Home, discards it; the
        // isFinishing check avoids calling finish a second time when it is already closing.
        if (!isFinishing()) {
            finish();
        }
    }
}
