/*
 * Robolectric test of choosing a filter in MomentFilterPanelLayout. Tapping another filter resets
 * the strength bar to 100, tapping the same one again keeps 40, and each tap reaches the panel
 * listener with its position.
 */
package app.album;

import static org.junit.Assert.assertEquals;

import com.mm.recorduisdk.widget.MomentFilterPanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterPanelSelectTest {

    @Test
    public void anotherFilterStartsAtFullStrengthTheSameOneKeepsItsStrength() {
        MomentFilterPanelLayout panel = new MomentFilterPanelLayout(RuntimeEnvironment.getApplication());
        List<Integer> chosen = new ArrayList<>();
        panel.panelListener = chosen::add;

        panel.intensitySeekBar.setProgress(40f);
        // Position 2 is not yet chosen, so the 40 set just before is replaced by full strength.
        panel.adapter.itemClickListener.onItemClick(null, 2, null);
        assertEquals(100, panel.intensitySeekBar.getProgress());

        panel.intensitySeekBar.setProgress(40f);
        panel.adapter.itemClickListener.onItemClick(null, 2, null);
        assertEquals(40, panel.intensitySeekBar.getProgress());
        assertEquals(List.of(2, 2), chosen);
    }
}
