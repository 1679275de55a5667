/*
 * Drives the rule list and the resident card against the test server that ServerTest provides.
 * Conventions are added to the server's store, the list activity is built and its rows are ticked,
 * and the card button must start RuleCardActivity and finish the list. Two more tests open the
 * card directly through openCard and check that saving toasts success and sharing starts
 * PublishActivity. Screens.clearStarted runs before each action whose started intent is read, so
 * waitForStart reports that action's intent and not an earlier one.
 */
package com.normelix.gartalor.local.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.publish.PublishActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Rules and the resident card: the rule list's button opens the card, which draws, saves and shares. */
@RunWith(RobolectricTestRunner.class)
public class RuleCardTest extends ServerTest {

    @Test
    public void agreedRulesGetTheCard() throws Exception {
        AppSignIn.signIn(server, "13800000233");
        server.store().addConvention("友善交流", Collections.singletonList("尊重每一位居民"));
        // Runs the main looper's queued and delayed tasks for 600 ms before the list activity is
        // built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        HertownRuleListActivity rules = Robolectric.buildActivity(HertownRuleListActivity.class).setup().get();
        View rule = Screens.waitForText(rules, "友善交流");
        assertNotNull(rule);
        // The found view is the title text; climbing parents until one has a click listener
        // reaches the row that ticks the rule.
        while (!rule.hasOnClickListeners()) {
            rule = (View) rule.getParent();
        }
        rule.performClick();
        Screens.clearStarted();
        // performClick fires even on a disabled view, which is why the next test uses tap wherever
        // enabled state matters.
        rules.findViewById(R.id.get_card).performClick();
        Intent started = Screens.waitForStart();
        assertEquals(RuleCardActivity.class.getName(), started.getComponent().getClassName());
        // With one convention in the list and its row ticked, the card intent is expected to carry
        // require_number 1; 0 is only the default read when the extra is missing.
        assertEquals(1, started.getIntExtra("require_number", 0));
        assertTrue(rules.isFinishing());
    }

    @Test
    public void confirmStaysShutUntilEveryRuleIsTicked() throws Exception {
        AppSignIn.signIn(server, "13800000236");
        server.store().addConvention("友善交流", Collections.singletonList("尊重每一位居民"));
        server.store().addConvention("真实分享", Collections.singletonList("分享真实的生活"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        HertownRuleListActivity rules = Robolectric.buildActivity(HertownRuleListActivity.class).setup().get();
        View first = row(Screens.waitForText(rules, "友善交流"));
        View second = row(Screens.waitForText(rules, "真实分享"));
        View confirm = rules.findViewById(R.id.get_card);
        Screens.clearStarted();
        tap(confirm);
        // A null next started activity shows the tap on the still-disabled confirm started
        // nothing.
        assertNull("确定 does nothing before a rule is ticked", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(rules.isFinishing());
        tap(first);
        // One ticked row of two leaves confirm disabled; only ticking both enables it.
        assertFalse("one rule of two is not enough", confirm.isEnabled());
        tap(second);
        assertTrue(confirm.isEnabled());
        tap(confirm);
        assertEquals(RuleCardActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
    }

    /**
     * Climbs from a title text to its nearest ancestor with a click listener, which is the row
     * that ticks the rule.
     */
    private static View row(View title) {
        while (!title.hasOnClickListeners()) {
            title = (View) title.getParent();
        }
        return title;
    }

    /** A finger's tap (down and up) on the view, which a disabled view ignores. */
    private static void tap(View view) {
        // Down and up share a down time, with the up 50 ms later; idle then runs the click that
        // View posts on ACTION_UP.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RuleCardActivity openCard(String phone) throws Exception {
        String userId = AppSignIn.signIn(server, phone).getUserId();
        // Write permission is granted up front, so saving the image finds it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RuleCardActivity card = Robolectric.buildActivity(RuleCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RuleCardActivity.class).putExtra("require_number", 1))
                .setup().get();
        // Waiting for the user id text shows the card has loaded the signed-in user's data; the
        // content view must also have a non-zero size.
        assertNotNull("the card shows the card number", Screens.waitForText(card, userId));
        View content = card.findViewById(R.id.card_pic_content);
        assertTrue(content.getWidth() > 0 && content.getHeight() > 0);
        Screens.clearStarted();
        return card;
    }

    @Test
    public void cardIsSavedAsAnImage() throws Exception {
        RuleCardActivity card = openCard("13800000234");
        Screens.waitForText(card, "保存图片").performClick();
        // Polls up to 100 times with 100 ms sleeps, about ten seconds, since sleeping between
        // idles gives work on other threads time to post its toast.
        for (int i = 0; i < 100 && !"图片保存成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardIsSharedThroughThePublishScreen() throws Exception {
        RuleCardActivity card = openCard("13800000235");
        Screens.waitForText(card, "晒出我的居民卡").performClick();
        Intent started = Screens.waitForStart();
        assertNotNull(started);
        assertEquals(PublishActivity.class.getName(), started.getComponent().getClassName());
    }
}
