/*
 * Shows the floating live window for an anchor named Wen with a SurfaceView, then reports that
 * anchor's video as muted twice in a row. It checks that the window still exists, its surface is
 * detached and the nick is still shown. The anchor id set on RoomLiveManager matches the id passed
 * to onVideoMuted. The finally block hides the window and clears the id, because both shared
 * objects outlast the test.
 */
package com.normelix.gartalor.live.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.SurfaceView;

import app.live.callback.RoomLiveManager;
import app.live.floating.FloatingWindowController;
import app.live.floating.FloatingWindowManager;

import com.normelix.gartalor.ui.profile.avatar.data.ProfileData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live room's small window: the anchor turning video off again keeps the window on the avatar. */
@RunWith(RobolectricTestRunner.class)
public class FloatingLiveWindowTest {
    @Test
    public void videoTurnedOffTwiceKeepsTheWindow() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // onVideoMuted below is called with this same id.
        RoomLiveManager.INSTANCE.setAnchorId("anchor-1");
        ProfileData anchor = new ProfileData();
        anchor.setNick("Wen");
        try {
            FloatingWindowController.INSTANCE.showFloatingView(anchor, new SurfaceView(host));
            FloatingWindowManager manager = FloatingWindowManager.getInstance();
            // The mute is sent twice, and the repeated one must not take the window down.
            manager.onVideoMuted("anchor-1", true);
            manager.onVideoMuted("anchor-1", true);
            EnFloatingView window = manager.getFloatingView();
            // A null parent means the video surface has been removed from the window's layout.
            assertNull(window.getSurfaceView().getParent());
            assertEquals("Wen", window.getName().getText().toString());
        } finally {
            // The window is hidden even when an assert fails, so no floating view is left for
            // later tests.
            FloatingWindowController.INSTANCE.hideFloatingView();
            RoomLiveManager.INSTANCE.setAnchorId("");
        }
    }
}
