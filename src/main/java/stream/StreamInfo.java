/*
 * Read-only record of stream statistics: timings, byte and frame counts, video geometry and rates,
 * network addresses and keep-alive times, plus reset and an event listener setter. Every value is
 * a plain long, int or String, and the interface gives none of them units.
 */
package stream;

import events.EventListener;

public interface StreamInfo {
    long getTimestamp();

    String getUrl();

    int getQuality();

    String getSessionId();

    int getStatus();

    long getInitTimeMs();

    long getOpenTimeMs();

    long getStartTimeMs();

    long getRecvTimeMs();

    long getTotalTime();

    long getDurationMs();

    long getFrameTotal();

    long getNetworkBytes();

    long getOutputBytes();

    int getTrackCount();

    long getAudioBytes();

    int getVideoFps();

    int getGopSize();

    int getUploadSpeed();

    int getBufferCount();

    int getVideoWidth();

    int getEncodeFps();

    int getInputHeight();

    int getFrameRate();

    int getBitrate();

    int getCropY();

    int getCropX();

    int getChannelCount();

    long getNetSpeed();

    long getAverageDelay();

    long getAudioEncoderSize();

    long getRenderTime();

    long getQueueDelay();

    long getCpuTime();

    long getVideoEncoderSize();

    int getUdpPort();

    long getVideoBytes();

    int getFrameDropCount();

    String getConfigKey();

    String getServerIpAddr();

    long getHeartbeatTime();

    long getKeepAliveMs();

    long getLastSendTime();

    /**
     * The only mutator besides setEventListener; what it clears is left to implementers.
     */
    void reset();

    void setEventListener(EventListener listener);
}
