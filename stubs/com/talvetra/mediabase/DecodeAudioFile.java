// Stand-in for the media SDK's native audio file decoder (mediabase, a native library served by no
// registry): it keeps the listener it is given and drops it on release; it decodes nothing.
package com.talvetra.mediabase;

public class DecodeAudioFile {
    public Object decoderListener;
    public boolean released;

    public void setDecoderListener(Object listener) {
        this.decoderListener = listener;
    }

    public void release() {
        decoderListener = null;
        released = true;
    }
}
