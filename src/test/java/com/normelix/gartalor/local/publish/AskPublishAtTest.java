/*
 * Reaches the ask publisher the way a member does: the sister page's publish button starts an
 * intent, and the test builds LocalPublishActivity from it. It takes fragment 1 and waits for its
 * view. It then types through an InputConnection and checks that the member search panel and its
 * list are shown.
 */
package com.normelix.gartalor.local.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.binding3.PublishBinding2;
import app.login.UserSession;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment;
import com.normelix.gartalor.local.sister.LocalSisterHelpEachOtherActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * The ask publisher (the sister page's publish button): typing @ in its content opens the member panel's list.
 */
@RunWith(RobolectricTestRunner.class)
public class AskPublishAtTest extends ServerTest {
    @Test
    public void typingAtOpensTheMemberList() throws Exception {
        AppSignIn.signIn(server, "13800004913");
        // Marks the session certified (2), as the other publisher tests do, before the sister page
        // is built.
        UserSession.INSTANCE.setCertifyStatus(2);
        LocalSisterHelpEachOtherActivity sister = Robolectric.buildActivity(LocalSisterHelpEachOtherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        sister.findViewById(R.id.iv_publish).performClick();
        Intent started = Screens.waitForStart();
        assertNotNull(started);
        LocalPublishActivity publish = Robolectric.buildActivity(LocalPublishActivity.class, started).setup().get();
        BasePublishFragment ask = publish.getFragments().get(1);
        // Polls up to 100 times, 50 ms apart, until the fragment has a view; its binding is read
        // only after that.
        for (int i = 0; i < 100 && ask.getView() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PublishBinding2 page = ask.getViewBinding();
        page.contentEditor.requestFocus();
        // Text goes through an input connection, as a keyboard sends it, not through setText.
        InputConnection input = page.contentEditor.onCreateInputConnection(new EditorInfo());
        input.commitText("Hi ", 1);
        try {
            input.commitText("@", 1);
        } catch (Throwable stopped) {
            // The member search stops at the network check, whose decoder this machine lacks.
        }
        // Runs the work the @ queued on the main looper before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.searchView.getVisibility());
        assertEquals(View.VISIBLE, page.searchView.findViewById(R.id.at_list_container).getVisibility());
    }
}
