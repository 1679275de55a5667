/*
 * Declares the operations a music player offers: loading from a URL or a SurroundMusicListener,
 * playback and loop control, volume, seeking, and duration and position queries.
 */
package app.audio2;

import music.SurroundMusicListener;

public interface MusicPlayer {
    abstract void setSource(SurroundMusicListener listener);

    abstract void pause();

    void release();

    void seekTo(long positionUs);

    void start();

    boolean open(String audioUrl);

    void setLooping(boolean looping);

    void setVolume(float leftVolume);

    long getDuration();

    long getPosition();

    void prepare();

    void stopSurroundMusic();

    public interface Callback {

    }
}
