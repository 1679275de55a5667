/*
 * Contract for receiving scroll state, binding to another TickSeekBar, and resetting.
 */
package ui.seekbar;

import com.mm.recorduisdk.widget.seekbar.TickSeekBar;

public interface TickSeekBarListener {

    void updateState(ScrollState curState);

    void bindBar(TickSeekBar othersTickSeekBar);

    void reset();

}
