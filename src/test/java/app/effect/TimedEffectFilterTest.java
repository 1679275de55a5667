/*
 * Checks that a non-global TimedEffectFilter drawn at a timestamp outside its only time range
 * hands its input texture straight on to its targets.
 */
package app.effect;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import project.android.imageprocessing.EffectTimeInfo;
import project.android.imageprocessing.output.GLTextureInputRenderer;

public class TimedEffectFilterTest {

    @Test
    public void outsideItsTimeRangesTheInputGoesOnUnchanged() {
        TimedEffectFilter filter = new TimedEffectFilter();
        filter.setGlobalEffect(false);
        // The single range runs from 1000 to 2000, and the frame below is drawn at 2500, after its
        // end.
        filter.addEffectTimeInfo(new EffectTimeInfo(1000L, 2000L));
        List<Integer> received = new ArrayList<>();
        // The target records each texture id it is given, so a lone 7 shows that the input texture
        // went through unchanged.
        GLTextureInputRenderer target = (textureId, source, newData) -> received.add(textureId);
        filter.addTarget(target);
        filter.texture_in = 7;

        filter.setTimeStamp(2500L);
        filter.onDrawFrame();

        assertEquals(List.of(7), received);
    }
}
