// Plain stand-in for the media SDK's audio pitch shifter of a video edit (its native pitch-shift
// library, which no registry serves): it keeps the source path, the output format, the soft-decoder
// choice and its listeners; no audio is shifted (see PitchShifterInitTask).
package com.talvetra.moment.mediautils;

public class s_2 {
    public final String d = "AuidoPitch";
    public boolean f;
    public Thread g;
    public Object n;
    public String s;
    public listeners.ErrorCallback t;
    public int sampleRate;
    public int bits;
    public int channels;

    /** Output format of the shifted audio. */
    public void b(int sampleRate, int bits, int channels) {
        this.sampleRate = sampleRate;
        this.bits = bits;
        this.channels = channels;
    }
}
