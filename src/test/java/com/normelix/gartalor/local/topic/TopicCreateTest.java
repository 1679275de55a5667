/*
 * Drives the topic-create screen end to end against the test server, with a member signed in and
 * the topics tab as the starting point. A topic named Tide pools is created through the API first,
 * so typing the same name on the screen must collide. The test then hands the screen a picked
 * cover through the gallery picker's result callback, submits the taken name, and submits a new
 * name. The new topic must reach the server with a cover id and open on its own page.
 */
package com.normelix.gartalor.local.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import api.PublishApi;

import app.net.GartalorApi;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;

import databinding.ActivityTopicCreateBinding;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Topic create: from the topics tab's create button, a picked cover and a typed name create the
 * topic on the server and open its page; a name already taken shows 话题已存在 under the name box. Legacy graphics:
 * the cover check's BitmapFactory.decodeFile needs java.io opened under native graphics, which the test JVM is not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicCreateTest extends ServerTest {
    @Test
    public void pickedCoverAndNameCreateTheTopic() throws Exception {
        AppSignIn.signIn(server, "13800000361");
        // Seeds the name the screen will later try to reuse; without it the 话题已存在 step has nothing
        // to collide with.
        GartalorApi.createService(PublishApi.class).createTopic(Collections.singletonMap("name", "Tide pools")).execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1, 0);
        assertNotNull(Screens.waitForText(main, "Tide pools"));
        // Advances the main looper's clock 600 ms so delayed posts run before the button's
        // visibility and drawable are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ImageView create = main.findViewById(R.id.create_topic);
        assertTrue(create.isShown() && create.getDrawable() != null);
        // Clearing first makes waitForStart return the intent started by this click rather than an
        // earlier one.
        Screens.clearStarted();
        create.performClick();
        TopicCreateActivity page = Robolectric.buildActivity(TopicCreateActivity.class, Screens.waitForStart()).setup().get();
        ActivityTopicCreateBinding binding = page.getViewBinding();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(binding.topicAvatarLayout.isShown() && binding.topicAvatarLayout.getHeight() > 0);
        // The cover area must sit wholly above the name box: its bottom edge may touch the box's
        // top edge but not overlap it.
        assertTrue(binding.topicAvatarLayout.getBottom() <= binding.topicEdit.getTop());

        // What the gallery picker hands back for one chosen picture (an 8x8 blue PNG).
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        Files.write(cover.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGMwTluFFTEMLQkAb9lQwYuLCggAAAAASUVORK5CYII="));
        // Tapping the cover opens the picker; its result is then delivered by calling the picker
        // config's result listener directly, as the gallery would.
        binding.topicAvatarLayout.performClick();
        LocalMedia picked = new LocalMedia();
        picked.setPath(cover.getPath());
        picked.setMimeType("image/png");
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        // Polls at most 100 times with a 50 ms real sleep each, about 5 s in all, idling the main
        // looper each time so posted results run; it stops early once the edit icon shows the
        // cover was accepted.
        for (int i = 0; i < 100 && !binding.topicAvatarEditIcon.isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(binding.topicAvatarEditIcon.isShown());

        binding.topicEdit.setText("Tide pools");
        binding.textDone.performClick();
        View exists = Screens.waitForText(page, "话题已存在");
        assertNotNull(exists);
        // The error row must start at or below the bottom of the name box.
        assertTrue(binding.errorLayout.getTop() >= binding.topicEdit.getBottom());

        binding.topicEdit.setText("Sea glass");
        Screens.clearStarted();
        // A fresh clear so the wait below sees only the start caused by this second submit.
        binding.textDone.performClick();
        Intent opened = Screens.waitForStart();
        assertTrue(page.isFinishing());
        assertEquals(NewTopicFeedListActivity.class.getName(), opened.getComponent().getClassName());
        // The server's store records a cover id for the new topic, so a null or empty value means
        // the upload never reached the topic.
        String guid = server.store().topicAvatar("Sea glass");
        assertNotNull(guid);
        assertFalse(guid.isEmpty());
        NewTopicFeedListActivity topic = Robolectric.buildActivity(NewTopicFeedListActivity.class, opened).setup().get();
        assertNotNull(Screens.waitForText(topic, "Sea glass"));
    }
}
