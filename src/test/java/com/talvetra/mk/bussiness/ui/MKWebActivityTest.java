/*
 * Drives MKWebActivity under Robolectric with the start URL in the param_start_url extra. One test
 * checks the page load and the ui bridge's setTitle and closePage actions. The other reports a
 * crashed render process and checks that the next pause and resume swaps in a fresh web view.
 */
package com.talvetra.mk.bussiness.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.RenderProcessGoneDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        // The web view must sit directly inside the binding's refresh container, which the rebuild
        // test checks again for the replacement.
        assertSame(activity.binding.refreshContainer, webView.getParent());
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        webView.getBridgeProcessor().dispatch("ui", "setTitle", "{\"title\":\"签到\"}", null);
        // Idling the main looper runs any work the bridge call queued there, so the title is read
        // only after it has been applied.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("签到", activity.binding.mkToolbar.getTitle().toString());

        webView.getBridgeProcessor().dispatch("ui", "closePage", "{}", null);
        // No idle comes first here: the screen is expected to be finishing as soon as dispatch
        // returns.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterTheRenderProcessDiesTheNextResumeRebuildsThePageInPlace() {
        String url = "http://127.0.0.1:9/fep/page.html?_bid=1001374";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MKWebActivity.class)
                .putExtra("param_start_url", url);
        ActivityController<MKWebActivity> controller = Robolectric.buildActivity(MKWebActivity.class, intent).setup();
        MKWebActivity activity = controller.get();
        MKWebView crashed = activity.getWebView();

        // Goes through the web view's own load listener, as the renderer would, with a detail
        // whose didCrash is true.
        crashed.getMkWebLoadListener().onRenderProcessGone(crashed, new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return true;
            }

            @Override
            public int rendererPriorityAtExit() {
                return 0;
            }
        });
        // The rebuild is expected on resume, not when the crash is reported, so the activity goes
        // through pause and then resume before anything is checked.
        controller.pause().resume();

        MKWebView rebuilt = activity.getWebView();
        assertTrue(crashed.isReleased());
        assertNull(crashed.getParent());
        assertSame(activity.binding.refreshContainer, rebuilt.getParent());
        // The start URL already has a query, so the marker is joined with & and the reloaded URL
        // ends in ?_bid=1001374&_ui_is_mkrebuild=1.
        assertEquals(url + "&_ui_is_mkrebuild=1", shadowOf(rebuilt).getLastLoadedUrl());
    }
}
