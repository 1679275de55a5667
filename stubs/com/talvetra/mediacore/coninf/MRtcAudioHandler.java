// Stand-in for the media SDK's RTC audio callback (served by no registry): the speakers' volumes.
package com.talvetra.mediacore.coninf;

import com.talvetra.mediacore.audio.AudioVolumeWeight;

public interface MRtcAudioHandler {
    void onAudioVolumeIndication(AudioVolumeWeight[] speakers, int totalVolume);
}
