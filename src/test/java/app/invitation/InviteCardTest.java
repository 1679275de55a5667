package app.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.binding3.ProfileDetailBinding;

import com.normelix.gartalor.ui.invitation.NewInvitationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppSignIn;
import server.ServerTest;

/** The invitation card loads the signed-in user's invite code and shows it one character a cell. */
@RunWith(RobolectricTestRunner.class)
public class InviteCardTest extends ServerTest {

    @Test
    public void inviteCodeIsShownCharacterByCharacter() throws Exception {
        AppSignIn.signIn(server, "13800000081");
        NewInvitationActivity activity = Robolectric.buildActivity(NewInvitationActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.getShareDetail() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertNotNull(activity.getShareDetail());
        String code = activity.getShareDetail().getInviteCode();
        assertFalse(code.isEmpty());

        ProfileDetailBinding binding = (ProfileDetailBinding) activity.getViewBinding();
        // The label and a divider come first, then one cell per character.
        assertEquals(2 + code.length(), binding.invitationCode.getChildCount());
        StringBuilder shown = new StringBuilder();
        for (int i = 2; i < binding.invitationCode.getChildCount(); i++) {
            shown.append(((TextView) binding.invitationCode.getChildAt(i)).getText());
        }
        assertEquals(code, shown.toString());
    }
}
