/*
 * Runs the teen-mode password flow without the test server. TeenModeActivity's button opens
 * TeenModePwdActivity, where a full entry turns the mode on and stores the password, and a second
 * visit checks entries against it. enterAndConfirm types into the password field and sends a real
 * touch to the confirm button, so a button left disabled is not clicked. The two visits share
 * state only through the teen_mode_open and teen_mode_pwd preferences in SpUtils.
 */
package com.normelix.gartalor.local.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.view.MNPasswordEditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prefs.SpUtils;

/** Teen mode: the password page's confirm sets a complete password, and a wrong one does not turn the mode off. */
@RunWith(RobolectricTestRunner.class)
public class TeenModePwdTest {
    private TeenModePwdActivity openPasswordPage() {
        TeenModeActivity teen = Robolectric.buildActivity(TeenModeActivity.class).setup().get();
        // Idling 600 ms lets delayed work queued during setup run before the button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        teen.findViewById(R.id.teen_mode_btn).performClick();
        Intent next = shadowOf(teen).getNextStartedActivity();
        // The page is built from the intent TeenModeActivity started, so it gets whatever extras
        // that screen put on it.
        TeenModePwdActivity page = Robolectric.buildActivity(TeenModePwdActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return page;
    }

    /** A finger's tap on the confirm (which, unlike performClick, a disabled button does not take). */
    private void enterAndConfirm(TeenModePwdActivity page, String pwd) {
        ((MNPasswordEditText) page.findViewById(R.id.et_pwd)).setText(pwd);
        View btn = page.findViewById(R.id.btn);
        long now = SystemClock.uptimeMillis();
        btn.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Both events carry one timestamp; idling afterwards runs the click that View posts on
        // ACTION_UP.
        btn.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void passwordIsSetThenAWrongOneIsRefusedAndTheRightOneTurnsTheModeOff() {
        // Preferences start empty, so on the first visit teen mode is off and confirm sets a
        // password.
        TeenModePwdActivity setPage = openPasswordPage();
        // A short entry leaves the mode off.
        enterAndConfirm(setPage, "12");
        // A two-digit entry must leave the mode off and the page open.
        assertFalse(SpUtils.INSTANCE.getBoolean("teen_mode_open", false));
        assertFalse(setPage.isFinishing());
        enterAndConfirm(setPage, "2468");
        assertTrue(SpUtils.INSTANCE.getBoolean("teen_mode_open", false));
        assertEquals("2468", SpUtils.INSTANCE.getString("teen_mode_pwd", ""));
        // Setting the password goes back to TeenModeActivity and finishes the page.
        assertEquals(TeenModeActivity.class.getName(), shadowOf(setPage).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setPage.isFinishing());

        // With teen_mode_open now true, the second visit checks entries: a wrong one toasts and
        // keeps the mode on, and the stored one turns it off and closes the page.
        TeenModePwdActivity checkPage = openPasswordPage();
        enterAndConfirm(checkPage, "1357");
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.INSTANCE.getBoolean("teen_mode_open", false));
        assertFalse(checkPage.isFinishing());

        enterAndConfirm(checkPage, "2468");
        // The default here is true, so this passes only if the preference was written as false,
        // not if it was missing.
        assertFalse(SpUtils.INSTANCE.getBoolean("teen_mode_open", true));
        assertTrue(checkPage.isFinishing());
    }
}
