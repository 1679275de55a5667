/*
 * Opens the publisher as a signed-in user, swaps the keyboard for the emoji panel and taps the
 * panel's first emoji three times. It checks that the recently used list, stickerList, holds that
 * emoji only once. Each tap still adds the emoji's text to the content box.
 */
package app.publish2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.binding3.PublishBinding;
import app.dispatch4.CallbackDispatcher;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.publish.PublishActivity;
import com.normelix.gartalor.local.publish.PublishMediaTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServerTest;

/** The publisher's emoji panel: an emoji tapped again moves to the front of 最近使用, not in twice. */
@RunWith(RobolectricTestRunner.class)
public class EmojiRecentTest extends ServerTest {
    @Test
    public void anEmojiTappedAgainStandsOnceInRecentlyUsed() throws Exception {
        PublishActivity publish = PublishMediaTest.openPublisher(server, "13800000571");
        PublishBinding binding = (PublishBinding) publish.getViewBinding();
        // The keyboard rises (as ActivityRef reports it), then 表情 swaps it for the panel.
        new CallbackDispatcher(8, publish).onKeyboardHeightChanged(560, true);
        binding.tipText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The emoji grid is a RecyclerView nested inside the panel under the id list.
        RecyclerView emoji = binding.emojiList.findViewById(R.id.list);

        // The two taps come back to back, before any idling; updates posted to the main looper run
        // at the next idle.
        emoji.getChildAt(0).performClick();
        emoji.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two taps on the same emoji leave a single entry in the recent list.
        assertEquals(1, binding.stickerList.getDataList().size());
        emoji.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first emoji inserts [smile], and a repeated tap still inserts it each time, giving
        // three copies.
        assertEquals("[smile][smile][smile]", binding.contentEdit.getText().toString());
        // The third tap, made after the recent list was updated, still adds no second entry.
        assertEquals(1, binding.stickerList.getDataList().size());
    }
}
