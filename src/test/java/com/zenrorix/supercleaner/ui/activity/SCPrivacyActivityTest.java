/*
 * Covers the in-app browser: loading the address from a VIEW intent, typed addresses and searches,
 * a URL returned by the bookmark screen, the back, forward, refresh and home buttons, and the
 * leave dialog. The screen switches between a home body holding the address box and a page area
 * holding the WebView, and showsThePage tells the two apart. Robolectric's ShadowWebView records
 * loads and history instead of fetching pages. The tests therefore assert on recorded URLs and
 * push the history entries themselves.
 */
package com.zenrorix.supercleaner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenrorix.supercleaner.Fresh;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.config.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SCPrivacyActivityTest {

    /** ButterKnife re-enables clicks by a post that a finished test's looper drops. */
    @Before
    public void enableClicks() throws Exception {
        Fresh.enableClicks();
    }

    /**
     * With a null address the intent has no action and no data, so the screen opens on its home
     * body rather than on a page.
     */
    private SCPrivacyActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SCPrivacyActivity.class);
        if (url != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        }
        return Robolectric.buildActivity(SCPrivacyActivity.class, intent).setup().get();
    }

    private ShadowWebView web(SCPrivacyActivity browser) {
        // The WebView is read as the first child of its container, so this relies on the screen
        // adding it at index 0.
        return shadowOf((WebView) ((ViewGroup) browser.findViewById(R.id.lin_webview_main)).getChildAt(0));
    }

    private void click(SCPrivacyActivity browser, int id) {
        browser.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * isShown also requires every ancestor to be visible; the page state needs the page area shown
     * and the home body hidden.
     */
    private boolean showsThePage(SCPrivacyActivity browser) {
        return browser.findViewById(R.id.lin_privt_browser_wb).isShown()
                && !browser.findViewById(R.id.linear_privt_browser_body).isShown();
    }

    @Test
    public void opensTheLinkItIsGivenThenTypedAddressesAndSearches() {
        SCPrivacyActivity browser = open("http://www.vendor.example/term.html");
        assertEquals("http://www.vendor.example/term.html", web(browser).getLastLoadedUrl());
        assertTrue(showsThePage(browser));

        // Tapping the title copies the current address into the edit box.
        click(browser, R.id.lin_privt_browser_title);
        EditText box = browser.findViewById(R.id.edit_privt_browser_body);
        assertEquals("http://www.vendor.example/term.html", box.getText().toString());
        // A bare host is loaded with an http scheme and a trailing slash added.
        box.setText("example.org");
        click(browser, R.id.iv_search);
        assertEquals("http://example.org/", web(browser).getLastLoadedUrl());
        assertTrue(showsThePage(browser));

        // Home returns to the body; the IME GO action submits the box as the search icon does, and
        // text with a space becomes a DuckDuckGo query with spaces turned into plus signs.
        click(browser, R.id.home_browser_privt_browser_wb);
        box.setText("private browsing");
        box.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("https://duckduckgo.com/?q=private+browsing", web(browser).getLastLoadedUrl());
    }

    @Test
    public void theBookmarkButtonLoadsTheUrlTheBookmarksReturn() {
        SCPrivacyActivity browser = open(null);
        assertNull(web(browser).getLastLoadedUrl());
        assertFalse(showsThePage(browser));

        click(browser, R.id.bookmark_privt_browser_body);
        // The bookmark button starts the bookmark screen for a result; handing back code 10010
        // with the URL extra loads that URL and shows the page.
        ShadowActivity.IntentForResult marks = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(SCMarkActivity.class.getName(), marks.intent.getComponent().getClassName());
        shadowOf(browser).receiveResult(marks.intent, 10010,
                new Intent().putExtra(AppConstants.EXTRA_BOOKMARK_URL, "https://news.example/"));
        assertEquals("https://news.example/", web(browser).getLastLoadedUrl());
        assertTrue(showsThePage(browser));
    }

    @Test
    public void backForwardRefreshAndHomeThenTheLeaveDialog() {
        SCPrivacyActivity browser = open("https://one.example/");
        WebView page = (WebView) ((ViewGroup) browser.findViewById(R.id.lin_webview_main)).getChildAt(0);
        // The pages' loads, which Robolectric's WebView leaves to the test.
        shadowOf(page).pushEntryToHistory("https://one.example/");
        shadowOf(page).pushEntryToHistory("https://two.example/");

        // History holds the two entries with the second current, so back moves to the first,
        // forward returns to the second, and refresh counts one reload.
        click(browser, R.id.back_browser_privt_browser_wb);
        assertEquals("https://one.example/", page.getUrl());
        click(browser, R.id.go_browser_privt_browser_wb);
        assertEquals("https://two.example/", page.getUrl());
        click(browser, R.id.refresh_browser_privt_browser_wb);
        assertEquals(1, shadowOf(page).getReloadInvocations());
        // This back moves from the second entry to the first, and the page stays shown.
        click(browser, R.id.back_browser_privt_browser_wb);
        assertTrue(showsThePage(browser));
        // With no page behind it, back leaves the page for the home page, as home does.
        click(browser, R.id.back_browser_privt_browser_wb);
        assertFalse(showsThePage(browser));
        // A bookmark is loaded again to get back to the page state, so that home can be shown to
        // leave it as back did.
        click(browser, R.id.bookmark_privt_browser_body);
        shadowOf(browser).receiveResult(shadowOf(browser).getNextStartedActivityForResult().intent, 10010,
                new Intent().putExtra(AppConstants.EXTRA_BOOKMARK_URL, "https://three.example/"));
        click(browser, R.id.home_browser_privt_browser_wb);
        assertFalse(showsThePage(browser));

        // The title bar's back opens a confirm dialog instead of finishing; cancel hides it and
        // leaves the activity open, while sure finishes it.
        click(browser, R.id.back_browser_privt_browser_title);
        assertTrue(browser.findViewById(R.id.dialog_layout).isShown());
        click(browser, R.id.tv_cancel);
        assertFalse(browser.findViewById(R.id.dialog_layout).isShown());
        assertFalse(browser.isFinishing());
        click(browser, R.id.back_browser_privt_browser_title);
        click(browser, R.id.tv_sure);
        assertTrue(browser.isFinishing());
    }
}
