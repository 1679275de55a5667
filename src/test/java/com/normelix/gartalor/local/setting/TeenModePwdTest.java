package com.normelix.gartalor.local.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.view.MNPasswordEditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prefs.SpUtils;

/** Teen mode (issue 20): the password page's confirm sets the password, and a wrong one does not turn the mode off. */
@RunWith(RobolectricTestRunner.class)
public class TeenModePwdTest {
    private TeenModePwdActivity openPasswordPage() {
        TeenModeActivity teen = Robolectric.buildActivity(TeenModeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        teen.findViewById(R.id.teen_mode_btn).performClick();
        Intent next = shadowOf(teen).getNextStartedActivity();
        TeenModePwdActivity page = Robolectric.buildActivity(TeenModePwdActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return page;
    }

    private void enterAndConfirm(TeenModePwdActivity page, String pwd) {
        ((MNPasswordEditText) page.findViewById(R.id.et_pwd)).setText(pwd);
        page.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void passwordIsSetThenAWrongOneIsRefusedAndTheRightOneTurnsTheModeOff() {
        TeenModePwdActivity setPage = openPasswordPage();
        enterAndConfirm(setPage, "2468");
        assertTrue(SpUtils.INSTANCE.getBoolean("teen_mode_open", false));
        assertEquals("2468", SpUtils.INSTANCE.getString("teen_mode_pwd", ""));
        assertEquals(TeenModeActivity.class.getName(), shadowOf(setPage).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setPage.isFinishing());

        TeenModePwdActivity checkPage = openPasswordPage();
        enterAndConfirm(checkPage, "1357");
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(SpUtils.INSTANCE.getBoolean("teen_mode_open", false));
        assertFalse(checkPage.isFinishing());

        enterAndConfirm(checkPage, "2468");
        assertFalse(SpUtils.INSTANCE.getBoolean("teen_mode_open", true));
        assertTrue(checkPage.isFinishing());
    }
}
