/*
 * Drives CloudEngine through room entry and exit, encoder settings, a small second stream, YUV
 * frame sending, the volume timer and a state reset. The calls are followed by idle(), which runs
 * the engine's SDK thread looper so that their effects can be seen. The listener records room
 * events as strings so that their order can be checked, and each test quits the SDK thread when it
 * ends.
 */
package trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rtc.BaseEventListener;
import rtc.JoinParams;
import rtc.StreamParams;
import video.VideoSize;

@RunWith(RobolectricTestRunner.class)
public class CloudEngineTest {
    private CloudEngine engine;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        engine = new CloudEngine();
        engine.listener = new BaseEventListener() {
            @Override
            public void onRoomEntered(String roomId) {
                events.add("entered " + roomId);
            }

            @Override
            public void onRoomQuited(String roomId) {
                events.add("quited " + roomId);
            }
        };
    }

    @After
    public void tearDown() {
        engine.sdkThread.quit();
    }

    private void idle() {
        shadowOf(engine.sdkHandler.getLooper()).idle();
    }

    /**
     * Joins room 42 with a 720 by 1280, 15 fps, 800 bitrate stream; the tests compare against
     * these numbers.
     */
    private void join() {
        JoinParams params = new JoinParams();
        params.roomNumber = -1;
        params.roomId = 42L;
        params.roleType = 20;
        StreamParams stream = new StreamParams();
        stream.videoWidth = 720;
        stream.videoHeight = 1280;
        stream.fps = 15;
        stream.bitrate = 800;
        engine.joinRoom(params, stream);
        idle();
    }

    @Test
    public void bitrateSetBeforeJoinAppliesInRoomAndQuitReportsRoom() {
        // A bitrate set while out of a room is held rather than applied: streamParams stays null,
        // and the later join uses 1200 instead of the 800 it passes.
        engine.setVideoEncParams(1200);
        idle();
        assertNull(engine.streamParams);

        join();
        assertEquals(CloudEngine.ROOM_IN, engine.roomState);
        assertEquals(1200, engine.streamParams.bitrate);
        assertEquals(720, engine.videoEncoder.config.width);

        engine.exitRoom();
        idle();
        assertEquals(CloudEngine.ROOM_OUT, engine.roomState);
        assertEquals(2, engine.videoEncoder.state);
        assertEquals("[entered 42, quited 42]", events.toString());
    }

    @Test
    public void invalidSmallStreamDisablesIt() {
        join();
        engine.enableEncSmallVideoStream(true, new VideoSize(360, 640), 15);
        idle();
        assertTrue(engine.smallStreamEnabled);
        assertEquals(360, engine.videoEncoder.extraOutput.config.width);

        // A zero width is not a valid size, so the engine switches the small stream off and drops
        // its extra output.
        engine.enableEncSmallVideoStream(true, new VideoSize(0, 640), 15);
        idle();
        assertFalse(engine.smallStreamEnabled);
        assertNull(engine.videoEncoder.extraOutput);
    }

    @Test
    public void yuvFrameIsEncodedAtCallerSizeAndDroppedWhenStopped() {
        join();
        // Runs the task on the test thread itself; the encoder takes the caller's 1280 by 720 size
        // for its output.
        new SendYuvFrameTask(engine, 7, 1280, 720).run();
        assertEquals(720, engine.videoEncoder.config.originX);
        assertEquals(0, engine.videoEncoder.config.fitMode);
        assertEquals(1, engine.videoEncoder.output.frameCount);
        assertEquals(1280, engine.videoEncoder.output.config.width);
        assertEquals(7, engine.videoEncoder.output.lastTexture);

        engine.videoEncoder.stop();
        // Once the encoder is stopped, a frame is dropped and the count stays at 1.
        new SendYuvFrameTask(engine, 8, 1280, 720).run();
        assertEquals(1, engine.videoEncoder.output.frameCount);
    }

    @Test
    public void volumeTimerStartsOnceAndStops() {
        final List<Integer> sizes = new ArrayList<>();
        engine.setAudioDelegate(infos -> sizes.add(infos.size()));
        join();
        engine.remoteStreams.put("1001", 100);
        engine.setAudioVolumeIndication(300);
        // A second call with the same interval must not start a second timer.
        engine.setAudioVolumeIndication(300);
        idle();
        assertTrue(engine.timerState.running);
        // The volume callback arrives on the main looper, with one entry for the one remote
        // stream.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sizes.size());
        assertEquals(1, (int) sizes.get(0));

        engine.setAudioVolumeIndication(0);
        idle();
        assertFalse(engine.timerState.running);
    }

    @Test
    public void otherRoomLinkIsDroppedOnReset() {
        join();
        engine.otherRoomId = "77";
        engine.otherRoomUserId = 5L;
        assertEquals("77", engine.otherRoomId);

        // Resetting clears the link to the other room and leaves the holder's state at 31.
        new ResetStateTask(engine.holder).run();
        idle();
        assertEquals(31, engine.holder.state.get());
        assertNull(engine.otherRoomId);
        assertEquals(0L, engine.otherRoomUserId);
    }
}
