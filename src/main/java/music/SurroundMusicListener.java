/*
 * Callback that reports a surround-music status with its source and two integers.
 */
package music;

public interface SurroundMusicListener {
    void OnSurroundMusicStatus(Object source, int status, int extra);
}
