package sink;

import app.message.MessageEncoder;
import app.proto2.PageUpdate;
import app.stats.ClientInfoBuilder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import transport.DataSink;

/**
 * Sending side of the hot-reload connection: each log line becomes a PageUpdate message (type 7,
 * name = tag, title = message), framed by MessageEncoder and queued; toBytes hands the next frame
 * to the sending thread, waiting up to 100 ms, and null when none came. version is the frame
 * format the peer speaks.
 */
public final class RecordSink implements DataSink {
    public final int version;
    public final MessageEncoder encoder = new MessageEncoder();
    public final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();

    public RecordSink(int version) {
        this.version = version;
    }

    @Override
    public final void log(String tag, String message) {
        PageUpdate.PageUpdateBuilder builder = new PageUpdate.PageUpdateBuilder();
        builder.setMeta(ClientInfoBuilder.buildStatus(7));
        builder.setName(tag == null ? "" : tag);
        builder.setTitle(message == null ? "" : message);
        byte[] frame = encoder.encode(builder.build());
        if (frame != null) {
            frames.offer(frame);
        }
    }

    @Override
    public final byte[] toBytes() {
        try {
            return frames.poll(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
