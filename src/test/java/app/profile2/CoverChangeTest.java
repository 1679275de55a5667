package app.profile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.event.OnProfileModifiedEvent;
import com.normelix.gartalor.local.profile.edit.ProfileEditActivity;
import com.normelix.gartalor.local.profile.edit.ProfileEditBgDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.AppSignIn;
import server.ServerTest;

/** The profile background row lists the server's covers; the picked one is saved and announced. */
@RunWith(RobolectricTestRunner.class)
public class CoverChangeTest extends ServerTest {
    private final List<OnProfileModifiedEvent> events = new ArrayList<>();

    @Subscribe
    public void onModified(OnProfileModifiedEvent event) {
        events.add(event);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(100);
    }

    @Test
    public void pickedCoverIsSavedAndAnnounced() throws Exception {
        server.store().addCover("c1", "Meadow", server.baseUrl() + "/files/c1.jpg");
        server.store().addCover("c2", "Lake", server.baseUrl() + "/files/c2.jpg");
        AppSignIn.signIn(server, "13800000071");
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.getProfileBean() == null; i++) {
            idle();
        }
        EventBus.getDefault().register(this);
        try {
            activity.getViewBinding().profileEditBgLayout.performClick();
            Dialog shown = null;
            for (int i = 0; i < 100 && !((shown = ShadowDialog.getLatestDialog()) instanceof ProfileEditBgDialog); i++) {
                idle();
            }
            ProfileEditBgDialog dialog = (ProfileEditBgDialog) shown;
            assertNotNull(dialog);
            assertEquals(2, dialog.getCovers().size());

            dialog.onCoverSelected(dialog.getCovers().get(1));
            ((TextView) dialog.findViewById(R.id.text_confirm)).performClick();
            for (int i = 0; i < 100 && events.isEmpty(); i++) {
                idle();
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(1, events.size());
        assertEquals(4, events.get(0).getType());
        assertEquals("c2", events.get(0).getProfileSimple().getCover().getId());
    }
}
