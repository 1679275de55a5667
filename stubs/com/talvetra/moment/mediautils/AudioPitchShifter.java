// Plain stand-in for the media SDK's audio pitch shifter of a video edit (its native pitch-shift
// library, which no registry serves): it keeps the source path, the output format, the soft-decoder
// choice and its listeners; no audio is shifted (see PitchShifterInitTask, the task its thread runs).
package com.talvetra.moment.mediautils;

public class AudioPitchShifter {
    public final String tag = "AuidoPitch";
    public boolean softDecoder;
    public Thread thread;
    public Object listener;
    public String sourcePath;
    public listeners.ErrorCallback errorCallback;
    public int sampleRate;
    public int bits;
    public int channels;

    /** Output format of the shifted audio. */
    public void setOutputFormat(int sampleRate, int bits, int channels) {
        this.sampleRate = sampleRate;
        this.bits = bits;
        this.channels = channels;
    }
}
