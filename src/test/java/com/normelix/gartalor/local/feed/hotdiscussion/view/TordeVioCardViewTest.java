package com.normelix.gartalor.local.feed.hotdiscussion.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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

@RunWith(RobolectricTestRunner.class)
public class TordeVioCardViewTest {

    /** The sister-topic card builds, lists the detail's two topics, and its header opens the topic list. */
    @Test
    public void theCardListsTheSisterTopicsAndItsHeaderOpensTheTopicList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TordeVioCardView card = new TordeVioCardView(activity, null);
        HotDiscussionDetail detail = new HotDiscussionDetail();
        detail.setSisterDiscussTopics(Arrays.asList(new TordeVioBean(), new TordeVioBean()));
        card.setData(detail);
        assertEquals(2, ((RecyclerView) card.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        card.findViewById(R.id.ll_header).performClick();
        assertEquals(TopicListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
