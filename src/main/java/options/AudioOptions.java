package options;

import filter.FilterParams;

/**
 * Session settings of a push or room: the render and encode settings plus the user the audio
 * and stream belong to.
 */
public class AudioOptions extends FilterParams {
    public String userId;
    public String url;
    public int frameRate;
    public int encodeWidthAlt;
    public int encodeHeightAlt;
    public int canvasWidth;
    public int canvasHeight;
    public boolean useCodecTwo;
    /** The RTC room: its channel, the user's uid and signature, role, and whether the user hosts. */
    public String channel;
    public int uid;
    public int uidAlt;
    public String userSig;
    public int clientRole;
    public boolean isHost;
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
