/*
 * Tests that a mixer with no external audio adds a frame queued through writeData into the frame
 * passing through process.
 */
package app.audio;

import static org.junit.Assert.assertArrayEquals;

import media.camera.FrameData;

import org.junit.Test;

public class SurroundAudioMixerTest {

    @Test
    public void withoutExternalAudioAQueuedFrameIsMixedIn() {
        SurroundAudioMixer mixer = new SurroundAudioMixer(44100, 1, false);
        byte[] source = new byte[2048];
        source[0] = 3;
        mixer.writeData(1, source);

        byte[] passing = new byte[2048];
        passing[0] = 4;
        FrameData out = mixer.process(new FrameData(0L, 1, passing));

        byte[] expected = new byte[2048];
        expected[0] = 7;
        // Only byte 0 is nonzero in either buffer, so the mixed byte is 3 plus 4, which is 7.
        assertArrayEquals(expected, out.data);
    }
}
