package com.normelix.gartalor.ud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import app.publish.PublishManager;

import com.normelix.gartalor.local.event.OnPublishStateChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Lua bridge's save: the feed a Lua page describes as JSON goes, from the page in front, to the
 * app's publish path, which starts the publish of its video. That path then asks
 * deviceid/NetworkUtil.isNetworkConnected, which stops here (hidden-string decoder absent); the steps
 * behind it are PublishTopicTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class LTFeedManagerTest {
    @Test
    public void savedFeedStartsThePublishOfItsVideo() {
        Robolectric.buildActivity(Activity.class).setup();
        String json = "{\"type\":1,\"content\":\"Dunes at noon\",\"pics\":[{\"mediaType\":2,\"path\":\"/sdcard/dunes.mp4\",\"videoDuration\":4.5}]}";
        try {
            LTFeedManager_sbwrapper.save(0L, new LuaValue[]{LuaString.valueOf(json)});
        } catch (LinkageError stoppedAtNetworkCheck) {
            // The decoder's library is absent on this machine.
        }
        try {
            assertEquals(1, PublishManager.INSTANCE.getPublishState());
            OnPublishStateChangedEvent started = EventBus.getDefault().getStickyEvent(OnPublishStateChangedEvent.class);
            assertNotNull(started);
            assertEquals("/sdcard/dunes.mp4", started.getFirstPicPath());
            assertEquals(2, started.getMediaType());
            assertEquals(1, started.getType());
        } finally {
            PublishManager.INSTANCE.setPublishState(0);
            EventBus.getDefault().removeAllStickyEvents();
        }
    }
}
