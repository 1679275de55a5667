// Stand-in for the media SDK's audio capture settings (mediacore, served by no registry): sampling rate,
// channel count and bit rate, with a default of 44.1 kHz mono at 64 kbit/s that sources copy and change.
package com.talvetra.mediacore.audio;

public class AudioQuality implements Cloneable {
    public static final AudioQuality DEFAULT_AUDIO_QUALITY = new AudioQuality(44100, 1, 64000);

    public int samplingRate;
    public int channelNum;
    public int bitRate;

    public AudioQuality(int samplingRate, int channelNum, int bitRate) {
        this.samplingRate = samplingRate;
        this.channelNum = channelNum;
        this.bitRate = bitRate;
    }

    @Override
    public AudioQuality clone() {
        return new AudioQuality(samplingRate, channelNum, bitRate);
    }
}
