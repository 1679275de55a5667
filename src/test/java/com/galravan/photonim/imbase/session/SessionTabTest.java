/*
 * Runs the messages tab and its standalone screen against the ServerTest server. Accounts and
 * chats are set up through AppSignIn, ProfileApi and ChatApi before MainActivity is built, and one
 * last test checks the time label with only the adapter. messagesTabWithChats gives the user a set
 * number of opened chats and returns MainActivity on tab 2 once the newest chat shows.
 * deleteSession removes one row through its long-press dialog. The two deletion tests combine
 * these helpers, then poll the list while advancing the main looper until it settles.
 */
package com.galravan.photonim.imbase.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ProfileApi;

import app.deeplink.ModuleRouter;
import app.net.GartalorApi;

import com.galravan.photon.im.util.AppContext;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ChatApi;
import com.galravan.photonim.imbase.session.adapter.SessionAdapter;
import com.galravan.photonim.imbase.session.adapter.SessionData;
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder;
import com.normelix.gartalor.MainActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Messages tab: the session list shows the chats the server holds for the user, less a say-hi not answered;
 * on a screen of its own (goto_sessionList) it has a back arrow that closes that screen; a session deleted from its
 * first page leaves no later session out, and one deleted below the first page leaves the list where it was.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTabTest extends ServerTest {
    @Test
    public void messagesTabShowsTheChatOpenedWithAnotherUser() throws Exception {
        // The user opens a chat with this account, which the tab must list.
        String other = AppSignIn.signIn(server, "13800000032").getUserId();
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Vesna")).execute();
        String me = AppSignIn.signIn(server, "13800000031").getUserId();
        GartalorApi.createService(ChatApi.class).singleChatCheck(Collections.singletonMap("remoteId", other)).execute();
        // This next account opens a chat with the user and gets no answer, so the tab must leave
        // it out.
        AppSignIn.signIn(server, "13800000033");
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Ilse")).execute();
        GartalorApi.createService(ChatApi.class).singleChatCheck(Collections.singletonMap("remoteId", me)).execute();
        AppSignIn.signIn(server, "13800000031");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2, 0);
        assertTrue(main.currentFragment instanceof SessionFragment);
        assertNotNull(Screens.waitForText(main, "Vesna"));
        assertNull(Screens.find(main.getWindow().getDecorView(), "Ilse"));
    }

    @Test
    public void sessionListScreenClosesByItsBackArrow() throws Exception {
        AppSignIn.signIn(server, "13800000034");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Inside the main screen the tab's back arrow is GONE; only the goto_sessionList screen
        // shows it.
        assertEquals(View.GONE, main.findViewById(R.id.ivBack).getVisibility());
        Screens.clearStarted();
        ModuleRouter.INSTANCE.open(main, "{\"goto\":{\"pageName\":\"goto_sessionList\",\"param\":\"{}\"}}");
        SessionActivity list = Robolectric.buildActivity(SessionActivity.class, Screens.waitForStart()).setup().get();
        View back = list.findViewById(R.id.ivBack);
        assertTrue(back.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        back.performClick();
        // isFinishing is checked right after the click with no looper idle, so the arrow must
        // finish the activity during the click itself.
        assertTrue(list.isFinishing());
    }

    @Test
    public void deletingASessionLeavesNoLaterSessionOut() throws Exception {
        // 21 chats fill one page of 20 plus one, so Pal0, the oldest, starts off the first page.
        // Deleting Pal20, the newest, must still leave Pal0 reachable.
        MainActivity main = messagesTabWithChats(21, "138000048", "Pal");
        deleteSession(main, "Pal20");
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // For up to 50 rounds, each round waits, advances the looper 100 ms and scrolls to the
        // last row to trigger any further page, until Pal0 is found.
        for (int i = 0; i < 50 && Screens.find(list, "Pal0") == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        assertNotNull(Screens.find(list, "Pal0"));
        assertNull(Screens.find(list, "Pal20"));
        // 21 chats minus the deleted one leave 20 rows.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingASessionBelowTheFirstPageKeepsTheListInPlace() throws Exception {
        // 41 chats make pages of 20, 20 and 1, newest first, which puts Mate10 at position 30,
        // below the first page.
        MainActivity main = messagesTabWithChats(41, "138000049", "Mate");
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Repeated scrolls to the end load pages until at least 40 rows, the first two pages, are
        // present.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() < 40; i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Scrolling to 30 brings Mate10's row on screen so deleteSession can find it.
        list.scrollToPosition(30);
        deleteSession(main, "Mate10");
        // Waits until Mate10 is gone and the count is 40. That holds whether or not the 41st row
        // had loaded: 41 minus one, or 40 minus one plus a row fetched to refill.
        for (int i = 0; i < 50 && (Screens.find(list, "Mate10") != null || list.getAdapter().getItemCount() != 40); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A first visible position above 20 shows the deletion did not send the list back to the
        // top.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 20);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((SessionData) ((SessionAdapter) list.getAdapter()).getModel(i)).getNickName());
        }
        // 40 distinct nicknames means no row repeats after the refill; Mate0, the oldest, must be
        // there and Mate10 must not.
        assertEquals(40, names.size());
        assertTrue(names.contains("Mate0") && !names.contains("Mate10"));
    }

    @Test
    public void sessionLastActiveTheDayBeforeYesterdayShowsItsDateNotYesterday() {
        Calendar then = Calendar.getInstance();
        // 23:59 two days back is the last minute of the day before yesterday. Soon after midnight
        // it is under 25 hours old, which is why this case is chosen.
        then.add(Calendar.DAY_OF_MONTH, -2);
        then.set(Calendar.HOUR_OF_DAY, 23);
        then.set(Calendar.MINUTE, 59);
        // Only the last-active time matters to this check.
        SessionAdapter adapter = new SessionAdapter(Collections.singletonList(new SessionData(1, "u1", "Mira", null, then.getTimeInMillis())));
        RvViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // The expected label follows a rule: month, day and time within the current year, full
        // date otherwise. In the first two days of January, two days back falls in the previous
        // year.
        String pattern = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
        assertEquals(new SimpleDateFormat(pattern, Locale.getDefault()).format(then.getTime()),
                ((TextView) holder.getView(R.id.tvSessionTime)).getText().toString());
    }

    /** The messages tab of a user who opened chats with count others (named prefix0 and on, the last one newest). */
    private MainActivity messagesTabWithChats(int count, String phonePrefix, String namePrefix) throws Exception {
        // Phones are the prefix plus 01 up to count, for example 13800004801 for Pal0; the user
        // under test takes the prefix plus 00.
        List<String> others = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            others.add(AppSignIn.signIn(server, String.format(phonePrefix + "%02d", i + 1)).getUserId());
            GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", namePrefix + i)).execute();
        }
        AppSignIn.signIn(server, phonePrefix + "00");
        // Chats are opened in list order 2 ms apart, so later names get later times and the last
        // name ends up first.
        for (String other : others) {
            GartalorApi.createService(ChatApi.class).singleChatCheck(Collections.singletonMap("remoteId", other)).execute();
            Thread.sleep(2);
        }
        AppContext.init(RuntimeEnvironment.getApplication(), "");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2, 0);
        // Waiting for the newest name means the first page has loaded before the caller acts.
        Screens.waitForText(main, namePrefix + (count - 1));
        return main;
    }

    /** Long-presses the row of the chat named name and picks 删除会话. */
    private static void deleteSession(MainActivity main, String name) throws Exception {
        View row = Screens.waitForText(main, name);
        // Climbs from the text view to the first long-clickable ancestor, the row that handles the
        // long press.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press opens a dialog. The entry with that label is found in the latest dialog's
        // window, then the climb reaches the view that holds its click listener.
        View delete = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除会话");
        while (!delete.hasOnClickListeners()) {
            delete = (View) delete.getParent();
        }
        delete.performClick();
    }
}
