/*
 * Gives one voter row two polls in turn, first with three avatars and then with one, and checks
 * the visibility of its three avatar slots after each.
 */
package com.normelix.gartalor.local.feed.item.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.FeedDetailContentData;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A poll's voter row, reused for a poll with fewer voters: the slots the new poll does not fill are hidden. */
@RunWith(RobolectricTestRunner.class)
public class PollFeedItemBottomViewTest {
    @Test
    public void reusedRowHidesTheAvatarsOfThePreviousPoll() {
        Activity host = Robolectric.setupActivity(Activity.class);
        PollFeedItemBottomView row = new PollFeedItemBottomView(host, null);
        FeedDetailContentData three = new FeedDetailContentData();
        three.setAvatars(Arrays.asList("https://cdn.example/a.jpg", "https://cdn.example/b.jpg", "https://cdn.example/c.jpg"));
        // With three avatars every slot is filled, so the third is visible.
        row.setData(three);
        assertEquals(View.VISIBLE, row.findViewById(R.id.avatar_third).getVisibility());

        FeedDetailContentData one = new FeedDetailContentData();
        one.setAvatars(Collections.singletonList("https://cdn.example/d.jpg"));
        // Same row object, now with one avatar: only the first slot stays visible.
        row.setData(one);
        assertEquals(View.VISIBLE, row.findViewById(R.id.avatar_first).getVisibility());
        // The unused slots must be GONE, not merely INVISIBLE, so they leave no gap in the row.
        assertEquals(View.GONE, row.findViewById(R.id.avatar_second).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.avatar_third).getVisibility());
    }
}
