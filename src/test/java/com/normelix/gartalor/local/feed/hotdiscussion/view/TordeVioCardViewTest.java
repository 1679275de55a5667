/*
 * Runs without the test server. The card is created directly in a plain activity with no
 * attributes and given its data by setData; only then is it attached. This lets the adapter count
 * be checked before any layout, and the row text after it.
 */
package com.normelix.gartalor.local.feed.hotdiscussion.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.HotDiscussionDetail;
import com.normelix.gartalor.local.bean.TordeVioBean;
import com.normelix.gartalor.local.topic.TopicListActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import runner.Screens;

@RunWith(RobolectricTestRunner.class)
public class TordeVioCardViewTest {

    /** The sister-topic card builds, lists the detail's two topics, shows the first one's name, and its header opens the topic list. */
    @Test
    public void theCardListsTheSisterTopicsAndItsHeaderOpensTheTopicList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TordeVioCardView card = new TordeVioCardView(activity, null);
        HotDiscussionDetail detail = new HotDiscussionDetail();
        TordeVioBean hikes = new TordeVioBean();
        hikes.setName("Weekend hikes");
        // The second topic has no name but still counts as a row, so the adapter count is 2.
        detail.setSisterDiscussTopics(Arrays.asList(hikes, new TordeVioBean()));
        card.setData(detail);
        // setData alone fills the adapter, so the count is right before the card is shown.
        assertEquals(2, ((RecyclerView) card.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Shown, the card binds its rows, and the first one shows its topic's name.
        activity.setContentView(card);
        // Idling the main looper runs the layout pass that binds the rows; before it, no row text
        // exists to find.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Screens.find(card, "Weekend hikes"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        card.findViewById(R.id.ll_header).performClick();
        // The card starts the topic list with the host activity as context, so that activity's
        // shadow records the start.
        assertEquals(TopicListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
