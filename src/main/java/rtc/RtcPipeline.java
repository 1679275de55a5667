package rtc;

/**
 * A push or RTC pipeline a record manager keeps; stopped when a new push replaces it.
 */
public interface RtcPipeline {
    void stop();
}
