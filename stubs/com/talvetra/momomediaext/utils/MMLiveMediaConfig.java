// Stand-in for the live-streaming SDK's media settings (the SDK is not served by any registry).
package com.talvetra.momomediaext.utils;

public class MMLiveMediaConfig {
    public int audioSampleRate = 44100;
    public int audioChannels = 1;
    public int audioBitrate;
    public int encodeWidth;
    public int encodeHeight;
    public int videoBitRate;
    public int videoFPS;
    public String url;
    public int videoCodecType;
}
