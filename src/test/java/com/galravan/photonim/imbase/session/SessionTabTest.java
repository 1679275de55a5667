package com.galravan.photonim.imbase.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import api.ProfileApi;

import app.deeplink.ModuleRouter;
import app.net.GartalorApi;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ChatApi;
import com.normelix.gartalor.MainActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Messages tab (issues 4, 32): the session list shows the chats the server holds for the user, less a say-hi not answered;
 * on a screen of its own (goto_sessionList) it has a back arrow that closes that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTabTest extends ServerTest {
    @Test
    public void messagesTabShowsTheChatOpenedWithAnotherUser() throws Exception {
        String other = AppSignIn.signIn(server, "13800000032").getUserId();
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Vesna")).execute();
        String me = AppSignIn.signIn(server, "13800000031").getUserId();
        GartalorApi.createService(ChatApi.class).singleChatCheck(Collections.singletonMap("remoteId", other)).execute();
        AppSignIn.signIn(server, "13800000033");
        GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Ilse")).execute();
        GartalorApi.createService(ChatApi.class).singleChatCheck(Collections.singletonMap("remoteId", me)).execute();
        AppSignIn.signIn(server, "13800000031");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2, 0);
        assertTrue(main.currentFragment instanceof SessionFragment);
        assertNotNull(Screens.waitForText(main, "Vesna"));
        assertNull(Screens.find(main.getWindow().getDecorView(), "Ilse"));
    }

    @Test
    public void sessionListScreenClosesByItsBackArrow() throws Exception {
        AppSignIn.signIn(server, "13800000034");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.ivBack).getVisibility());
        Screens.clearStarted();
        ModuleRouter.INSTANCE.open(main, "{\"goto\":{\"pageName\":\"goto_sessionList\",\"param\":\"{}\"}}");
        SessionActivity list = Robolectric.buildActivity(SessionActivity.class, Screens.waitForStart()).setup().get();
        View back = list.findViewById(R.id.ivBack);
        assertTrue(back.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        back.performClick();
        assertTrue(list.isFinishing());
    }
}
