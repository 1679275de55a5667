/*
 * Tests the search screen against the test server. Each test signs in a fresh user, seeds users,
 * posts or topics through the APIs, and calls openSearch. openSearch turns search on in the
 * server's app config, waits for the main screen to store that flag, then starts SearchActivity
 * through the home feed's search view. Results are read through SearchResultFragment's tab layout:
 * tab 0 lists users, tab 1 content and tab 2 topics. assertLaidOut checks that a found text is
 * actually measured, not just present.
 */
package com.normelix.gartalor.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ProfileApi;
import api.PublishApi;

import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.databinding.ActivitySearchBinding;
import com.normelix.gartalor.local.feed.HomeFeedFragment;
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity;
import com.normelix.gartalor.local.topic.TopicListActivity;
import com.normelix.gartalor.ui.search.fragment.SearchResultFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import prefs.SpUtils;
import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Search: a keyword typed and searched with the button shows the matching users, feeds and topics;
 * a hot-topic row of the search page opens its topic; back on the users tab, its rows are not added again;
 * a word only a question holds leaves the content tab empty; Search with an empty box lists the
 * hint topic's posts; the page's 全部话题 list pages past its first 20 topics.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchButtonTest extends ServerTest {
    @Test
    public void searchButtonShowsUsersContentAndTopicsOfTheTypedKeyword() throws Exception {
        AppSignIn.signIn(server, "13800000221");
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Heronwatcher")).execute();
        AppSignIn.publishTextFeed("Heron nests along the reeds");
        GartalorApi.createService(PublishApi.class).createTopic(Collections.singletonMap("name", "Heron season")).execute();
        SearchActivity search = openSearch();

        ActivitySearchBinding binding = search.getViewBinding();
        // Typing into the input and clicking the search view is the button path; the first results
        // show on tab 0 without selecting it.
        binding.searchHeader.inputView.setText("Heron");
        binding.searchHeader.searchView.performClick();
        assertLaidOut(Screens.waitForText(search, "Heronwatcher"));
        SearchResultFragment results = (SearchResultFragment) search.currentFragment;
        results.viewBinding.tabLayout.getTabAt(1).select();
        assertLaidOut(Screens.waitForText(search, "Heron nests along the reeds"));
        results.viewBinding.tabLayout.getTabAt(2).select();
        assertLaidOut(Screens.waitForText(search, "Heron season"));
    }

    /** A word that only a question holds: the content tab shows its empty state, not a failure. */
    @Test
    public void questionOnlyWordShowsTheContentTabsEmptyState() throws Exception {
        AppSignIn.signIn(server, "13800000224");
        // The single seeded post, published with type "2", is the question that holds the word, so
        // the content search has no ordinary post to list.
        AppSignIn.publishFeed("2", "Where do herons nest?", "By the lake", null);
        SearchActivity search = openSearch();
        search.getViewBinding().searchHeader.inputView.setText("herons");
        search.getViewBinding().searchHeader.searchView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((SearchResultFragment) search.currentFragment).viewBinding.tabLayout.getTabAt(1).select();
        assertLaidOut(Screens.waitForText(search, "暂无数据"));
    }

    /** Search with an empty box opens the results on the hint's topic: the content tab lists its posts. */
    @Test
    public void emptySearchListsTheHintTopicsPosts() throws Exception {
        AppSignIn.signIn(server, "13800000225");
        Map<String, String> post = new HashMap<>();
        post.put("type", "0");
        post.put("content", "[{\"type\":\"TEXT\",\"value\":\"Starfish at low tide\"}]");
        // The new topic's id is passed as the post's labels, which ties the post to that topic so
        // a search on the topic can find it.
        post.put("labels", GartalorApi.createService(PublishApi.class).createTopic(Collections.singletonMap("name", "Tide pools"))
                .execute().body().data().getTopicId());
        GartalorApi.createService(PublishApi.class).publishFeed(post).execute();
        SearchActivity search = openSearch();
        // The hint comes with the hot topics' answer.
        for (int i = 0; i < 50 && search.getViewBinding().searchHeader.inputView.getHint() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Tide pools", String.valueOf(search.getViewBinding().searchHeader.inputView.getHint()));
        // Clicking search with nothing typed searches on the hint, so the content tab must list
        // the post labelled with that topic.
        search.getViewBinding().searchHeader.searchView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ((SearchResultFragment) search.currentFragment).viewBinding.tabLayout.getTabAt(1).select();
        assertLaidOut(Screens.waitForText(search, "Starfish at low tide"));
    }

    @Test
    public void backOnTheUsersTabEachUserIsListedOnce() throws Exception {
        AppSignIn.signIn(server, "13800000223");
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Egretkeeper")).execute();
        SearchActivity search = openSearch();
        search.getViewBinding().searchHeader.inputView.setText("Egret");
        search.getViewBinding().searchHeader.searchView.performClick();
        assertLaidOut(Screens.waitForText(search, "Egretkeeper"));
        SearchResultFragment results = (SearchResultFragment) search.currentFragment;
        results.viewBinding.tabLayout.getTabAt(1).select();
        // Switching to tab 1 and back to tab 0 shows the users tab again; ten rounds of 100 ms
        // give any reload time to finish before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        results.viewBinding.tabLayout.getTabAt(0).select();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Counting shown text views across the whole window catches a duplicate row that a single
        // waitForText would not.
        assertEquals(1, shownCount(search.getWindow().getDecorView(), "Egretkeeper"));
    }

    /**
     * Recursively counts text views that are shown and whose text contains the given text; isShown
     * is false for a view that is hidden or has a hidden parent, so rows in hidden containers are
     * not counted.
     */
    private static int shownCount(View view, String text) {
        int n = view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shownCount(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    @Test
    public void hotTopicRowOpensItsTopic() throws Exception {
        AppSignIn.signIn(server, "13800000222");
        Map<String, String> topic = new HashMap<>();
        topic.put("name", "Kite festival");
        topic.put("avatar", AppSignIn.uploadPicture(0xFF1E88E5, 1, 1));
        String topicId = GartalorApi.createService(PublishApi.class).createTopic(topic).execute().body().data().getTopicId();

        SearchActivity search = openSearch();
        View row = Screens.waitForText(search, "Kite festival");
        // The found text view may not take clicks itself, so the loop climbs to the nearest
        // ancestor with a click listener, which is the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Screens.clearStarted();
        row.performClick();
        Intent started = Screens.waitForStart();
        assertEquals(NewTopicFeedListActivity.class.getName(), started.getComponent().getClassName());
        // The started intent must carry the id the server returned when the topic was created, not
        // merely open the topic screen.
        assertEquals(topicId, started.getStringExtra(NewTopicFeedListActivity.Launcher.TOPIC_ID));
    }

    /** The search page's 全部话题 list: a drag up at its end loads the topics past the first 20, then its end row. */
    @Test
    public void allTopicsListLoadsItsNextPageOnADragUp() throws Exception {
        AppSignIn.signIn(server, "13800000226");
        // 25 topics fill a first page of 20 and leave 5 for the next.
        for (int i = 1; i <= 25; i++) {
            GartalorApi.createService(PublishApi.class).createTopic(Collections.singletonMap("name", "Topic " + i)).execute();
        }
        SearchActivity search = openSearch();
        Screens.clearStarted();
        search.findViewById(R.id.entry_topic).performClick();
        TopicListActivity all = Robolectric.buildActivity(TopicListActivity.class, Screens.waitForStart()).setup().get();
        RecyclerView list = all.getViewBinding().recyclerView;
        SmartRefreshLayout refresh = all.getViewBinding().smartRefreshLayout;
        assertNotNull(Screens.waitForText(list, "Topic 1"));
        // Scrolling to position 19 brings the first page's last row into view, so the list is at
        // its end and a drag up can load more.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long down = SystemClock.uptimeMillis();
        // The drag starts at 80% of the layout height and moves up 5% for each of 12 moves; on a
        // 1000 px layout the moves go from 800 to 250 px, the up lands at 200 px, and each move
        // follows 16 ms of looper time.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() * 0.8f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 12; i++, y -= refresh.getHeight() * 0.05f) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // 26 items means the 25 topics plus the end row after the second page loads; the loop
        // polls up to 100 times at 50 ms.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 26; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(26, list.getAdapter().getItemCount());
        list.scrollToPosition(25);
        assertNotNull(Screens.waitForText(list, "已经到底了"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of looper time the layout must be back in RefreshState.None, so the
        // load-more state does not remain after the last page.
        assertEquals(RefreshState.None, refresh.getState());
    }

    /** A search page rebuilt after a rotation shows its one history list, not a second one over it. */
    @Test
    public void rotatedSearchPageShowsOneHistoryList() throws Exception {
        AppSignIn.signIn(server, "13800000227");
        SearchActivity search = openSearch();
        // The activity is built from the first search page's intent and recreated, as a rotation
        // does. The container must then hold one child view, and the fragment the activity tracks
        // must be the one the manager holds there.
        ActivityController<SearchActivity> rotated = Robolectric.buildActivity(SearchActivity.class, search.getIntent()).setup();
        rotated.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewGroup container = rotated.get().findViewById(R.id.fragment_container);
        assertEquals(1, container.getChildCount());
        assertEquals(rotated.get().currentFragment, rotated.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /** Turns the home tab's search entry on (it shows from the start that follows the config) and opens search with it. */
    private SearchActivity openSearch() throws Exception {
        server.store().setAppConfig("enableSearch", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits up to about 10 s, running looper work, until the search_enable preference becomes
        // true; a second MainActivity is then built so that its home tab shows the search entry.
        for (int i = 0; i < 100 && !SpUtils.getBoolean("search_enable", false); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.clearStarted();
        homeFeed(main.getSupportFragmentManager()).searchView.performClick();
        Intent started = Screens.waitForStart();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return search;
    }

    /**
     * Depth-first search through each fragment and its child fragments for the first
     * HomeFeedFragment; returns null when none is attached.
     */
    private static HomeFeedFragment homeFeed(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            HomeFeedFragment found = f instanceof HomeFeedFragment ? (HomeFeedFragment) f : homeFeed(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void assertLaidOut(View view) {
        assertNotNull(view);
        // 100 ms of looper time lets a pending layout pass run before checking that the view has a
        // non-zero width and height.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
    }
}
