package com.talvetra.mk.bussiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

@RunWith(RobolectricTestRunner.class)
public class MKWebActivityTest {

    @Test
    public void thePageLoadsAndItsUiBridgeSetsTheTitleAndClosesTheScreen() {
        String url = "http://127.0.0.1:9/fep/page.html?_bid=1001374";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MKWebActivity.class)
                .putExtra("param_start_url", url);
        MKWebActivity activity = Robolectric.buildActivity(MKWebActivity.class, intent).setup().get();

        MKWebView webView = activity.getWebView();
        assertSame(activity.binding.refreshContainer, webView.getParent());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        webView.getBridgeProcessor().dispatch("ui", "setTitle", "{\"title\":\"签到\"}", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("签到", activity.binding.mkToolbar.getTitle().toString());

        webView.getBridgeProcessor().dispatch("ui", "closePage", "{}", null);
        assertTrue(activity.isFinishing());
    }
}
