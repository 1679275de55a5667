package frames;

/**
 * The watch statistics of a push, as an RTC record hands them out to the live SDK's
 * getPushWatchInfo.
 */
public interface AudioFrameSource {
}
