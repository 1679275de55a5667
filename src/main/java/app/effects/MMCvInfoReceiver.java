/*
 * Callback through which a component receives the FrameInfo of a processed frame.
 */
package app.effects;

public interface MMCvInfoReceiver {
    void setMMCVInfo(FrameInfo frameInfo);
}
