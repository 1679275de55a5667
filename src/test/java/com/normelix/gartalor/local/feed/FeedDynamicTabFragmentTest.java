/*
 * Hosts FeedDynamicTabFragment in a bare FragmentActivity and checks the tabs it builds from feed
 * tabs seeded on the test server. One test seeds a native tab and a web tab whose page URL points
 * back at the server. It taps the web tab and finds the resumed child fragment to check the URL
 * its WebView loaded. The other test stops the server before opening, so the tab request fails and
 * the network error text must appear.
 */
package com.normelix.gartalor.local.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.normelix.gartalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** The dynamic feed tab: its sub tabs are the server's hot-topic categories, a native feed or a web page. */
@RunWith(RobolectricTestRunner.class)
public class FeedDynamicTabFragmentTest extends ServerTest {
    private FragmentActivity host;
    private FeedDynamicTabFragment tabs;

    /**
     * Builds a new host and fragment on each call, so every test starts from an empty activity.
     */
    private void open() {
        host = Robolectric.setupActivity(FragmentActivity.class);
        tabs = new FeedDynamicTabFragment();
        // The selected flag is set before commitNow adds the fragment, so it is already in place
        // through the fragment's whole setup.
        tabs.setSelected(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
    }

    @Test
    public void showsTheServersTabsAndTheWebTabItsPage() throws Exception {
        AppSignIn.signIn(server, "13800000271");
        String page = server.baseUrl() + "/h5/hotTopic?code=2";
        // The fifth argument is the page URL: empty for the native tab and set for the web tab,
        // whose loaded URL is checked below.
        server.store().addFeedTab(1, "Tea talk", 1, "tea", "");
        server.store().addFeedTab(2, "Night shift", 2, "night", page);
        open();
        View webTitle = Screens.waitForText(host, "Night shift");
        assertNotNull(webTitle);
        assertNotNull(Screens.find(host.getWindow().getDecorView(), "Tea talk"));

        webTitle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        // Several child fragments can exist at once; the one the tap switched to is the resumed
        // one, and if more than one is resumed the last in the list wins.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f.isResumed()) {
                shown = f;
            }
        }
        assertTrue(shown instanceof FeedWebFragment);
        assertEquals(page, shadowOf(((FeedWebFragment) shown).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aFailedRequestShowsTheErrorView() throws Exception {
        AppSignIn.signIn(server, "13800000272");
        // Stopping after sign-in keeps the session while making the tab request fail.
        server.stop();
        open();
        assertNotNull(Screens.waitForText(host, host.getString(R.string.net_gardanex)));
    }
}
