package com.mm.player;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player wrapper passes the failures of its player on to its error listener. */
@RunWith(RobolectricTestRunner.class)
public class MomoVideoPlayerTest {
    @Test
    public void aSourceThatCantBeSetReachesTheErrorListener() {
        MomoVideoPlayer player = new MomoVideoPlayer();
        List<Integer> errors = new ArrayList<>();
        player.setErrorListener((p, what, extra, reason) -> errors.add(what));

        // No such file: the player can't take it as its source.
        player.startPlay("file:///sdcard/missing.mp4", null, false, null);

        assertEquals(1, errors.size());
    }
}
