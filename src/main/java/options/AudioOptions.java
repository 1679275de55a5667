package options;

import filter.FilterParams;

/**
 * Session settings of a push or room: the render and encode settings plus the user the audio
 * and stream belong to.
 */
public class AudioOptions extends FilterParams {
    public String userId;
    public String url;
    public int videoFps;
    public int audioSampleRate;
    public int audioChannels;
    public int audioBitrate;
    public boolean hwEncode;
    /** Remote push settings: the legacy mode switch and its timeout, limit, offset, poll, retry and priority. */
    public boolean enableMode;
    public int timeoutValue;
    public int limitValue;
    public boolean offsetEnabled;
    public int pollValue;
    public int retryValue;
    public int priorityValue;
}
