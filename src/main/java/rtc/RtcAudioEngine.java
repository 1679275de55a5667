package rtc;

/**
 * An RTC record that captures the audio itself; while one is in a session, the audio pipeline
 * takes its frames from that record's audio device.
 */
public interface RtcAudioEngine extends RtcCore {
}
