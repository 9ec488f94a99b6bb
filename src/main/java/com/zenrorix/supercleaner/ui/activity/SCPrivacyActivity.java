package com.zenrorix.supercleaner.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;

/**
 * The private browser. Its home page is a search box with the bookmarks button; a typed address,
 * a picked bookmark or the Intent's data URL opens the web page, with back, forward, home, refresh
 * and bookmarks below it. Leaving asks first, and clears what the pages left behind.
 */
public class SCPrivacyActivity extends BaseActivity {

    private static final int REQUEST_BOOKMARK = 1;
    /** Where typed text that is not a web address is searched. */
    private static final String SEARCH_URL = "https://duckduckgo.com/?q=%s";

    // Filled by SCPrivacyActivity_ViewBinding.
    ImageView iconBrowserPrivtBrowserTitle, backBrowserPrivtBrowserTitle, ivSearch,
            backBrowserPrivtBrowserWb, goBrowserPrivtBrowserWb, homeBrowserPrivtBrowserWb,
            refreshBrowserPrivtBrowserWb, bookBrowserPrivtBrowserWb;
    TextView tvPrivtBrowserTitle, tvDialogTitle, tvDialogContent, tvCancel, tvSure, pbLockerTitle,
            pbLockerInfo;
    EditText editPrivtBrowserTitle, editPrivtBrowserBody;
    LinearLayout linPrivtBrowserTitle, browserBodyBtnLayout, bookmarkPrivtBrowserBody, browserAdlay,
            browserBanner, linWebviewMain, linPrivtBrowserWb, linPrivateBrowserMain, llDialog,
            dialogLayout;
    RelativeLayout linearPrivtBrowserBody;
    PatternLockView pbLockView;
    FrameLayout mFrameLayoutVideo;
    Toolbar toolbar;

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_browser);
        ButterKnife.bind(this);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                editPrivtBrowserTitle.setText(url);
            }
        });
        // A page's full-screen video covers the browser until it leaves full screen.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                mFrameLayoutVideo.addView(view);
                mFrameLayoutVideo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                mFrameLayoutVideo.removeAllViews();
                mFrameLayoutVideo.setVisibility(View.GONE);
            }
        });
        linWebviewMain.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        editPrivtBrowserBody.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                loadTypedText();
                return true;
            }
        });

        Uri data = getIntent().getData();
        if (data != null) {
            loadUrl(data.toString());
        }
    }

    @Override
    protected void onAdRequested() {
        showNativeAd(null, browserAdlay);
    }

    @Override
    protected void onAdWaitDone() {
        loadNativeAd(null, browserBanner);
    }

    /** Shows the web page in place of the home page and opens the address there. */
    private void loadUrl(String url) {
        linearPrivtBrowserBody.setVisibility(View.GONE);
        linPrivtBrowserWb.setVisibility(View.VISIBLE);
        tvPrivtBrowserTitle.setVisibility(View.GONE);
        editPrivtBrowserTitle.setVisibility(View.VISIBLE);
        editPrivtBrowserTitle.setText(url);
        webView.loadUrl(url);
    }

    /** Opens what is typed in the search box: a web address as such, any other text as a search. */
    private void loadTypedText() {
        String text = editPrivtBrowserBody.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Patterns.WEB_URL.matcher(text).matches()) {
            loadUrl(URLUtil.guessUrl(text));
        } else {
            loadUrl(URLUtil.composeSearchUrl(text, SEARCH_URL, "%s"));
        }
    }

    /** Back to the home page with the search box; the web page stays loaded behind it. */
    private void showHome() {
        linPrivtBrowserWb.setVisibility(View.GONE);
        linearPrivtBrowserBody.setVisibility(View.VISIBLE);
        editPrivtBrowserTitle.setVisibility(View.GONE);
        tvPrivtBrowserTitle.setVisibility(View.VISIBLE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_browser_privt_browser_title:
                dialogLayout.setVisibility(View.VISIBLE);
                break;
            // A tap on the address opens the search box with the address, to edit it.
            case R.id.edit_privt_browser_title:
            case R.id.lin_privt_browser_title:
                showHome();
                editPrivtBrowserBody.setText(webView.getUrl());
                editPrivtBrowserBody.selectAll();
                break;
            case R.id.iv_search:
                loadTypedText();
                break;
            case R.id.bookmark_privt_browser_body:
            case R.id.book_browser_privt_browser_wb:
                startActivityForResult(new Intent(this, SCMarkActivity.class), REQUEST_BOOKMARK);
                break;
            case R.id.back_browser_privt_browser_wb:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    showHome();
                }
                break;
            case R.id.go_browser_privt_browser_wb:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.home_browser_privt_browser_wb:
                showHome();
                break;
            case R.id.refresh_browser_privt_browser_wb:
                webView.reload();
                break;
            case R.id.tv_cancel:
            case R.id.dialog_layout:
                dialogLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                finish();
                break;
        }
    }

    /** A bookmark picked in SCMarkActivity comes back as result 10010 with its URL. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BOOKMARK && resultCode == 10010 && data != null) {
            loadUrl(data.getStringExtra(AppConstants.EXTRA_BOOKMARK_URL));
        }
    }

    @Override
    protected void onDestroy() {
        webView.clearHistory();
        webView.clearCache(true);
        CookieManager.getInstance().removeAllCookie();
        webView.destroy();
        super.onDestroy();
    }
}
