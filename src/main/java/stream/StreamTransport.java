package stream;

import android.util.Log;

import app.packet.PacketParser;

import transport.MessageHandler;
import transport.Transport;

/**
 * Reading side of the hot-reload connection: the bytes read from the peer are gathered until whole
 * frames are there; PacketParser cuts them into messages and hands each to the listener. version
 * is the frame format the peer speaks.
 */
public final class StreamTransport implements Transport {
    public final int version;
    public final PacketParser parser = new PacketParser();
    public MessageHandler handler;

    public StreamTransport(int version) {
        this.version = version;
        parser.packetCallback = this;
    }

    @Override
    public final void setListener(MessageHandler listener) {
        this.handler = listener;
    }

    /**
     * Adds the bytes to those of an unfinished frame and parses all; a frame that cannot be parsed
     * drops what was gathered, so the next frame starts clean.
     */
    @Override
    public final synchronized void read(byte[] data) {
        byte[] pending = parser.buffer;
        byte[] all;
        if (pending == null || pending.length == 0) {
            all = data;
        } else {
            all = new byte[pending.length + data.length];
            System.arraycopy(pending, 0, all, 0, pending.length);
            System.arraycopy(data, 0, all, pending.length, data.length);
        }
        // A frame header is 9 bytes (PacketParser rejects fewer): a shorter rest waits for more.
        if (all.length < 9) {
            parser.buffer = all;
            return;
        }
        try {
            parser.buffer = parser.parsePackets(all);
        } catch (Exception e) {
            Log.e("StreamTransport", "bad frame", e);
            parser.buffer = null;
        }
    }
}
