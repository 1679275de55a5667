/*
 * Binds one poll option inside a real activity and checks two things: the caption shows the
 * option's percentage, and the bar takes that share of the background width.
 */
package app.feed.click;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.normelix.gartalor.local.bean.FeedPollListItem;
import com.normelix.gartalor.local.feed.item.view.FeedPollOptionItemVIew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PollBarTest {

    @Test
    public void barTakesTheOptionsShareOfTheBackgroundWidth() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FeedPollOptionItemVIew option = new FeedPollOptionItemVIew(screen);
        // The fixed 400 by 100 layout gives the background a known width, so a 25% share should
        // come out as 100 pixels.
        screen.setContentView(option, new ViewGroup.LayoutParams(400, 100));
        FeedPollListItem item = new FeedPollListItem();
        item.setText("yes");

        // One vote in four: 25%.
        FeedPollOptionItemVIew.Companion.bindPollOption(option, item, new Integer[]{1, 3}, 4, 0, false, false);
        // Draining the main looper lets the pending layout pass run before any width is read.
        shadowOf(Looper.getMainLooper()).idle();

        int background = option.binding.secondParallelogram.getWidth();
        assertEquals("25%", option.binding.caption.getText().toString());
        assertEquals(400, background);
        // The divider's width is the share: 1 vote of 4 is 25%, and 25% of the 400-pixel
        // background is 100.
        assertEquals(100, option.binding.divider.getLayoutParams().width);
    }
}
