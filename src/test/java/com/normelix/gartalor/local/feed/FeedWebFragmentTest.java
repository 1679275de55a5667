/*
 * Adds a FeedWebFragment with a webUrl argument to a bare FragmentActivity, idles the main looper
 * so the page loads, and checks the URL its WebView last loaded. It then builds the fragment's
 * JsBridge directly and parses getAppInfo as JSON, expecting the signed-in user's id and the
 * android platform.
 */
package com.normelix.gartalor.local.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.normelix.gartalor.local.bean.LoginInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppSignIn;
import server.ServerTest;

/** A web sub tab of the home feed: it loads its page and tells the page who is signed in. */
@RunWith(RobolectricTestRunner.class)
public class FeedWebFragmentTest extends ServerTest {
    @Test
    public void loadsItsPageAndGivesThePageTheSession() throws Exception {
        LoginInfo me = AppSignIn.signIn(server, "13800000253");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        FeedWebFragment tab = new FeedWebFragment();
        Bundle args = new Bundle();
        // The URL is never fetched: under Robolectric the shadow WebView only records what it was
        // asked to load.
        args.putString("webUrl", "https://hertown.example/hot/tab?code=3");
        tab.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://hertown.example/hot/tab?code=3", shadowOf(tab.getWebView()).getLastLoadedUrl());
        // The bridge is built on its own from the host activity, so the test reads the JSON a page
        // would receive without running any script.
        JSONObject app = new JSONObject(new FeedWebFragment.JsBridge(host).getAppInfo());
        assertEquals(me.getUserId(), app.getString("uid"));
        assertEquals("android", app.getString("platform"));
    }
}
