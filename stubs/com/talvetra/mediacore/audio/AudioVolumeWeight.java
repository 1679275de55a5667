// Stand-in for the media SDK's per-speaker volume report (the SDK is not served by any registry).
package com.talvetra.mediacore.audio;

public class AudioVolumeWeight {
    public long uid;
    public int volume;

    public AudioVolumeWeight(long uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }
}
