package app.publish2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.binding3.PublishBinding;
import app.dispatch4.CallbackDispatcher;
import app.login.UserSession;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.publish.PublishActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** The publisher's emoji panel (issue 57 item 3): an emoji tapped again moves to the front of 最近使用, not in twice. */
@RunWith(RobolectricTestRunner.class)
public class EmojiRecentTest extends ServerTest {
    @Test
    public void anEmojiTappedAgainStandsOnceInRecentlyUsed() throws Exception {
        AppSignIn.signIn(server, "13800000571");
        UserSession.INSTANCE.setCertifyStatus(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.clearStarted();
        main.findViewById(R.id.iv_publish).performClick();
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, Screens.waitForStart()).setup().visible().get();
        PublishBinding binding = (PublishBinding) publish.getViewBinding();
        // The keyboard rises (as ActivityRef reports it), then 表情 swaps it for the panel.
        new CallbackDispatcher(8, publish).onKeyboardHeightChanged(560, true);
        binding.tipText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView emoji = binding.emojiList.findViewById(R.id.list);

        emoji.getChildAt(0).performClick();
        emoji.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, binding.stickerList.getDataList().size());
        emoji.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[smile][smile][smile]", binding.contentEdit.getText().toString());
        assertEquals(1, binding.stickerList.getDataList().size());
    }
}
