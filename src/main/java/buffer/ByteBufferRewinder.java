/*
 * Adapts a ByteBuffer to Glide's DataRewinder contract so the same buffer can be read again from
 * its start. The nested Factory casts incoming data to ByteBuffer and wraps it, rewindAndGet
 * resets the position to zero and returns the same instance, and cleanup has nothing to release.
 */
package buffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferRewinder implements DataRewinder {
    public final ByteBuffer buffer;

    public static final class Factory implements DataRewinder.Factory {
        @Override // com.bumptech.glide.load.data.DataRewinder.Factory
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override // com.bumptech.glide.load.data.DataRewinder.Factory
        public final DataRewinder build(Object data) {
            // An argument that is not a ByteBuffer throws ClassCastException here.
            ByteBuffer byteBuffer = (ByteBuffer) data;
            return new ByteBufferRewinder(byteBuffer);
        }
    }

    public ByteBufferRewinder(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override // com.bumptech.glide.load.data.DataRewinder
    public final void cleanup() {
    }

    /**
     * Only the position is reset, so limit and contents stay as they were and bytes an earlier
     * reader consumed become readable again.
     */
    @Override // com.bumptech.glide.load.data.DataRewinder
    public final Object rewindAndGet() throws IOException {
        ((Buffer) this.buffer).position(0);
        return this.buffer;
    }
}
