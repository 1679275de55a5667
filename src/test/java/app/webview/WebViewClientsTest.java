/*
 * Opens the web screen with a start URL extra and drives the clients it installs on its WebView
 * through the Robolectric shadow. A received title must be copied to the toolbar, and a followed
 * main-frame link must be taken over and loaded in the same view.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.talvetra.mk.bussiness.ui.WebViewActivity;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web screen: a page's title shows in its toolbar, and a followed link loads in the same view. */
@RunWith(RobolectricTestRunner.class)
public class WebViewClientsTest {

    /**
     * Builds a request shaped like a tapped link: main frame, GET, user gesture, not a redirect,
     * and no headers. Only the URL varies.
     */
    private static WebResourceRequest linkTo(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void pageTitleShowsInToolbarAndLinksLoadInTheSameView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("param_start_url", "https://www.webhost.example/rules");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = screen.binding.webView;

        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Community rules");
        assertEquals("Community rules", screen.binding.toolbar.getTitle().toString());

        // shouldOverrideUrlLoading returning true means the client handled the URL itself, and the
        // shadow's last loaded URL shows it was loaded into this same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, linkTo("https://www.webhost.example/faq")));
        assertEquals("https://www.webhost.example/faq", shadowOf(web).getLastLoadedUrl());
    }
}
