/*
 * Reads a whole InputStream into one byte array by filling a queue of growing chunks and then
 * joining them, and offers an output stream that discards what is written. toByteArray hands its
 * chunk queue and byte count to concatBuffers, which cuts the result to the bytes actually read.
 */
package bytes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;

public final class ByteStreams {
    private static final int MAX_ARRAY_LEN = 2147483639;

    public static final class NullOutputStream extends OutputStream {
        @Override
        public final void write(int b) {
        }

        @Override
        public final void write(byte[] b) {
            // getClass() throws NullPointerException for a null array even though nothing is
            // written.
            b.getClass();
        }

        @Override
        public final void write(byte[] b, int off, int len) {
            b.getClass();
            Preconditions.checkPositionIndexes(off, off + len, b.length);
        }

        @Override
        public final String toString() {
            return "ByteStreams.nullOutputStream()";
        }
    }

    static {
        new NullOutputStream();
    }

    public static byte[] concatBuffers(ArrayDeque<byte[]> buffers, int totalLen) {
        if (buffers.isEmpty()) {
            return new byte[0];
        }
        byte[] first = buffers.remove();
        // When the first chunk holds exactly totalLen bytes it is returned as is, with no copy.
        if (first.length == totalLen) {
            return first;
        }
        int remaining = totalLen - first.length;
        byte[] result = Arrays.copyOf(first, totalLen);
        // Example: chunks of 128 and 512 bytes with totalLen 300 copy 128 via copyOf, then 172
        // from the second chunk.
        while (remaining > 0) {
            byte[] next = buffers.remove();
            int count = Math.min(remaining, next.length);
            System.arraycopy(next, 0, result, totalLen - remaining, count);
            remaining -= count;
        }
        return result;
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ArrayDeque buffers = new ArrayDeque(20);
        // highestOneBit(0) is 0, so max gives 128 and the first chunk is 128 bytes.
        int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalLen = 0;
        while (true) {
            if (totalLen >= MAX_ARRAY_LEN) {
                if (in.read() != -1) {
                    throw new OutOfMemoryError("input is too large to fit in a byte array");
                }
                return concatBuffers(buffers, MAX_ARRAY_LEN);
            }
            int chunkSize = Math.min(bufSize, MAX_ARRAY_LEN - totalLen);
            byte[] buf = new byte[chunkSize];
            buffers.add(buf);
            int off = 0;
            while (off < chunkSize) {
                int read = in.read(buf, off, chunkSize - off);
                if (read == -1) {
                    // End of stream: the last chunk may be partly filled, and totalLen tells
                    // concatBuffers where to stop; an empty stream yields an empty array.
                    return concatBuffers(buffers, totalLen);
                }
                off += read;
                totalLen += read;
            }
            // Grow the next chunk, saturating instead of overflowing.
            bufSize = Ints.saturatedCast((long) bufSize * (bufSize < 4096 ? 4 : 2));
        }
    }
}
