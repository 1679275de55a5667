/*
 * Runs the chat screens against the test server. Two users are signed in and named, and the second
 * opens a chat with the first through the app's chat link and sends text, which is then checked in
 * the server's stored messages. The receiver finds the sender on the say-hi screen, answers, and
 * sees the session on the messages tab. Other tests cover a message posted while the chat reloads,
 * and a failed send whose notice and icons must stay inside the laid-out row.
 */
package com.galravan.photonim.imbase.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import api.ProfileApi;

import app.deeplink.ModuleRouter;
import app.net.GartalorApi;

import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photon.im.messagebody.PhotonIMCustomBody;
import com.galravan.photonim.imbase.ImBaseBridge;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.session.SayHiSessionActivity;
import com.galravan.photonim.imbase.session.SessionFragment;
import com.galravan.photonim.imbase.utils.event.IMMessageEvent;
import com.normelix.gartalor.MainActivity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Chat: a typed message reaches the other user, who sees the chat's session on the
 * say-hi screen and the message; once she answers, the session is on her messages tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendTest extends ServerTest {

    /** Opens the chat with userId from the main screen by the app's chat link. */
    private static ChatSingleActivity openChat(String userId) throws Exception {
        // gotoUri is given this main activity to start from, and clearStarted before it makes
        // waitForStart return the chat intent this link produces.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.clearStarted();
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://chat?uid=" + userId);
        Intent intent = Screens.waitForStart();
        assertNotNull(intent);
        return Robolectric.buildActivity(ChatSingleActivity.class, intent).setup().get();
    }

    private static void tapSend(ChatSingleActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.etInput)).setText(text);
        chat.findViewById(R.id.tvSendMsg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTypedMessageReachesTheOtherUser() throws Exception {
        ImBaseBridge.backgroundInit();
        String vesna = AppSignIn.signIn(server, "13800000052").getUserId();
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Vesna")).execute();
        String milan = AppSignIn.signIn(server, "13800000051").getUserId();
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Milan")).execute();

        ChatSingleActivity chat = openChat(vesna);
        assertNotNull(Screens.waitForText(chat, "Vesna"));
        // A whitespace-only text is sent first; the single stored message asserted below shows it
        // never reached the server.
        tapSend(chat, "   ");
        tapSend(chat, "See you at the market");
        // Waits up to about five seconds for the send to reach the server, and stops early once
        // the store holds any message.
        for (int i = 0; i < 50 && server.store().imMessages().isEmpty(); i++) {
            Thread.sleep(100);
        }
        List<Map<String, Object>> sent = server.store().imMessages();
        assertEquals(1, sent.size());
        assertEquals(milan, sent.get(0).get("from"));
        assertEquals(vesna, sent.get(0).get("to"));
        // The server keeps the message body Base64-encoded, so it is decoded as UTF-8 before it is
        // compared with the typed text.
        assertEquals("See you at the market",
                new String(Base64.getDecoder().decode((String) sent.get(0).get("data")), StandardCharsets.UTF_8));

        AppSignIn.signIn(server, "13800000052");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.clearStarted();
        ModuleRouter.INSTANCE.open(main, "{\"goto\":{\"pageName\":\"goto_sayhi\",\"param\":\"{}\"}}");
        SayHiSessionActivity sayHi = Robolectric.buildActivity(SayHiSessionActivity.class, Screens.waitForStart()).setup().get();
        assertNotNull(Screens.waitForText(sayHi, "Milan"));
        ChatSingleActivity other = openChat(milan);
        assertNotNull(Screens.waitForText(other, "Milan"));
        assertNotNull(Screens.waitForText(other, "See you at the market"));
        tapSend(other, "Gladly");
        for (int i = 0; i < 50 && server.store().imMessages().size() < 2; i++) {
            Thread.sleep(100);
        }
        // selectTab(2, 0) must put a SessionFragment on screen, and the sender's name must appear
        // there after the reply.
        main.selectTab(2, 0);
        assertEquals(SessionFragment.class, main.currentFragment.getClass());
        assertNotNull(Screens.waitForText(main, "Milan"));
    }

    @Test
    public void aMessageReceivedWhileTheChatLoadsIsShown() throws Exception {
        ImBaseBridge.backgroundInit();
        String vesna = AppSignIn.signIn(server, "13800000052").getUserId();
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Vesna")).execute();
        String milan = AppSignIn.signIn(server, "13800000051").getUserId();
        ChatSingleActivity chat;
        // The server answers the header's profile request once the screen is up and laid out.
        synchronized (server.store()) {
            chat = openChat(vesna);
        }
        // The sleeps give the header request and the refresh time to run before the message is
        // posted.
        Thread.sleep(500);
        // Pull to refresh: the reloaded history reads the stored messages before the new one comes.
        ChatBaseActivity.handleRefresh(chat);
        Thread.sleep(500);
        // chatWith names the other user of the open chat, and the body data holds the UTF-8 text
        // the screen is expected to show.
        PhotonIMMessage message = new PhotonIMMessage();
        message.id = "m1";
        message.from = vesna;
        message.to = milan;
        message.chatWith = vesna;
        message.chatType = 1;
        message.time = System.currentTimeMillis();
        message.body = new PhotonIMCustomBody();
        message.body.arg1 = 2;
        message.body.data = "Are you at the market?".getBytes(StandardCharsets.UTF_8);
        EventBus.getDefault().post(new IMMessageEvent(message));
        assertNotNull(Screens.waitForText(chat, "Vesna"));
        assertNotNull(Screens.waitForText(chat, "Are you at the market?"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailedSendKeepsItsNoticeAndIconOnScreen() throws Exception {
        ImBaseBridge.backgroundInit();
        String vesna = AppSignIn.signIn(server, "13800000052").getUserId();
        AppSignIn.signIn(server, "13800000051");
        ChatSingleActivity chat = openChat(vesna);
        server.stop();
        String text = "Bring the blue basket and the two jars of honey from the cellar, please";
        tapSend(chat, text);
        View row = (View) Screens.waitForText(chat, text).getParent();
        View warn = row.findViewById(R.id.ivWarn);
        // Polls for up to about five seconds for the warning icon to become visible, idling the
        // looper so the failure result is applied.
        for (int i = 0; i < 50 && warn.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int width = ((View) row.getParent()).getWidth();
        // The row is measured at its parent's width with unbounded height and laid out again, so
        // the left and right edges are read from this layout.
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, width, row.getMeasuredHeight());
        View status = row.findViewById(R.id.tvStatus);
        assertTrue(((TextView) status).getText().toString().startsWith("Failed to connect"));
        assertTrue("warning icon at " + warn.getLeft(), warn.getLeft() >= 0);
        assertTrue("notice at " + status.getLeft() + ".." + status.getRight(),
                status.getLeft() >= warn.getRight() && status.getWidth() > 0);
        assertTrue("row ends at " + row.findViewById(R.id.ivIconRight).getRight(),
                row.findViewById(R.id.ivIconRight).getRight() <= row.getWidth());
    }
}
