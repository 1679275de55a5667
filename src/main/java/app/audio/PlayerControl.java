/*
 * Extends the MusicPlayer contract with one extra operation, play().
 */
package app.audio;

import app.audio2.MusicPlayer;

public interface PlayerControl extends MusicPlayer {
    void play();

}
