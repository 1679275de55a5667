/*
 * Signs in, creates three topics through the API and opens the main screen on the tab where topic
 * rows appear. It opens the menu on one row and confirms through two dialogs. It then polls the
 * toast until the unfollow result text appears. Dialog entries are located by their text with find
 * and clicked with tap.
 */
package app.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import api.PublishApi;

import app.binding3.TopicItemBinding3;
import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Followed topics: the row's menu unfollows a topic after the confirm dialog, and says so once the server agrees. */
@RunWith(RobolectricTestRunner.class)
public class TopicUnfollowTest extends ServerTest {

    /**
     * Polls for up to 50 main-looper idle passes for a view showing the text. It then clicks that
     * view, or its nearest ancestor with a click listener, since the text may sit inside a
     * clickable container.
     */
    private static void tap(Dialog dialog, String text) throws InterruptedException {
        View view = null;
        for (int i = 0; i < 50 && view == null; i++) {
            ShadowLooper.idleMainLooper();
            view = find(dialog.getWindow().getDecorView(), text);
        }
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Searches the view tree depth-first, in child order, and returns the first TextView whose
     * text equals the given text exactly, or null if there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void unfollowFromTheRowMenuAfterConfirming() throws Exception {
        AppSignIn.signIn(server, "13800000041");
        for (String name : new String[] {"Moss gardens", "Tide pools", "Night trains"}) {
            GartalorApi.createService(PublishApi.class).createTopic(Collections.singletonMap("name", name)).execute();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(1, 0);
        // The row's text appearing in the view tree is the sign that the list has loaded.
        View row = Screens.waitForText(main, "Moss gardens");
        assertNotNull(row);

        // The row view is the root of a data-binding layout, so its binding gives direct access to
        // the menu button.
        TopicItemBinding3 item = DataBindingUtil.findBinding(row);
        item.moreButton.performClick();
        // The menu opens as a dialog; the second tap acts on the confirmation dialog that this tap
        // opens.
        tap(ShadowDialog.getLatestDialog(), "取消关注");
        tap(ShadowDialog.getLatestDialog(), "不再关注");

        // The server's answer arrives asynchronously, so this loop idles and sleeps 100 ms up to
        // 100 times while waiting for the toast.
        for (int i = 0; i < 100 && !"已取消关注".equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
    }
}
