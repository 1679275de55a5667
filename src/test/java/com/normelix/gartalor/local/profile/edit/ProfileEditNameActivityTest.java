package com.normelix.gartalor.local.profile.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** The nickname edit screen saves the typed nickname alone: the intro on the server stays as it was. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditNameActivityTest extends ServerTest {
    @Test
    public void savingANewNickChangesOnlyTheNick() throws Exception {
        AppSignIn.signIn(server, "13800000251");
        ProfileApi api = GartalorApi.createService(ProfileApi.class);
        api.editProfile(java.util.Collections.singletonMap("intro", "Likes tea")).execute();
        ProfileSimpleBean profile = api.getSimpleProfile().execute().body().data();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileEditNameActivity.class)
                .putExtra("profileSimple", profile).putExtra("style", ProfileEditNameActivity.STYLE_NICK);
        ProfileEditNameActivity activity = Robolectric.buildActivity(ProfileEditNameActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.profile_edit_view)).setText("  Rosa  ");
        activity.findViewById(R.id.text_common_save).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertTrue(activity.isFinishing());
        ProfileSimpleBean saved = api.getSimpleProfile().execute().body().data();
        assertEquals("Rosa", saved.getNick());
        assertEquals("Likes tea", saved.getIntro());
    }
}
