/*
 * Holds two publisher tests. The first creates a topic through the publish API, opens the
 * publisher from the main screen's publish button and picks the topic in the chooser dialog. It
 * then builds the publish data itself, hands it to PublishManager.publishInner and polls the
 * topic's feeds until one appears. The second publishes two feeds and opens each for editing: the
 * text feed in PublishActivity and the titled one in LocalPublishActivity with theme 1. After both
 * have loaded their text, it checks that atText and subtitleText are disabled.
 */
package com.normelix.gartalor.local.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.FeedApi;
import api.PublishApi;

import app.binding3.PublishBinding;
import app.binding3.PublishBinding2;
import app.login.UserSession;
import app.net.GartalorApi;
import app.publish.PublishManager;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.FeedList;
import com.normelix.gartalor.local.bean.PublishDataWrapper;
import com.normelix.gartalor.local.publish.dialog.PublishChooseTopicDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Publisher: the topic chooser lists the server's topics, the one picked is
 * the publisher's topic, and publishing (from the step behind the network check, which stops on this
 * machine) sends it with the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicTest extends ServerTest {
    @Test
    public void pickedTopicIsSentWithTheFeed() throws Exception {
        AppSignIn.signIn(server, "13800000261");
        // The returned topic id is what the picked topic and the feed query are later compared
        // with.
        String topicId = GartalorApi.createService(PublishApi.class)
                .createTopic(Collections.singletonMap("name", "Tide pools")).execute().body().data().getTopicId();
        // Certified, as the face check leaves the session.
        UserSession.INSTANCE.setCertifyStatus(2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        main.findViewById(R.id.iv_publish).performClick();
        Intent started = Screens.waitForStart();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, started).setup().get();
        PublishBinding binding = (PublishBinding) publish.getViewBinding();
        binding.topicView.getBinding().cardLayout.performClick();

        // The controller keeps the dialog in topicDialog, read directly after the card tap.
        PublishChooseTopicDialog chooser = publish.getTopicController().topicDialog.get();
        View row = null;
        // Each round sleeps 100 ms and advances the looper 100 ms, up to 100 rounds, until the
        // dialog has a view showing the topic name.
        for (int i = 0; i < 100 && row == null; i++) {
            Thread.sleep(100);
            // The hot list asks for its categories 100 ms after it loads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            row = chooser.getView() == null ? null : Screens.find(chooser.getView(), "Tide pools");
        }
        assertNotNull(row);
        // Climbs from the text view to the row that is a direct child of the RecyclerView, the
        // view that takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Advances the looper clock so delayed work from the list's loading has run before the
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a row must close the chooser and set the controller's topic.
        assertFalse(chooser.isVisible());
        assertEquals(topicId, publish.getTopicController().topic.getTopicId());

        binding.contentEdit.setText("Low tide at dawn");
        // An empty media list, so this feed carries only text and the topic.
        PublishDataWrapper data = new PublishDataWrapper(new ArrayList<>());
        data.setType(publish.getCurrentTheme());
        data.setContent(publish.getContentHelper().getTrimmedContent());
        data.setTopic(publish.getTopicController().topic);
        // null is passed as publishInner's second argument; the result is checked through the
        // server afterwards.
        PublishManager.INSTANCE.publishInner(data, null);

        FeedList feeds = null;
        // The query body filters on the new topic's id, so only feeds sent with that topic count.
        RequestBody query = RequestBody.create(MediaType.parse("application/json"), "{\"topicId\":\"" + topicId + "\"}");
        for (int i = 0; i < 100 && (feeds == null || feeds.getTotal() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            feeds = GartalorApi.createService(FeedApi.class).fetchTopicFeeds(query).execute().body().data();
        }
        assertEquals(1, feeds.getTotal());
        // The content is compared after trim(), so whitespace around the stored text does not
        // matter.
        assertEquals("Low tide at dawn", feeds.getLists().get(0).getSource().getContentData().getContent().trim());
    }

    /** A feed opened for editing and left as it is (text, no topic) leaves publish off, on both publishers. */
    @Test
    public void anUntouchedFeedOpenedForEditingLeavesPublishOff() throws Exception {
        AppSignIn.signIn(server, "13800000263");
        String textFeed = AppSignIn.publishTextFeed("Low tide at dawn");
        // The first argument, 1, matches the theme extra given to LocalPublishActivity below.
        String titledFeed = AppSignIn.publishFeed("1", "Rock pools", "Crabs everywhere", null);
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("feedId", textFeed)).setup().get();
        LocalPublishActivity local = Robolectric.buildActivity(LocalPublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalPublishActivity.class).putExtra("feedId", titledFeed).putExtra("theme", 1)).setup().get();
        PublishBinding binding = (PublishBinding) publish.getViewBinding();
        PublishBinding2 page = local.getFragments().get(0).getViewBinding();
        // Polls until both editors have loaded their feed's text; on timeout, the equality checks
        // below report it.
        for (int i = 0; i < 100 && (binding.contentEdit.length() == 0 || page.titleEditor.length() == 0); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Low tide at dawn", binding.contentEdit.getText().toString());
        assertFalse(binding.atText.isEnabled());
        assertEquals("Rock pools", page.titleEditor.getText().toString());
        // The disabled states are checked only after the loaded text is confirmed.
        assertFalse(page.subtitleText.isEnabled());
    }
}
