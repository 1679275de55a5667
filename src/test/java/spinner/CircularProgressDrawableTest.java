/*
 * Checks how start chooses its animation. With no visible arc, it attaches its animator to the
 * host view with the regular 1332 ms cycle. With a visible arc, it first runs a 666 ms finishing
 * pass, which the listener's repeat callback turns into regular cycles with the group rotation set
 * back to zero.
 */
package spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircularProgressDrawableTest {

    @Test
    public void startRunsRegularCyclesOnTheView() {
        View view = new View(RuntimeEnvironment.getApplication());
        CircularProgressDrawable drawable = new CircularProgressDrawable(view);

        drawable.start();

        assertSame(drawable.animator, view.getAnimation());
        assertEquals(1332, drawable.animator.getDuration());
        assertFalse(drawable.transitioningToEnd);
    }

    @Test
    public void visibleArcFirstRunsTheFinishingPassThenRegularCycles() {
        View view = new View(RuntimeEnvironment.getApplication());
        CircularProgressDrawable drawable = new CircularProgressDrawable(view);
        // A nonzero end trim is the visible arc that sends start into the finishing pass.
        drawable.ring.endTrim = 0.5f;

        drawable.start();
        assertTrue(drawable.transitioningToEnd);
        assertEquals(666, drawable.animator.getDuration());

        // Calls the repeat callback directly instead of waiting for the animator to repeat.
        new SpinnerAnimationListener(drawable, drawable.ring).onAnimationRepeat(drawable.animator);
        assertFalse(drawable.transitioningToEnd);
        assertEquals(1332, drawable.animator.getDuration());
        assertEquals(0.0f, drawable.groupRotation, 0.0f);
    }
}
