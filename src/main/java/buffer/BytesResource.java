/*
 * Wraps a byte array as a Glide Resource whose reported size is the array length, so a 2048-byte
 * array reports 2048.
 */
package buffer;

import com.bumptech.glide.load.engine.Resource;

import app.router.CommonUtils;

public final class BytesResource implements Resource<byte[]> {
    public final byte[] bytes;

    public BytesResource(byte[] bytes) {
        CommonUtils.INSTANCE.checkNotNull(bytes);
        this.bytes = bytes;
    }

    @Override // engine.Resource
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override // engine.Resource
    public final byte[] get() {
        return this.bytes;
    }

    @Override // engine.Resource
    public final int getSize() {
        return this.bytes.length;
    }

    /**
     * There is nothing to free, so the array is simply left to the garbage collector.
     */
    @Override // engine.Resource
    public final void recycle() {
    }
}
