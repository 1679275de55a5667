// Stand-in for the media SDK's native stream writer (mediacore, a native muxer served by no registry): it
// writes the bytes handed to it into the output file as they come, with no container around them, and
// keeps the writer properties it is given.
package com.talvetra.mediacore.sink;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class IjkWriter {
    private final Map<Integer, Long> properties = new HashMap<>();
    private FileOutputStream out;

    public synchronized void setPropertyLong(int property, long value) {
        properties.put(property, value);
    }

    public synchronized long getPropertyLong(int property, long defaultValue) {
        Long value = properties.get(property);
        return value == null ? defaultValue : value;
    }

    public synchronized boolean open(String path) {
        close();
        try {
            out = new FileOutputStream(path);
            return true;
        } catch (IOException e) {
            out = null;
            return false;
        }
    }

    public synchronized void write(byte[] data, int length) {
        if (out == null || data == null) {
            return;
        }
        try {
            out.write(data, 0, Math.min(length, data.length));
        } catch (IOException e) {
            close();
        }
    }

    public synchronized void write(ByteBuffer buffer) {
        if (buffer == null) {
            return;
        }
        ByteBuffer copy = buffer.duplicate();
        byte[] data = new byte[copy.remaining()];
        copy.get(data);
        write(data, data.length);
    }

    public synchronized void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }
}
