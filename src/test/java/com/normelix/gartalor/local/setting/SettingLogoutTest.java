package com.normelix.gartalor.local.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.UserSession;

import appasm.AppAsmContext;

import com.normelix.gartalor.R;
import com.normelix.gartalor.dialog.CommonHintDialog;
import com.normelix.gartalor.local.login.LoginDispatchActivity;
import com.normelix.gartalor.welcome.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Settings (issues 4, 20, 67): the log-out button shows its word and asks; confirming ends the session. Clearing the cache shows its box's word whole. */
@RunWith(RobolectricTestRunner.class)
public class SettingLogoutTest extends ServerTest {
    @Test
    public void confirmedLogoutClearsTheSession() throws Exception {
        AppSignIn.signIn(server, "13800000051");
        // Signed in after the Application started: start its modules as a signed-in start does (they hold the activity list log-out reads).
        AppAsmContext.start();
        assertFalse(UserSession.getSessionId().isEmpty());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.showLogoutDialog();
        settings.getHintDialog().getPositiveView().performClick();
        for (int i = 0; i < 100 && !UserSession.getSessionId().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(UserSession.getSessionId().isEmpty());
        // A request of the app's that the server answers after the log-out (410001) may open the login screen first.
        Intent started = Screens.waitForStart();
        while (started != null && started.getComponent().getClassName().equals(LoginDispatchActivity.class.getName())) {
            started = Screens.waitForStart();
        }
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void logoutButtonShowsItsWordAndAsksToConfirm() throws Exception {
        AppSignIn.signIn(server, "13800000052");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.list_setting);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();

        View logout = Screens.waitForText(settings, "退出登录");
        assertTrue(logout.getWidth() > 0 && logout.getHeight() > 0);
        logout.performClick();
        assertTrue(settings.getHintDialog().isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void clearCacheBoxShowsItsWordOnOneWholeLine() throws Exception {
        AppSignIn.signIn(server, "13800000670");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.list_setting);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        View row = Screens.waitForText(settings, "清理缓存");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        ((CommonHintDialog) ShadowDialog.getLatestDialog()).getPositiveView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog box = ShadowDialog.getLatestDialog();
        View decor = box.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        TextView text = decor.findViewById(R.id.loading_text);
        assertEquals(1, text.getLineCount());
        assertTrue(text.getLayout().getHeight() <= text.getHeight());
    }
}
