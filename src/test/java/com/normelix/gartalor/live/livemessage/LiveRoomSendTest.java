package com.normelix.gartalor.live.livemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ProfileApi;
import api.RoomApi;

import app.live.callback.RoomLiveManager;
import app.net.GartalorApi;

import com.galravan.photon.im.messagebody.PhotonIMCustomBody;
import com.galravan.photonim.imbase.IMReceiveHelper;
import com.galravan.photonim.imbase.ImBaseBridge;
import com.normelix.gartalor.R;
import com.normelix.gartalor.live.LiveRoomActivity;
import com.normelix.gartalor.live.LiveRoomEndActivity;
import com.normelix.gartalor.local.bean.RoomTextMessage;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Live room messages: the send button sends to the room, and the other members see it; the
 * online and like counts reach the members' screens; the host's end takes the viewers to the end
 * screen; a member picked by @TA on the member's card stays picked while one types.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomSendTest extends ServerTest {
    private static final String OWNER = "13800000041";
    private static final String VIEWER = "13800000042";

    @After
    public void leaveRoom() {
        RoomLiveManager.INSTANCE.releaseRoom();
    }

    /** The owner starts a room; the viewer enters it and joins its IM channel. */
    private LiveRoomActivity enterAsViewer() throws Exception {
        ImBaseBridge.backgroundInit();
        AppSignIn.signIn(server, OWNER);
        Map<String, String> start = new HashMap<>();
        start.put("roomTitle", "Night talk");
        start.put("showType", "0");
        start.put("restart", "true");
        String roomId = GartalorApi.createService(RoomApi.class).startRoom(start).execute().body().data().getRoomId();
        AppSignIn.signIn(server, VIEWER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("isRoomOwner", false).putExtra("roomId", roomId);
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !IMReceiveHelper.getInstance().isInRoom(roomId); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(IMReceiveHelper.getInstance().isInRoom(roomId));
        return room;
    }

    /** The owner opens a room of her own and joins its IM channel. */
    private LiveRoomActivity openAsHost() throws Exception {
        ImBaseBridge.backgroundInit();
        AppSignIn.signIn(server, OWNER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("isRoomOwner", true).putExtra("roomTitle", "Night talk").putExtra("showType", 0);
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !IMReceiveHelper.getInstance().isInRoom(RoomLiveManager.INSTANCE.getRoomId()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        return room;
    }

    /** The room comments (arg1 2100) on the server; the keep-alives left out. */
    private List<Map<String, Object>> comments() {
        List<Map<String, Object>> sent = server.store().imMessages();
        sent.removeIf(m -> ((Number) m.get("arg1")).intValue() != 2100);
        return sent;
    }

    @Test
    public void theSendButtonSendsTheTypedCommentAndRefusesBlankText() throws Exception {
        LiveRoomActivity room = enterAsViewer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        room.findViewById(R.id.bottom_input_textview).performClick();
        TextView input = room.findViewById(R.id.edit_send_comment);
        input.setText("   ");
        room.findViewById(R.id.text_send_comment).performClick();
        input.setText("Lovely song");
        room.findViewById(R.id.text_send_comment).performClick();

        // The room's message list, not the input that still holds the text until the server has taken it.
        assertNotNull(Screens.waitForText(room.findViewById(R.id.recycler_view), "Lovely song"));
        List<Map<String, Object>> sent = comments();
        assertEquals(1, sent.size());
        assertEquals(RoomLiveManager.INSTANCE.getRoomId(), sent.get(0).get("to"));
        String body = new String(Base64.getDecoder().decode((String) sent.get(0).get("data")), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("\"text\":\"Lovely song\""));
    }

    /** With the comment box open again after two sends, the newest comment shows whole above it. */
    @Test
    public void theNewestCommentShowsAboveTheOpenCommentBox() throws Exception {
        LiveRoomActivity room = enterAsViewer();
        RecyclerView list = room.findViewById(R.id.recycler_view);
        sendComment(room, "First note");
        sendComment(room, "Second note");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        room.findViewById(R.id.bottom_input_textview).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View row = list.findContainingItemView(Screens.find(list, "Second note"));
        View box = room.findViewById(R.id.bottom_send_comment_popview);
        int[] rowAt = new int[2];
        int[] boxAt = new int[2];
        row.getLocationOnScreen(rowAt);
        box.getLocationOnScreen(boxAt);
        assertTrue(box.isShown());
        assertTrue(rowAt[1] + row.getHeight() + " > " + boxAt[1], rowAt[1] + row.getHeight() <= boxAt[1]);
    }

    @Test
    public void aCommentSentByAnotherMemberShowsInTheRoom() throws Exception {
        LiveRoomActivity room = enterAsViewer();
        String roomId = RoomLiveManager.INSTANCE.getRoomId();
        String owner = AppSignIn.signIn(server, OWNER).getUserId();
        RoomTextMessage message = new RoomTextMessage(roomId, "", owner, true, "comment", "Host", "Welcome everyone", null);
        IMReceiveHelper.getInstance().sendChannelMessage(owner, roomId,
                (PhotonIMCustomBody) message.convertToPhotonIMMessage().body, null);
        for (int i = 0; i < 50 && comments().isEmpty(); i++) {
            Thread.sleep(100);
        }
        AppSignIn.signIn(server, VIEWER);
        assertNotNull(Screens.waitForText(room, "Welcome everyone"));
    }

    /** Each member picked by @TA on the card stays tinted and picked while one types, and goes in ats. */
    @Test
    public void membersPickedByAtTaStayPickedWhileTypingAndAreSentInAts() throws Exception {
        LiveRoomActivity room = enterAsViewer();
        String sven = say("13800000043", "Sven", "Evening all");
        String ines = say("13800000044", "Ines", "Hi there");
        AppSignIn.signIn(server, VIEWER);
        TextView input = room.findViewById(R.id.edit_send_comment);
        atTa(room, "Evening all", "Sven");
        type(input, "welcome aboard ");
        atTa(room, "Hi there", "Ines");
        type(input, "hi");
        Editable text = (Editable) input.getText();
        assertEquals("@Sven welcome aboard @Ines hi", text.toString());
        assertEquals(2, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);

        room.findViewById(R.id.text_send_comment).performClick();
        assertNotNull(listed(room, "welcome aboard"));
        List<Map<String, Object>> sent = comments();
        String body = new String(Base64.getDecoder().decode((String) sent.get(sent.size() - 1).get("data")), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("\"userId\":\"" + sven + "\",\"nick\":\"Sven\""));
        assertTrue(body, body.contains("\"userId\":\"" + ines + "\",\"nick\":\"Ines\""));
    }

    /** The member of the phone, named nick, says text in the room; gives the member's id. */
    private String say(String phone, String nick, String text) throws Exception {
        String id = AppSignIn.signIn(server, phone).getUserId();
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", nick)).execute();
        RoomTextMessage message = new RoomTextMessage(RoomLiveManager.INSTANCE.getRoomId(), "", id, false, "comment", nick, text, null);
        int before = comments().size();
        IMReceiveHelper.getInstance().sendChannelMessage(id, RoomLiveManager.INSTANCE.getRoomId(),
                (PhotonIMCustomBody) message.convertToPhotonIMMessage().body, null);
        for (int i = 0; i < 50 && comments().size() == before; i++) {
            Thread.sleep(100);
        }
        return id;
    }

    /** Taps the member's message, then @TA on the member's card. */
    private static void atTa(LiveRoomActivity room, String message, String nick) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog before = ShadowDialog.getLatestDialog();
        listed(room, message).performClick();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        Dialog card = ShadowDialog.getLatestDialog();
        assertNotNull(Screens.waitForText(card.getWindow().getDecorView(), nick));
        card.findViewById(R.id.action_user_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The room's message that holds text, waited for with the clock moving (the list batches inserts within 600 ms). */
    private static View listed(LiveRoomActivity room, String text) throws InterruptedException {
        View shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = Screens.find(room.findViewById(R.id.recycler_view), text);
            Thread.sleep(100);
        }
        return shown;
    }

    /** Opens the comment box, sends text and waits for it in the room's list. */
    private static void sendComment(LiveRoomActivity room, String text) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        room.findViewById(R.id.bottom_input_textview).performClick();
        ((TextView) room.findViewById(R.id.edit_send_comment)).setText(text);
        room.findViewById(R.id.text_send_comment).performClick();
        assertNotNull(listed(room, text));
    }

    /** Types text key by key at the cursor. */
    private static void type(TextView input, String text) {
        for (char c : text.toCharArray()) {
            ((Editable) input.getText()).insert(input.getSelectionStart(), String.valueOf(c));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A member's entry and exit and the likes change the counts on the host's open room. */
    @Test
    public void anEntryAndLikesChangeTheCountsOnTheHostsScreen() throws Exception {
        LiveRoomActivity room = openAsHost();
        TextView online = room.findViewById(R.id.online_num_text);
        TextView likes = room.findViewById(R.id.like_num_text);
        // A double tap on the room likes it.
        for (int tap = 0; tap < 2; tap++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(tap == 0 ? 1000 : 200));
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300f, 600f, 0);
            room.findViewById(R.id.click_like_view).dispatchTouchEvent(down);
            down.recycle();
        }
        assertNotNull(Screens.waitForText(likes, "1"));

        // The viewer enters (the store already holds the host's like) and likes once.
        RoomApi rooms = GartalorApi.createService(RoomApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("roomId", RoomLiveManager.INSTANCE.getRoomId());
        AppSignIn.signIn(server, VIEWER);
        assertEquals("1", rooms.enterRoom(params).execute().body().data().getLikeCountDesc());
        rooms.likeRoom(params).execute();
        AppSignIn.signIn(server, OWNER);
        assertNotNull(Screens.waitForText(online, "2"));
        assertNotNull(Screens.waitForText(likes, "2"));

        AppSignIn.signIn(server, VIEWER);
        rooms.exitRoom(params).execute();
        AppSignIn.signIn(server, OWNER);
        assertNotNull(Screens.waitForText(online, "1"));
    }

    /**
     * Two viewers are in the room (one watching on this app, the other entered and in the IM room)
     * when the host ends the show; the watching viewer's screen leaves the room for the end screen.
     */
    @Test
    public void theHostsEndTakesTheViewersToTheEndScreen() throws Exception {
        LiveRoomActivity room = enterAsViewer();
        assertNotNull(Screens.waitForText(room.findViewById(R.id.online_num_text), "2"));
        RoomApi rooms = GartalorApi.createService(RoomApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("roomId", RoomLiveManager.INSTANCE.getRoomId());

        AppSignIn.signIn(server, "13800000046");
        rooms.enterRoom(params).execute();
        CountDownLatch joined = new CountDownLatch(1);
        IMReceiveHelper.getInstance().joinRoom(params.get("roomId"), (code, msg, time) -> joined.countDown());
        for (int n = 0; n < 100 && joined.getCount() > 0; n++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        AppSignIn.signIn(server, OWNER);
        rooms.endShow(params).execute();
        Screens.clearStarted();
        AppSignIn.signIn(server, VIEWER);
        Intent started = Screens.waitForStart();
        assertNotNull("the viewer's screen opens the end screen", started);
        assertEquals(LiveRoomEndActivity.class.getName(), started.getComponent().getClassName());
        assertTrue("the viewer's screen leaves the room", room.isFinishing());
        ActivityController<LiveRoomEndActivity> end = Robolectric.buildActivity(LiveRoomEndActivity.class, started).setup();
        assertNotNull(Screens.waitForText(end.get(), "Night talk"));
        assertTrue(!end.get().isFinishing());
    }

    /**
     * The host long-presses a comment and touches 置顶; the dialog closes, the pinned bar shows it
     * (the server's IM 2203 to the room's members) and the store keeps it, as the host's entry shows; 取消置顶 on the
     * bar takes each of three pins down again. A new pin opens at its first line, wherever the last one was scrolled,
     * and a viewer entering at a larger font size sees a two-line pin whole.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHostsPinShowsTheCommentInThePinnedBar() throws Exception {
        LiveRoomActivity room = openAsHost();
        RecyclerView list = room.findViewById(R.id.recycler_view);
        String longComment = String.join(" ", Collections.nCopies(12, "Play it again, louder this time."));
        String sixLines = String.join(" ", Collections.nCopies(6, "One more chorus for the back row."));
        RoomApi rooms = GartalorApi.createService(RoomApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("roomId", RoomLiveManager.INSTANCE.getRoomId());
        for (String comment : new String[] {longComment, sixLines, "First song please"}) {
            sendComment(room, comment);
            pin(room, list, comment);
            assertEquals(comment, rooms.enterRoom(params).execute().body().data().getTopMsg().getText());
            // A short pin shows whole; a long one, the bar's first or one after a long pin read to its end, opens at
            // its first line and scrolls inside the bar under the fade, and the bar stays above the host's seat.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View scroll = room.findViewById(R.id.msg_fading_nested_scrollview);
            assertEquals(0, scroll.getScrollY());
            assertEquals(comment.length() > 100, scroll.getHeight() < room.findViewById(R.id.top_msg_text).getHeight());
            assertEquals(comment.length() > 100, scroll.isVerticalFadingEdgeEnabled());
            int[] barAt = new int[2];
            int[] seatAt = new int[2];
            room.findViewById(R.id.top_msg_linear).getLocationInWindow(barAt);
            room.findViewById(R.id.audio_top_center_user).getLocationInWindow(seatAt);
            assertTrue("the bar ends above the seat", barAt[1] + room.findViewById(R.id.top_msg_linear).getHeight() <= seatAt[1]);
            scroll.scrollTo(0, room.findViewById(R.id.top_msg_text).getHeight());
            // 取消置顶 on the bar takes it down: the server's IM 2203 (top 0) hides the bar, as on a viewer's screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            room.findViewById(R.id.untop_frame).performClick();
            View bar = room.findViewById(R.id.top_msg_linear);
            for (int i = 0; i < 50 && bar.isShown(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            assertTrue("the pinned bar hides", !bar.isShown());
            assertNull(rooms.enterRoom(params).execute().body().data().getTopMsg());
        }
        // At font scale 1.3 a two-line pin is taller than the bar's two lines at the normal size; it still shows whole.
        String twoLines = "Sing it again, softer this time. Sing it again, softer";
        sendComment(room, twoLines);
        pin(room, list, twoLines);
        RuntimeEnvironment.setFontScale(1.3f);
        AppSignIn.signIn(server, VIEWER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("isRoomOwner", false).putExtra("roomId", params.get("roomId"));
        LiveRoomActivity viewer = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        TextView text = (TextView) Screens.waitForText(viewer.findViewById(R.id.top_msg_text), twoLines);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, text.getLineCount());
        assertEquals(text.getHeight(), viewer.findViewById(R.id.msg_fading_nested_scrollview).getHeight());
        assertTrue(!viewer.findViewById(R.id.msg_fading_nested_scrollview).isVerticalFadingEdgeEnabled());
    }

    /** Pins a listed comment by long-press and 置顶; the dialog closes and the pinned bar shows it. */
    private static void pin(LiveRoomActivity room, RecyclerView list, String comment) throws InterruptedException {
        list.findContainingItemView(Screens.find(list, comment)).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("置顶", ((TextView) dialog.findViewById(R.id.btn_common_hint_positive)).getText().toString());
        dialog.findViewById(R.id.btn_common_hint_positive).performClick();
        assertNotNull(Screens.waitForText(room.findViewById(R.id.top_msg_text), comment));
        assertTrue("the dialog closes", !dialog.isShowing());
    }
}
