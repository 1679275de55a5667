/*
 * Writes one log line into a RecordSink, takes its bytes as a frame and feeds that frame to a
 * StreamTransport in two pieces. Both sides are built with the same argument, 3. The transport
 * must hand its listener exactly one PageUpdate carrying the tag and the message, and only after
 * the second piece arrives.
 */
package sink;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.proto2.PageUpdate;
import stream.StreamTransport;

/** A log line framed by the hot-reload sending side is read back whole by the receiving side. */
@RunWith(RobolectricTestRunner.class)
public class HotReloadFrameTest {

    @Test
    public void logLineRoundTripsThroughFramesSplitInTwo() {
        RecordSink sink = new RecordSink(3);
        sink.log("LuaPage", "loaded main.lua");
        byte[] frame = sink.toBytes();

        final List<GeneratedMessageLite> received = new ArrayList<>();
        StreamTransport transport = new StreamTransport(3);
        transport.setListener(received::add);
        // The first 12 bytes are not a whole frame, so nothing may reach the listener yet, and the
        // transport has to keep them until the rest comes.
        transport.read(Arrays.copyOfRange(frame, 0, 12));
        assertEquals(0, received.size());
        transport.read(Arrays.copyOfRange(frame, 12, frame.length));

        assertEquals(1, received.size());
        PageUpdate update = (PageUpdate) received.get(0);
        assertEquals("LuaPage", update.name_);
        assertEquals("loaded main.lua", update.title_);
    }
}
