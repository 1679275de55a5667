/*
 * Checks that the my-card deep link opens the invitation screen with the signed-in user's own
 * data. The user signs in against the test server and sets a nick through the profile API.
 * ModuleRouter then gets a JSON goto naming goto_my_card_page, and the intent it starts is
 * launched and must show that nick.
 */
package com.normelix.gartalor.ui.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import api.ProfileApi;

import app.deeplink.ModuleRouter;
import app.net.GartalorApi;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Invitation card: the my-card goto opens the invitation screen with the user's card from the server. */
@RunWith(RobolectricTestRunner.class)
public class InvitationCardTest extends ServerTest {
    @Test
    public void myCardGotoShowsTheUsersInvitationCard() throws Exception {
        AppSignIn.signIn(server, "13800000101");
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Annika")).execute();

        Activity host = Robolectric.setupActivity(Activity.class);
        // The param is itself a JSON string holding an empty object, so it is escaped inside the
        // outer JSON.
        ModuleRouter.INSTANCE.open(host, "{\"goto\":{\"pageName\":\"goto_my_card_page\",\"param\":\"{}\"}}");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(NewInvitationActivity.class.getName(), started.getComponent().getClassName());
        NewInvitationActivity card = Robolectric.buildActivity(NewInvitationActivity.class, started).setup().get();
        assertNotNull(Screens.waitForText(card, "Annika"));
    }
}
