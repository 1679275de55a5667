/*
 * Registers two 4000 ms sources with ShadowMediaPlayer and plays the first in a VideoView. After a
 * state listener is set, the second is played, and the listener must receive state 2 from the new
 * player.
 */
package com.mm.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A state listener set while one video plays still hears the next video the view starts. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewListenerTest {
    @Test
    public void listenerSetDuringPlaybackReachesTheNextPlayer() {
        // ShadowMediaPlayer accepts only data sources registered with media info; setting an
        // unregistered path fails.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///sdcard/a.mp4"), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///sdcard/b.mp4"), new ShadowMediaPlayer.MediaInfo(4000, 0));
        VideoView view = new VideoView(RuntimeEnvironment.getApplication());
        view.playVideo("file:///sdcard/a.mp4");
        // Idling runs the first player's queued callbacks, so the listener is set while that video
        // plays.
        shadowOf(Looper.getMainLooper()).idle();

        List<Integer> states = new ArrayList<>();
        view.setOnStateChangedListener(states::add);
        view.playVideo("file:///sdcard/b.mp4");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(states.contains(2));
    }
}
