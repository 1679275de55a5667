/*
 * Checks the size that VideoSizeCalculator.computeSize picks for a long, reversed, rotated
 * 1920x1080 video.
 */
package moment;

import static org.junit.Assert.assertArrayEquals;

import com.mm.recorduisdk.recorder.model.Video;

import org.junit.Test;

public class VideoSizeCalculatorTest {

    @Test
    public void longReversedFullHdVideoSnapsTo720pThenFitsTheSmallFrame() {
        Video video = new Video();
        video.width = 1920;
        video.height = 1080;
        video.orientation = 90;
        video.duration = 200_000L;
        video.reversed = true;

        // 640x360 is 1920x1080 divided by 3, so the 16:9 shape is kept.
        assertArrayEquals(new int[]{640, 360}, new VideoSizeCalculator(video).computeSize());
    }
}
