/*
 * Mutable holder for a single float scroll value, starting at 0, that is passed to
 * TickSeekBarListener.updateState.
 */
package ui.seekbar;

public final class ScrollState {
    public float value = 0.0f;

    public ScrollState() {
    }

}
