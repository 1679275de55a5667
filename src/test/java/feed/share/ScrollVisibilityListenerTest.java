/*
 * Feeds vertical scroll steps to ScrollVisibilityListener and counts the hide and show requests it
 * makes, including the hold it keeps while its own animation runs.
 */
package feed.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollVisibilityListenerTest {

    @Test
    public void hidesAfterMoreThan30pxDown_showsAfterMoreThan20pxUp_notWhileAnimating() {
        final int[] calls = new int[2]; // hides, shows
        ScrollVisibilityListener listener = new ScrollVisibilityListener(new ScrollVisibilityListener.ScrollCallback() {
            @Override
            public void onHide(ScrollVisibilityListener.AnimationListener animatorCallback) {
                calls[0]++;
            }

            @Override
            public void onShow(ScrollVisibilityListener.AnimationListener animatorCallback) {
                calls[1]++;
            }
        });
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());

        // After 20 and then 15 px the total is 35, yet no hide is expected until the following
        // call, so the threshold applies to the total gathered before each step.
        listener.onScrolled(list, 0, 20);
        listener.onScrolled(list, 0, 15);
        assertEquals(0, calls[0]);
        listener.onScrolled(list, 0, 1);   // 35 px gathered before this call
        assertEquals(1, calls[0]);
        assertFalse(listener.getVisible());

        // The callbacks above ignore the animator hook, so the test signals start and end itself
        // through getAnimationListener.
        listener.getAnimationListener().onAnimationStart();
        listener.onScrolled(list, 0, -30);
        listener.onScrolled(list, 0, -1);  // below -20, but the hide animation still runs
        assertEquals(0, calls[1]);
        listener.getAnimationListener().onAnimationEnd();
        // Once the end is reported, one more pixel up is expected to trigger the show.
        listener.onScrolled(list, 0, -1);
        assertEquals(1, calls[1]);
        assertTrue(listener.getVisible());
    }
}
