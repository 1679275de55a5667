/*
 * Wraps one speed-controllable audio player so it can be given a speed and a time range, then
 * prepared and started. A seek stored in pendingSeekTime is applied once preparation finishes.
 * Callers configure it through applySettings, query or pause it with the null-guarded helpers, and
 * end with release.
 */
package media;

import app.activity.AudioVolumeAdapter;

import com.talvetra.moment.mediautils.AudioSpeedControlPlayer;

public final class AudioPlayerWrapper {
    public final AudioSpeedControlPlayer player;
    /**
     * Seek position to apply on the next prepare callback; -1 means none, and the prepared
     * listener resets it to -1 after seeking.
     */
    public int pendingSeekTime;

    public AudioPlayerWrapper(boolean useSoftDecoder) {
        pendingSeekTime = -1;
        AudioSpeedControlPlayer.OnPreparedListener preparedListener = new AudioSpeedControlPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(AudioSpeedControlPlayer preparedPlayer) {
                if (pendingSeekTime >= 0) {
                    player.seekPlayTime(pendingSeekTime);
                    pendingSeekTime = -1;
                }
                player.start();
            }
        };
        AudioSpeedControlPlayer.OnPlayPositionListener positionListener = new AudioSpeedControlPlayer.OnPlayPositionListener() {
            @Override
            public final void onPlayPositionListener(AudioSpeedControlPlayer positionPlayer, int position) {
            }
        };
        this.player = new AudioSpeedControlPlayer(useSoftDecoder);
        this.player.setOnErrorDotDataListener(new AudioVolumeAdapter());
        this.player.setSoftAudioDecoder(false);
        this.player.setOnErrorDotDataListener(new AudioVolumeAdapter());
        this.player.setOnPreparedListener(preparedListener);
        this.player.setOnPlayPositionListener(positionListener);
    }

    public final boolean isPlaying() {
        return this.player != null && this.player.isPlaying();
    }

    public final void pausePlayback() {
        if (this.player != null && this.player.isPlaying()) {
            this.player.pause();
        }
    }

    public final void release() {
        if (this.player != null) {
            if (this.player.isPlaying()) {
                this.player.pause();
            }
            this.player.release();
        }
    }

    /**
     * With needPrepare false the player is prepared, and the prepared listener then starts it
     * after applying any pending seek; with true it is started directly. For example
     * applySettings(1.5f, 1000, 4000, false) sets speed 1.5 and range 1000 to 4000, then prepare
     * leads to onPrepared and start.
     */
    public final void applySettings(float speed, int start, int end, boolean needPrepare) {
        boolean wasPlaying = isPlaying();
        AudioSpeedControlPlayer p = this.player;
        if (wasPlaying) {
            pausePlayback();
            if (!needPrepare && p != null && p.isPlaying()) {
                pausePlayback();
                p.release();
            }

        }

        p.setPlaySpeed(speed);
        p.setPlayTimeRange(start, end);
        if (!needPrepare) {
            p.prepare();
        } else {
            p.start();
        }
    }
}
