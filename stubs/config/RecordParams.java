// Stand-in for the recorder SDK's recorder parameters (no registry serves the SDK): the settings a
// recorder is built from, copied from a RecordConfig.
package config;

public class RecordParams {
    public int width;
    public int height;
    public int frameRate;
    public int videoBitrate;
    public int rotation;
    public int audioSampleRate;
    public int audioBitrate;
    public int audioChannels;
    public int audioBitDepth;
    public int keyFrameInterval;
    public int encoderProfile;
    public boolean mirrored;
    public int cameraFacing;
    public int cameraRotation;
    public boolean hardwareEncode;
    public boolean stabilization;
    public boolean softwareAudio;
    public long maxDuration;

    @Override
    public String toString() {
        return "RecordParams{" + width + "x" + height + ", fps=" + frameRate + ", bitrate=" + videoBitrate
                + ", rotation=" + rotation + ", audio=" + audioSampleRate + "/" + audioChannels + "ch/"
                + audioBitrate + ", camera=" + cameraFacing + "}";
    }
}
