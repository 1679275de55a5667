package feed.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScrollVisibilityListenerTest {

    private final List<String> calls = new ArrayList<>();

    private ScrollVisibilityListener newListener() {
        return new ScrollVisibilityListener(new ScrollVisibilityListener.ScrollCallback() {
            @Override
            public void onHide(ScrollVisibilityListener.AnimationListener animatorCallback) {
                calls.add("hide");
            }

            @Override
            public void onShow(ScrollVisibilityListener.AnimationListener animatorCallback) {
                calls.add("show");
            }
        });
    }

    @Test
    public void hidesAfterDownwardScrollAndShowsAfterUpwardScroll() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        ScrollVisibilityListener listener = newListener();

        listener.onScrolled(list, 0, 20);
        listener.onScrolled(list, 0, 15);
        assertTrue(calls.isEmpty());
        listener.onScrolled(list, 0, 1);
        assertEquals("hide", calls.get(0));
        assertFalse(listener.getVisible());

        listener.onScrolled(list, 0, -25);
        listener.onScrolled(list, 0, -1);
        assertEquals("show", calls.get(1));
        assertTrue(listener.getVisible());
    }

    @Test
    public void noChangeWhileAnimationRuns() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        ScrollVisibilityListener listener = newListener();
        listener.getAnimationListener().onAnimationStart();

        listener.onScrolled(list, 0, 40);
        listener.onScrolled(list, 0, 40);
        assertTrue(calls.isEmpty());

        listener.getAnimationListener().onAnimationEnd();
        listener.onScrolled(list, 0, 1);
        assertEquals("hide", calls.get(0));
    }
}
