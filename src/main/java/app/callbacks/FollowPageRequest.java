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

    void onPlaybackUpdate();

    void onVideoSizeUpdate();

    void onSessionUpdate();

    void onStateUpdate();

    void onPlayerReleased();

    void onDrmKeysLoaded();

    void onDrmKeysRemoved();

    void onDrmKeysRestored();

    void onDrmSessionReleased();

    void onSeekStarted();

    // Further playback events, reported by the merged listener callbacks (DeviceIdCallback,
    // ChatActionHandler, PermissionDialogCallback, PhotoShareHandler, ActionDispatcher,
    // ResultDispatcher) under the names those callers use.
    void y();

    void z();

    void v();

    void W();

    void t0();

    void q0();

    void h0();

    void l0();

    void m0();

    void M();

    void r0();

    void B();

    void O();

    void V();

    void F();

    void w();

    void m();
}
