package com.normelix.gartalor.local.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.UserSession;
import prefs.SpUtils;

import com.galravan.photonim.imbase.ImBaseBridge;
import com.galravan.photonim.imbase.chat.ChatSingleActivity;

import appasm.AppAsmContext;

import com.normelix.gartalor.R;
import com.normelix.gartalor.dialog.CommonHintDialog;
import com.normelix.gartalor.local.login.LoginDispatchActivity;
import com.normelix.gartalor.welcome.SplashActivity;
import com.talvetra.mk.bussiness.ui.WebViewActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.SpUtils;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Settings: the log-out button shows its word and asks; confirming ends the session. Clearing the cache shows its box's word whole. */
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

    /** 青少年模式 on a device without fingerprints: the password pop reads on a white strip, and the 4-digit code opens teen mode. */
    @Test
    public void teenModePasswordPopReadsAndTakesTheFourDigitCode() throws Exception {
        RecyclerView list = openSettingsList("13800000053");
        SpUtils.put(true, "teen_mode_open");
        SpUtils.put("1234", "teen_mode_pwd");
        list.scrollToPosition(10);
        ((View) Screens.waitForText(list, "青少年模式").getParent()).performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS, "no fingerprints");
        shadowOf(Looper.getMainLooper()).idle();

        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // A white strip with its hint, not the platform's translucent grey one with no word.
        assertEquals(Color.WHITE, ((ColorDrawable) pop.getBackground()).getColor());
        TextView input = (TextView) pop.getContentView();
        assertEquals("请输入密码", String.valueOf(input.getHint()));
        Screens.clearStarted();
        input.setText("1234");
        assertFalse(pop.isShowing());
        assertEquals(TeenModeActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
    }

    /** 青少年模式 while on: the password pop takes the password the user set when turning it on, not a code built into the app. */
    @Test
    public void teenModePasswordPopTakesTheUsersOwnPassword() throws Exception {
        RecyclerView list = openSettingsList("13800000058");
        list.scrollToPosition(10);
        SpUtils.put(true, "teen_mode_open");
        SpUtils.put("2468", "teen_mode_pwd");
        Screens.clearStarted();
        enterTeenModeCode(list, "1234");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        enterTeenModeCode(list, "2468");
        assertEquals(TeenModeActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
    }

    /** 意见反馈 opens the chat with the official account (10000) and its feedback hint, and a typed suggestion reaches the server. */
    @Test
    public void feedbackRowSendsTheSuggestionToTheOfficialAccount() throws Exception {
        ImBaseBridge.backgroundInit();
        RecyclerView list = openSettingsList("13800000054");
        list.scrollToPosition(8);
        Screens.clearStarted();
        ((View) Screens.waitForText(list, "意见反馈").getParent()).performClick();
        ChatSingleActivity chat = Robolectric.buildActivity(ChatSingleActivity.class, Screens.waitForStart()).setup().get();
        // The chat opens with the feedback hint (the row's address named it under a key the chat router does not read).
        assertEquals("请输入你的建议...", ((TextView) chat.findViewById(R.id.etInput)).getHint().toString());
        // The title bar shows the official account's name, from its profile on the server.
        assertEquals(chat.findViewById(R.id.tvTitle), Screens.waitForText(chat, "意见反馈"));

        ((TextView) chat.findViewById(R.id.etInput)).setText("加个夜间模式");
        chat.findViewById(R.id.tvSendMsg).performClick();
        for (int i = 0; i < 50 && server.store().imMessages().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        List<Map<String, Object>> sent = server.store().imMessages();
        assertEquals(1, sent.size());
        assertEquals("10000", sent.get(0).get("to"));
    }

    /** 用户协议 and 隐私政策 open their pages in the app's web screen (they went to an outside browser's VIEW intent). */
    @Test
    public void agreementAndPrivacyRowsOpenTheAppsWebScreen() throws Exception {
        RecyclerView list = openSettingsList("13800000055");
        for (String row : new String[] {"用户协议", "隐私政策"}) {
            Screens.clearStarted();
            ((View) Screens.waitForText(list, row).getParent()).performClick();
            Intent started = Screens.waitForStart();
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            assertTrue(started.getStringExtra("param_start_url").startsWith("https://app.example/"));
        }
    }

    /** Rows with an arrow (账号管理, 免打扰名单) draw it: the arrow's ImageView had no picture and left an empty gap. */
    @Test
    public void settingRowsDrawTheirArrow() throws Exception {
        RecyclerView list = openSettingsList("13800000056");
        for (String row : new String[] {"账号管理", "免打扰名单"}) {
            ImageView arrow = ((View) Screens.waitForText(list, row).getParent()).findViewById(R.id.image_setting_item_arrow);
            assertTrue(arrow.isShown());
            assertTrue(arrow.getDrawable() != null && arrow.getDrawable().getIntrinsicWidth() > 0);
        }
    }

    /** 青少年模式 with teen mode off: the notice shows its title 提示 above the message (an empty title at build hid the title panel), and 去开启 opens teen mode. */
    @Test
    public void teenModeNoticeShowsItsTitle() throws Exception {
        RecyclerView list = openSettingsList("13800000057");
        SpUtils.put(false, "teen_mode_open");
        list.scrollToPosition(10);
        ((View) Screens.waitForText(list, "青少年模式").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog notice = ShadowDialog.getLatestDialog();
        View decor = notice.getWindow().getDecorView();
        assertTrue(Screens.find(decor, "提示") != null);
        assertTrue(Screens.find(decor, "青少年模式吧") != null);
        Screens.clearStarted();
        ((TextView) Screens.find(decor, "去开启")).performClick();
        assertFalse(notice.isShowing());
        assertEquals(TeenModeActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
    }

    /** Taps the 青少年模式 row on a device without fingerprints and types the code into the password pop. */
    private void enterTeenModeCode(RecyclerView list, String code) throws Exception {
        ((View) Screens.waitForText(list, "青少年模式").getParent()).performClick();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS, "no fingerprints");
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in with the phone and opens Settings; gives its list of rows. */
    private RecyclerView openSettingsList(String phone) throws Exception {
        AppSignIn.signIn(server, phone);
        return Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.list_setting);
    }
}
