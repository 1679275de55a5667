/*
 * Empty generic marker; implementers name the view type they drive, as MediaPlayerAdapter does
 * with MediaPlayerView.
 */
package app.preview;

public interface MediaViewAdapter<T> {
}
