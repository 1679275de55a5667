package app.callbacks;

import com.normelix.gartalor.local.bean.Payload;

/**
 * Listener the player's ListenerRegistry callbacks are run on: each callback (StopAction,
 * PrepareAction, PositionAction, ...) reports one playback event through one of these methods.
 */
public interface FollowPageRequest {
    /** When, in playback, an event was reported; handed to the callbacks that report it. */
    final class EventTime {
    }

    void onEvent();

    void stopPlayback();

    void notifyReleased();

    void prepare();

    void prepareFinished();

    void beginStart();

    void finishStart();

    void beginStop();

    void finishStop();

    void reload();

    void clear();

    void onPosition(EventTime eventTime, int windowIndex, long position);

    void onMediaStart();

    void onMediaEnd();

    void onMediaDone();

    void onLoadError(Object session);

    void resumeStart();

    void resumeEnd();

    void onRenderedFirstFrame();

    void onRequestStarted();

    void onRequestFinished();

    void onReleased();

    void onPayloadReleased(Payload payload);

    void finish();
}
