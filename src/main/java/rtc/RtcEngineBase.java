/*
 * Adds no members to RtcCore, giving the same audio surface a separate type name.
 */
package rtc;

public interface RtcEngineBase extends RtcCore {
}
