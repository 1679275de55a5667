// Stand-in for the media SDK's sink base (mediacore, served by no registry): only the two PCM callbacks
// that audio sources hand each captured buffer to.
package com.talvetra.mediacore.sink;

public abstract class SinkBase {
    public interface PcmDateCallback {
        void onPcmDateCallback(long timestamp, byte[] data, int length, boolean isEnd);
    }

    public interface ExtPcmDateCallback {
        void onPcmDateCallback(byte[] data, int length, long timestamp);
    }
}
