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

    /** Opens the chat with userId from the main screen by the app's chat link and sends text. */
    private void send(String userId, String text) throws Exception {
        int sent = server.store().imMessages().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.clearStarted();
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://chat?uid=" + userId);
        ChatSingleActivity chat = Robolectric.buildActivity(ChatSingleActivity.class, Screens.waitForStart()).setup().get();
        ((TextView) chat.findViewById(R.id.etInput)).setText(text);
        chat.findViewById(R.id.tvSendMsg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 50 && server.store().imMessages().size() == sent; i++) {
            Thread.sleep(100);
        }
    }

    /** The shown text under view, waited for with the main looper's clock moving on (a new row is laid out on a frame). */
    private static View waitFor(View view, String text) throws InterruptedException {
        for (int i = 0; i < 100 && Screens.find(view, text) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return Screens.find(view, text);
    }

    /** Long-presses the message that reads text and taps the dialog's line that reads action (its other lines: offered). */
    private static void longPressAndTap(ChatSingleActivity chat, String text, String action, String... offered) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(chat.findViewById(R.id.recyclerView), text).performLongClick();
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
        GartalorApi.createService(ProfileApi.class).editProfile(Map.of("nick", "Milan", "avatar", "milan.jpg")).execute();
        String vesna = AppSignIn.signIn(server, "13800000062").getUserId();
        GartalorApi.createService(ProfileApi.class).editProfile(Map.of("nick", "Vesna", "avatar", "vesna.jpg")).execute();
        send(milan, "Hi Milan");
        AppSignIn.signIn(server, "13800000061");
        send(vesna, "Wrong chat, sorry");

        // Milan's messages tab -> the session with Vesna -> the chat, with both messages.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2, 0);
        View row = Screens.waitForText(main, "Vesna");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Screens.clearStarted();
        row.performClick();
        ChatSingleActivity chat = Robolectric.buildActivity(ChatSingleActivity.class, Screens.waitForStart()).setup().get();
        assertNotNull(waitFor(chat.findViewById(R.id.recyclerView), "Hi Milan"));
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
