// Stand-in for the recorder SDK's recording settings (no registry serves the SDK): the video size,
// rates and camera choices a recording is prepared with.
package config;

import video.VideoSize;

public class RecordConfig {
    public VideoSize size;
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
}
