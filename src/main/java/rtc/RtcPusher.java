package rtc;

/**
 * A pipeline that pushes a stream; only one runs at a time, so a new push stops the others.
 */
public interface RtcPusher extends RtcPipeline {
}
