/*
 * Covers the topics tab and the topic page it opens, each test seeding topics and feeds on the
 * test server through the publish API before building MainActivity. The shared helper creates
 * three topics so the tab opens on its topics list, and it posts one feed in the first topic. The
 * tests check which feed text a row shows, paging of the followed list by a simulated drag, the
 * avatar-frame claim from a topic page, and layout limits measured at 720 by 1280 px.
 */
package com.normelix.gartalor.local.topic;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.PublishApi;

import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.Collections;
import java.util.Set;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Topics tab: the topic screen lists the topics the server holds, each with its hot feed's text. */
@RunWith(RobolectricTestRunner.class)
public class TopicTabTest extends ServerTest {
    @Test
    public void topicTabListsATopicCreatedOnTheServer() throws Exception {
        AppSignIn.signIn(server, "13800000021");
        // Three topics make the tab open on its topics list, where Moss gardens' row shows its
        // post's text.
        createThreeTopicsWithAPost();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1, 0);
        assertTrue(main.currentFragment instanceof TopicFragment);
        assertNotNull(Screens.waitForText(main, "Moss gardens"));
        assertNotNull(Screens.waitForText(main, "Cushion moss after rain"));
    }

    /** A row names no question (its topic page lists none): a topic with only one names nothing, one with a post names the post. */
    @Test
    public void topicRowNamesNoQuestion() throws Exception {
        AppSignIn.signIn(server, "13800000023");
        String[] ids = new String[3];
        for (int i = 0; i < 3; i++) {
            ids[i] = GartalorApi.createService(PublishApi.class).createTopic(Collections.singletonMap("name", "Pond " + i))
                    .execute().body().data().getTopicId();
        }
        // Each entry is topic id, feed type and text: Pond 0 gets only a type 2 feed, and Pond 1
        // gets a type 0 post and a type 2 feed; only the post's text may appear.
        String[][] feeds = {{ids[0], "2", "Why do ponds freeze?"}, {ids[1], "0", "Frogs at dusk"}, {ids[1], "2", "Where do frogs sleep?"}};
        for (String[] f : feeds) {
            Map<String, String> feed = new HashMap<>();
            feed.put("topicId", f[0]);
            feed.put("type", f[1]);
            // The text is pasted unescaped into a one-element JSON array of TEXT blocks, so it
            // must hold no double quotes or backslashes.
            feed.put("content", "[{\"type\":\"TEXT\",\"value\":\"" + f[2] + "\"}]");
            GartalorApi.createService(PublishApi.class).publishFeed(feed).execute();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1, 0);
        assertNotNull(Screens.waitForText(main, "Frogs at dusk"));
        assertNull(Screens.find(main.getWindow().getDecorView(), "ponds freeze"));
        assertNull(Screens.find(main.getWindow().getDecorView(), "frogs sleep"));
    }

    /** The followed list shows 20 topics; a drag up at its end loads the other 8 and the end row. */
    @Test
    public void followedListLoadsItsNextPageOnADragUp() throws Exception {
        AppSignIn.signIn(server, "13800000022");
        // 28 topics give one full first page of 20 and a second page of 8.
        for (int i = 1; i <= 28; i++) {
            GartalorApi.createService(PublishApi.class).createTopic(Collections.singletonMap("name", "Topic " + i)).execute();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1, 0);
        View view = Screens.waitForText(main, "Topic 1");
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        RecyclerView list = (RecyclerView) view;
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        assertEquals(20, list.getAdapter().getItemCount());

        // Scrolling to the last loaded row puts the list at its end, so a drag up triggers loading
        // more instead of scrolling.
        list.scrollToPosition(19);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        long down = SystemClock.uptimeMillis();
        // The drag starts at the horizontal centre, 80% of the way down.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() * 0.8f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twelve moves run from 0.80 to 0.25 of the height in steps of 0.05, 16 ms of looper time
        // apart; the UP event then lands at 0.20.
        for (int i = 1; i <= 12; i++, y -= refresh.getHeight() * 0.05f) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Waits for 29 items: the 8 further topics plus the end row, polling up to 100 times with
        // 50 ms of looper time and 50 ms of real sleep.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 29; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(29, list.getAdapter().getItemCount());
        list.scrollToPosition(28);
        assertNotNull(Screens.waitForText(main, "已经到底了"));
        // After a second of looper time the footer must have settled, leaving the refresh layout
        // in its None state.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RefreshState.None, refresh.getState());
    }

    /** A topic that offers an avatar frame: its page's entrance opens the claim dialog, whose button claims the frame. */
    @Test
    public void topicPageClaimsTheFrameItOffers() throws Exception {
        // The signed-in member's id is kept to read back which frames they own.
        String me = AppSignIn.signIn(server, "13800000024").getUserId();
        String mossId = createThreeTopicsWithAPost();
        server.store().addAvatarFrame(8, "Snow crown", server.baseUrl() + "/file/crown.png");
        server.store().offerAvatarFrame(mossId, 8);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1, 0);
        View row = Screens.waitForText(main, "Moss gardens");
        // Climbs to the row item, the direct child of the list, which takes the tap.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        row.performClick();
        NewTopicFeedListActivity topic = Robolectric.buildActivity(NewTopicFeedListActivity.class, Screens.waitForStart()).setup().get();
        View entrance = Screens.waitForText(topic, "领取头像挂件");
        ((View) entrance.getParent().getParent()).performClick();
        Dialog dialog = null;
        // The claim dialog may show after some delay; polls up to 100 times at 100 ms for the
        // latest dialog.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        View claim = Screens.waitForText(dialog.getWindow().getDecorView(), "立即领取");
        assertNotNull(Screens.waitForText(dialog.getWindow().getDecorView(), "Snow crown"));
        Screens.clearStarted();
        claim.performClick();
        assertEquals(AvatarPendantActivity.class.getName(), Screens.waitForStart().getComponent().getClassName());
        // The member owns exactly frame 8 after claiming, and nothing else.
        assertEquals(Set.of(8), server.store().avatarFrames(me));
    }

    /** A viewer not following a topic that offers a frame: the claim card's 去关注 button has room for its whole line. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frameTaskButtonHasRoomForItsWord() throws Exception {
        AppSignIn.signIn(server, "13800000025");
        String mossId = createThreeTopicsWithAPost();
        server.store().addAvatarFrame(8, "Snow crown", server.baseUrl() + "/file/crown.png");
        server.store().offerAvatarFrame(mossId, 8);
        // Signing in as a second member makes the viewer someone other than the one who created
        // the topics.
        AppSignIn.signIn(server, "13800000026");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTopicFeedListActivity.class)
                .putExtra(NewTopicFeedListActivity.Launcher.TOPIC_ID, mossId);
        NewTopicFeedListActivity topic = Robolectric.buildActivity(NewTopicFeedListActivity.class, intent).setup().get();
        ((View) Screens.waitForText(topic, "领取头像挂件").getParent().getParent()).performClick();
        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        View decor = dialog.getWindow().getDecorView();
        TextView button = (TextView) Screens.waitForText(decor, "去关注");
        // AT_MOST 720 by 1280 px is the 360 by 640dp screen at density 2, so the dialog measures
        // at most screen size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        // The button's height minus its top and bottom padding must fit at least one full line of
        // text.
        assertTrue(button.getHeight() - button.getPaddingTop() - button.getPaddingBottom() >= button.getLineHeight());
    }

    /** A followed topic's 62-character name ends in … left of its row's more button. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longTopicNameEndsBeforeTheMoreButton() throws Exception {
        AppSignIn.signIn(server, "13800000027");
        String longName = "长长的话题名字一二三四五六七八九十甲乙丙丁戊己庚辛壬癸子丑寅卯辰巳午未申酉戌亥春夏秋冬东南西北金木水火土日月星辰山川河流江湖";
        // Three topics so the tab opens on its topics list, where the long name gets a row.
        for (String name : new String[] {longName, "Tide pools", "Night trains"}) {
            GartalorApi.createService(PublishApi.class).createTopic(Collections.singletonMap("name", name)).execute();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1, 0);
        TextView name = (TextView) Screens.waitForText(main, longName);
        View decor = main.getWindow().getDecorView();
        // Measures and lays out the whole window at exactly the screen's 720 by 1280 px before
        // reading positions.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        ViewGroup row = (ViewGroup) name.getParent();
        View more = null;
        // Keeps the last ImageButton among the name's siblings as the more button.
        for (int i = 0; i < row.getChildCount(); i++) {
            more = row.getChildAt(i) instanceof ImageButton ? row.getChildAt(i) : more;
        }
        assertTrue(more.isShown());
        assertTrue(name.getRight() <= more.getLeft());
        // The name's first line must be ellipsized, not merely clipped.
        assertTrue(name.getLayout().getEllipsisCount(0) > 0);
    }

    /**
     * Creates Moss gardens, Tide pools and Night trains (with three topics or more the tab opens on the topics list;
     * fewer: on the hot list) and posts in the first, whose row shows its hot feed under the name; gives its id.
     */
    private static String createThreeTopicsWithAPost() throws Exception {
        // Returns the first topic's id; the ternary keeps it once set, so later ids never replace
        // it.
        String mossId = null;
        for (String name : new String[] {"Moss gardens", "Tide pools", "Night trains"}) {
            String id = GartalorApi.createService(PublishApi.class).createTopic(Collections.singletonMap("name", name)).execute().body().data().getTopicId();
            mossId = mossId == null ? id : mossId;
        }
        Map<String, String> feed = new HashMap<>();
        // Type 0 is the post kind whose text the topic row shows under the name.
        feed.put("type", "0");
        feed.put("topicId", mossId);
        feed.put("content", "[{\"type\":\"TEXT\",\"value\":\"Cushion moss after rain\"}]");
        GartalorApi.createService(PublishApi.class).publishFeed(feed).execute();
        return mossId;
    }
}
