/*
 * Builds the live start screen for a signed-in user and checks that its two tabs and the pager
 * stay in step both ways. Selecting tab 1 turns the pager and switches that tab's custom view to
 * its selected label. Setting the pager back to 0 selects tab 0 and returns tab 1 to its normal
 * label.
 */
package app.live.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.normelix.gartalor.R;
import com.normelix.gartalor.live.LiveEnterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppSignIn;
import server.ServerTest;

/** The live start screen's two tabs and its pager follow each other. */
@RunWith(RobolectricTestRunner.class)
public class LiveEnterTabsTest extends ServerTest {

    @Test
    public void selectingATabTurnsThePageAndTurningThePageSelectsTheTab() throws Exception {
        AppSignIn.signIn(server, "13800000041");
        LiveEnterActivity activity = Robolectric.buildActivity(LiveEnterActivity.class).setup().get();
        TabLayout tabs = activity.getViewBinding().tabLayout;
        assertEquals(2, activity.getViewBinding().pager.getAdapter().getCount());

        tabs.getTabAt(1).select();
        // The page change and the tab styling are applied through the main looper, so it is
        // drained before each check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getViewBinding().pager.getCurrentItem());
        // The custom view is kept so the same views can be checked again after the pager moves
        // back.
        View video = tabs.getTabAt(1).getCustomView();
        assertEquals(View.VISIBLE, video.findViewById(R.id.text_tab_selected).getVisibility());
        // The normal label is INVISIBLE rather than GONE, so it keeps its space while hidden.
        assertEquals(View.INVISIBLE, video.findViewById(R.id.text_tab_normal).getVisibility());

        activity.getViewBinding().pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(View.VISIBLE, video.findViewById(R.id.text_tab_normal).getVisibility());
    }
}
