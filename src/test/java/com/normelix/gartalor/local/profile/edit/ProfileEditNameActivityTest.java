package com.normelix.gartalor.local.profile.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import api.ProfileApi;

import app.net.GartalorApi;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.ProfileSimpleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppSignIn;
import server.ServerTest;

/** The nickname edit screen saves the typed nickname alone: the intro on the server stays as it was; a cleared intro is saved cleared. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditNameActivityTest extends ServerTest {
    @Test
    public void savingANewNickChangesOnlyTheNick() throws Exception {
        AppSignIn.signIn(server, "13800000251");
        ProfileApi api = GartalorApi.createService(ProfileApi.class);
        api.editProfile(java.util.Collections.singletonMap("intro", "Likes tea")).execute();
        ProfileSimpleBean profile = api.getSimpleProfile().execute().body().data();
        save(ProfileEditNameActivity.class, profile, ProfileEditNameActivity.STYLE_NICK, "  Rosa  ");

        ProfileSimpleBean saved = api.getSimpleProfile().execute().body().data();
        assertEquals("Rosa", saved.getNick());
        assertEquals("Likes tea", saved.getIntro());
    }

    /** The intro edit that the edit profile screen opens: Save on a cleared field clears the intro on the server. */
    @Test
    public void savingAClearedIntroClearsIt() throws Exception {
        AppSignIn.signIn(server, "13800000252");
        ProfileApi api = GartalorApi.createService(ProfileApi.class);
        api.editProfile(java.util.Collections.singletonMap("intro", "Likes tea")).execute();
        ProfileSimpleBean profile = api.getSimpleProfile().execute().body().data();

        save(ProfileEditDetailActivity.class, profile, 2, "");

        assertEquals("", api.getSimpleProfile().execute().body().data().getIntro());
    }

    /** Opens the edit screen for the profile in style (nick or intro), types text, taps Save and waits for it to close. */
    private static <T extends Activity> void save(Class<T> screen, ProfileSimpleBean profile, int style, String text) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("profileSimple", profile).putExtra("style", style);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ((EditText) activity.findViewById(R.id.profile_edit_view)).setText(text);
        activity.findViewById(R.id.text_common_save).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
    }
}
