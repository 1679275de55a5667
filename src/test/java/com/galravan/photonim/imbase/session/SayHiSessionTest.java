package com.galravan.photonim.imbase.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import api.ProfileApi;

import app.deeplink.ModuleRouter;
import app.net.GartalorApi;

import com.galravan.photonim.imbase.chat.ChatApi;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import search.api.FollowApi;
import server.AppSignIn;
import server.ServerTest;

/** Say-hi sessions (issues 24, 32): the goto_sayhi screen lists the chats another member opened with the user, not those she opened. */
@RunWith(RobolectricTestRunner.class)
public class SayHiSessionTest extends ServerTest {
    @Test
    public void sayHiScreenShowsTheChatAnotherUserOpened() throws Exception {
        String sigrid = AppSignIn.signIn(server, "13800000257").getUserId();
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Sigrid")).execute();
        String me = AppSignIn.signIn(server, "13800000253").getUserId();
        AppSignIn.signIn(server, "13800000254");
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Gudrun")).execute();
        GartalorApi.createService(ChatApi.class).singleChatCheck(Collections.singletonMap("remoteId", me)).execute();
        AppSignIn.signIn(server, "13800000253");
        GartalorApi.createService(FollowApi.class).follow(Collections.singletonMap("remoteId", sigrid)).execute();
        GartalorApi.createService(ChatApi.class).singleChatCheck(Collections.singletonMap("remoteId", sigrid)).execute();

        Activity host = Robolectric.setupActivity(Activity.class);
        ModuleRouter.INSTANCE.open(host, "{\"goto\":{\"pageName\":\"goto_sayhi\",\"param\":\"{}\"}}");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SayHiSessionActivity.class.getName(), started.getComponent().getClassName());
        SayHiSessionActivity sayHi = Robolectric.buildActivity(SayHiSessionActivity.class, started).setup().get();
        assertNotNull(Screens.waitForText(sayHi, "Gudrun"));
        assertNull(Screens.find(sayHi.getWindow().getDecorView(), "Sigrid"));
    }
}
