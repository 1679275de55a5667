/*
 * Checks the home tab's feed lists by finding each sub tab's FeedFragment through the home
 * fragment's child fragment manager and searching its views for post text. sceneView picks a sub
 * tab's view by scene name, waitIn polls until a text appears, recycler finds the list inside a
 * view, and scrollToEnd pushes that list to its end and waits for more rows. Posts are published
 * through the server as several accounts first, and the last sign-in decides whose home is shown.
 */
package com.normelix.gartalor.local.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding3.FeedDetailBindingBase;
import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.local.FeedHeadFooterBaseListView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import search.api.FollowApi;
import server.AppSignIn;
import server.ServerTest;

/** Home tab lists: the follow sub tab shows followed users' feeds; the end of a list loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedListsTest extends ServerTest {

    /**
     * Returns the view of the first child FeedFragment whose scene matches. It returns null while
     * no such fragment is attached, which callers treat as a reason to look again.
     */
    private static View sceneView(MainActivity main, String scene) {
        Fragment home = main.currentFragment;
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof FeedFragment && scene.equals(((FeedFragment) f).getScene())) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Idles the main looper before each search so posted UI work is applied first. It tries 100
     * times with 100 ms sleeps, about ten seconds, and returns null if the text never appears, so
     * the caller's assertion fails.
     */
    private static View waitIn(View root, String text) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View found = Screens.find(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Depth-first search that returns the first RecyclerView at or below the view, or null when
     * the tree holds none.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void followSubTabListsOnlyFollowedUsersFeeds() throws Exception {
        String followed = AppSignIn.signIn(server, "13800000211").getUserId();
        AppSignIn.publishTextFeed("A heron at dawn");
        AppSignIn.signIn(server, "13800000212");
        AppSignIn.publishTextFeed("A gull at noon");
        AppSignIn.signIn(server, "13800000213");
        GartalorApi.createService(FollowApi.class).follow(Collections.singletonMap("remoteId", followed)).execute();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(0, 1);
        View follow = null;
        // The follow sub tab's fragment can attach only after the tab switch has been processed,
        // so its view is looked up again after each idle, up to 50 times.
        for (int i = 0; i < 50 && follow == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            follow = sceneView(main, "follow");
        }
        assertNotNull(waitIn(follow, "A heron at dawn"));
        // The unfollowed post is absent from the follow list, while the next check shows it is
        // listed under recommend.
        assertNull(Screens.find(follow, "A gull at noon"));
        assertNotNull(waitIn(sceneView(main, "recommend"), "A gull at noon"));
    }

    /** A feed of four lines shows three of them and offers the expand toggle for the rest. */
    @Test
    public void aFourLineFeedOffersToExpandTheRest() throws Exception {
        AppSignIn.signIn(server, "13800000215");
        AppSignIn.publishTextFeed("Fern one\\nFern two\\nFern three\\nFern four");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View text = waitIn(sceneView(main, "recommend"), "Fern one");
        assertNotNull(text);
        // findBinding also searches the view's parents, so it returns the binding of the row that
        // holds the text.
        FeedDetailBindingBase row = DataBindingUtil.findBinding(text);
        assertEquals(View.VISIBLE, row.viewCount.getVisibility());
    }

    /** Scrolls the list to its end, as a user's fling does, and waits until rows come in. */
    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // This count is the baseline; the later wait ends as soon as the adapter holds any other
        // number of rows.
        int before = adapter.getItemCount();
        list.scrollToPosition(before - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A real scroll is started so scroll listeners fire, which a bare jump to a position may
        // not do. Twenty 50 ms idles let it run before it is stopped.
        list.smoothScrollBy(0, 40);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        list.stopScroll();
        for (int i = 0; i < 100 && adapter.getItemCount() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Leaves the new last row in view so a later call starts from the new end.
        list.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Test
    public void scrollingToTheEndOfTheHomeListLoadsTheNextPage() throws Exception {
        AppSignIn.signIn(server, "13800000214");
        // With fourteen posts shown newest first, the first page shows note 14 but not note 02;
        // the checks below rely on that.
        for (int n = 1; n <= 14; n++) {
            AppSignIn.publishTextFeed(String.format("Tide note %02d", n));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View recommend = sceneView(main, "recommend");
        assertNotNull(waitIn(recommend, "Tide note 14"));
        assertNull(Screens.find(recommend, "Tide note 02"));

        RecyclerView list = recycler(recommend);
        scrollToEnd(list);
        assertNotNull(waitIn(recommend, "Tide note 01"));

        // After the end was reached, a pull to refresh into three pages pages on to its end.
        for (int n = 15; n <= 30; n++) {
            AppSignIn.publishTextFeed(String.format("Tide note %02d", n));
        }
        View refresh = list;
        // Climbs from the list to the FeedHeadFooterBaseListView that wraps it, whose autoRefresh
        // starts the pull to refresh.
        while (!(refresh instanceof FeedHeadFooterBaseListView)) {
            refresh = (View) refresh.getParent();
        }
        ((FeedHeadFooterBaseListView) refresh).autoRefresh();
        list.scrollToPosition(0);
        assertNotNull(waitIn(recommend, "Tide note 30"));
        // Thirty posts in all are now published. The next scroll must add exactly ten rows, and
        // the one after must reach the oldest post, note 01.
        int rows = list.getAdapter().getItemCount();
        scrollToEnd(list);
        assertEquals(rows + 10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertNotNull(waitIn(recommend, "Tide note 01"));
    }
}
