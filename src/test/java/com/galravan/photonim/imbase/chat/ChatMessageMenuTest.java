package com.galravan.photonim.imbase.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import api.ProfileApi;

import app.deeplink.ModuleRouter;
import app.net.GartalorApi;

import com.galravan.photonim.imbase.ImBaseBridge;
import com.galravan.photonim.imbase.R;
import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.local.feed.detail.report.ReportActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Chat message menu (chat sweep): a long press on a message opens its dialog; delete on one's own message takes it off
 * the chat and tells the server, report on the other side's message opens the report screen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageMenuTest extends ServerTest {

    private static ChatSingleActivity openChat(String userId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.clearStarted();
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://chat?uid=" + userId);
        return Robolectric.buildActivity(ChatSingleActivity.class, Screens.waitForStart()).setup().get();
    }

    /** Long-presses the message that reads text and taps the dialog's line that reads action (its other lines: offered). */
    private static void longPressAndTap(ChatSingleActivity chat, String text, String action, String... offered) throws Exception {
        Screens.waitForText(chat.findViewById(R.id.recyclerView), text).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String word : new String[] {"复制", "举报", "删除"}) {
            assertEquals(word, word.equals(action) || Arrays.asList(offered).contains(word), Screens.find(dialog, word) != null);
        }
        View line = Screens.find(dialog, action);
        while (!line.hasOnClickListeners()) {
            line = (View) line.getParent();
        }
        line.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressDeletesOwnMessageAndReportsTheOther() throws Exception {
        ImBaseBridge.backgroundInit();
        String milan = AppSignIn.signIn(server, "13800000061").getUserId();
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Milan")).execute();
        String vesna = AppSignIn.signIn(server, "13800000062").getUserId();
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Vesna")).execute();
        ChatSingleActivity chat = openChat(milan);
        ((TextView) chat.findViewById(R.id.etInput)).setText("Hi Milan");
        chat.findViewById(R.id.tvSendMsg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 50 && server.store().imMessages().isEmpty(); i++) {
            Thread.sleep(100);
        }

        AppSignIn.signIn(server, "13800000061");
        chat = openChat(vesna);
        assertNotNull(Screens.waitForText(chat, "Hi Milan"));
        ((TextView) chat.findViewById(R.id.etInput)).setText("Wrong chat, sorry");
        chat.findViewById(R.id.tvSendMsg).performClick();
        longPressAndTap(chat, "Wrong chat, sorry", "删除", "复制");
        Map<String, Object> deleted = null;
        for (int i = 0; i < 50 && deleted == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            deleted = server.store().receivedLogs().stream().filter(l -> "msgDelete".equals(l.get("kind"))).findFirst().orElse(null);
        }
        assertEquals(milan, deleted.get("userId"));
        assertEquals(vesna, deleted.get("chatWith"));
        View list = chat.findViewById(R.id.recyclerView);
        for (int i = 0; i < 50 && Screens.find(list, "Wrong chat, sorry") != null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(Screens.find(list, "Wrong chat, sorry"));
        assertNotNull(Screens.find(list, "Hi Milan"));

        Screens.clearStarted();
        longPressAndTap(chat, "Hi Milan", "举报", "复制", "删除");
        Intent report = Screens.waitForStart();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(vesna, report.getStringExtra("userId"));
    }
}
