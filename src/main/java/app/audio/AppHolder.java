package app.audio;

import com.talvetra.mediabase.DecodeAudioFile;

/**
 * Holds the decoder of the surround music file and what it reports back.
 */
public final class AppHolder {
    public interface DecoderCallback {
        void onPlaybackStarted();

        void onPlaybackEnded();

        void onPositionChanged(long positionMs);

        void onFlushed();
    }

    public DecodeAudioFile decoder;
}
