/*
 * Runs say-hi scenarios against the ServerTest server. Other accounts are signed in with
 * AppSignIn, set nicknames through ProfileApi and open chats through ChatApi.singleChatCheck; the
 * user under test then signs back in, and the tests rely on later calls acting for the account
 * signed in last. Screens are reached through ModuleRouter deep links and read with the Screens
 * helpers. waitForRows polls a list's adapter until it holds an exact row count.
 */
package com.galravan.photonim.imbase.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.ProfileApi;

import app.deeplink.ModuleRouter;
import app.net.GartalorApi;

import com.galravan.photonim.imbase.ImBaseBridge;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ChatApi;
import com.galravan.photonim.imbase.chat.ChatSingleActivity;
import com.galravan.photonim.imbase.session.adapter.SessionData;
import com.normelix.gartalor.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import search.api.FollowApi;
import server.AppSignIn;
import server.ServerTest;

/**
 * Say-hi sessions: the goto_sayhi screen lists the chats another member opened with the user, not
 * those she opened, the messages tab the others, each all of its own past the server's page of 20;
 * a reload that cannot reach the server keeps the sessions loaded before.
 */
@RunWith(RobolectricTestRunner.class)
public class SayHiSessionTest extends ServerTest {
    @Test
    public void sayHiScreenShowsTheChatAnotherUserOpened() throws Exception {
        // This account opens no chat with the user; the user opens one with her instead, so her
        // nickname must stay off the say-hi screen.
        String sigrid = AppSignIn.signIn(server, "13800000257").getUserId();
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Sigrid")).execute();
        String me = AppSignIn.signIn(server, "13800000253").getUserId();
        AppSignIn.signIn(server, "13800000254");
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Gudrun")).execute();
        // Signed in as the second account, this opens a chat toward the user: the say-hi the
        // screen must list.
        GartalorApi.createService(ChatApi.class).singleChatCheck(Collections.singletonMap("remoteId", me)).execute();
        AppSignIn.signIn(server, "13800000253");
        // The user follows the first account before opening a chat with her; that chat was started
        // by the user, so it is still not a say-hi.
        GartalorApi.createService(FollowApi.class).follow(Collections.singletonMap("remoteId", sigrid)).execute();
        GartalorApi.createService(ChatApi.class).singleChatCheck(Collections.singletonMap("remoteId", sigrid)).execute();

        Activity host = Robolectric.setupActivity(Activity.class);
        // The router only starts an activity from host; the recorded intent is then built with
        // Robolectric, so the screen gets exactly the extras the router set.
        ModuleRouter.INSTANCE.open(host, "{\"goto\":{\"pageName\":\"goto_sayhi\",\"param\":\"{}\"}}");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SayHiSessionActivity.class.getName(), started.getComponent().getClassName());
        SayHiSessionActivity sayHi = Robolectric.buildActivity(SayHiSessionActivity.class, started).setup().get();
        assertNotNull(Screens.waitForText(sayHi, "Gudrun"));
        assertNull(Screens.find(sayHi.getWindow().getDecorView(), "Sigrid"));
    }

    /** Waits until the list holds count rows. */
    private static RecyclerView waitForRows(RecyclerView list, int count) throws InterruptedException {
        // Each try idles the main looper so posted results are delivered, then sleeps 100 ms for
        // server threads. After 100 tries (about 10 s), the assertion below reports the count
        // actually reached.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void eachListShowsAllItsSessionsPastThePage() throws Exception {
        ImBaseBridge.backgroundInit();
        String oona = AppSignIn.signIn(server, "13800000380").getUserId();
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Oona")).execute();
        String me = AppSignIn.signIn(server, "13800000381").getUserId();
        // The user opens one chat, with a nickname no caller shares; it belongs in the messages
        // tab, not in say-hi.
        GartalorApi.createService(ChatApi.class).singleChatCheck(Collections.singletonMap("remoteId", oona)).execute();
        // 21 callers is one more than the page of 20, so the say-hi list only shows them all after
        // a second page. The 2 ms sleep gives each chat a distinct time, so Caller-21 is newest.
        for (int i = 1; i <= 21; i++) {
            Thread.sleep(2);
            // With %02d the phones run 13800000401 to 13800000421.
            AppSignIn.signIn(server, String.format("138000004%02d", i));
            GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", String.format("Caller-%02d", i))).execute();
            GartalorApi.createService(ChatApi.class).singleChatCheck(Collections.singletonMap("remoteId", me)).execute();
        }
        AppSignIn.signIn(server, "13800000381");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2, 0);
        assertNotNull(Screens.waitForText(main, "Oona"));
        // No caller's row may appear in the messages tab.
        assertNull(Screens.find(main.getWindow().getDecorView(), "Caller-"));

        // Clearing the recorded starts first makes waitForStart return the say-hi intent rather
        // than an earlier one.
        Screens.clearStarted();
        ModuleRouter.INSTANCE.open(main, "{\"goto\":{\"pageName\":\"goto_sayhi\",\"param\":\"{}\"}}");
        SayHiSessionActivity sayHi = Robolectric.buildActivity(SayHiSessionActivity.class, Screens.waitForStart()).setup().get();
        RecyclerView list = waitForRows(sayHi.findViewById(R.id.recyclerView), 21);
        // Position 20 is the 21st row, the oldest caller, and it exists only after the second
        // page. Scrolling there creates its view so the text search can find it.
        list.scrollToPosition(20);
        assertNotNull(Screens.waitForText(list, "Caller-01"));
        assertNull(Screens.find(list, "Oona"));
        list.scrollToPosition(0);
        View row = Screens.waitForText(list, "Caller-21");
        // waitForText yields the text view; climbing parents up to the list's direct child reaches
        // the row that handles the click.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }

        // Lets 600 ms of looper time pass before the row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        row.performClick();
        ChatSingleActivity chat = Robolectric.buildActivity(ChatSingleActivity.class, Screens.waitForStart()).setup().get();
        ((TextView) chat.findViewById(R.id.etInput)).setText("Hello back");
        chat.findViewById(R.id.tvSendMsg).performClick();
        chat.finish();
        waitForRows(list, 20);
        assertNull(Screens.find(list, "Caller-21"));
        assertNotNull(Screens.waitForText(list, "Caller-20"));
    }

    @Test
    public void aFailedReloadKeepsTheStoredSessions() throws Exception {
        String me = AppSignIn.signIn(server, "13800000460").getUserId();
        AppSignIn.signIn(server, "13800000461");
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Ragna")).execute();
        GartalorApi.createService(ChatApi.class).singleChatCheck(Collections.singletonMap("remoteId", me)).execute();
        AppSignIn.signIn(server, "13800000460");
        // SessionModel is driven without a screen: each finished load hands its list to
        // loads::add, so loads grows by one per load.
        SessionModel model = new SessionModel();
        List<List<SessionData>> loads = new ArrayList<>();
        model.loadLocalHistoryMsg("reload", loads::add, true, true);
        // The first load runs while the server is up, so the session is fetched and stored.
        for (int i = 0; i < 100 && loads.size() < 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // With the server stopped, the second reload cannot reach it, yet the list it delivers
        // must still hold the stored session.
        server.stop();
        model.loadLocalHistoryMsg("reload", loads::add, true, true);
        for (int i = 0; i < 100 && loads.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Index 1 is the second delivery; its first row must be the one chat, opened by the
        // account nicknamed Ragna.
        assertEquals("Ragna", loads.get(1).get(0).getNickName());
    }
}
