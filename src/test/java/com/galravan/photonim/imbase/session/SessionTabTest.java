package com.galravan.photonim.imbase.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.ProfileApi;

import app.deeplink.ModuleRouter;
import app.net.GartalorApi;

import com.galravan.photon.im.util.AppContext;
import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.chat.ChatApi;
import com.normelix.gartalor.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/**
 * Messages tab (issues 4, 32): the session list shows the chats the server holds for the user, less a say-hi not answered;
 * on a screen of its own (goto_sessionList) it has a back arrow that closes that screen; a session deleted from its
 * first page leaves no later session out.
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

    @Test
    public void deletingASessionLeavesNoLaterSessionOut() throws Exception {
        List<String> others = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            others.add(AppSignIn.signIn(server, String.format("138000048%02d", i + 1)).getUserId());
            GartalorApi.createService(ProfileApi.class).editProfile(Collections.singletonMap("nick", "Pal" + i)).execute();
        }
        AppSignIn.signIn(server, "13800004800");
        for (String other : others) {
            GartalorApi.createService(ChatApi.class).singleChatCheck(Collections.singletonMap("remoteId", other)).execute();
            Thread.sleep(2);
        }
        AppContext.init(RuntimeEnvironment.getApplication(), "");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(2, 0);
        View row = Screens.waitForText(main, "Pal20");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        View delete = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除会话");
        while (!delete.hasOnClickListeners()) {
            delete = (View) delete.getParent();
        }
        delete.performClick();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        for (int i = 0; i < 50 && Screens.find(list, "Pal0") == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        assertNotNull(Screens.find(list, "Pal0"));
        assertNull(Screens.find(list, "Pal20"));
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
