/*
 * Checks that each Lua-backed screen, once started, puts the script address it loads on the tag of
 * the first child of its Lua root view, and that ProfileActivity.start refuses an empty user id.
 * open aims a caller's Intent at the screen class, runs the activity through setup and drains the
 * main looper. page then reads the address back from that tag. Each test compares the address with
 * ServerUrls.baseUrl plus the expected path and query, either in full or by prefix, suffix or
 * substring.
 */
package com.normelix.gartalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.urls.ServerUrls;

import com.normelix.gartalor.publish.MatchCardActivity;
import com.normelix.gartalor.publish.PublishTabActivity;
import com.normelix.gartalor.session.ui.SessionInteractiveActivity;
import com.normelix.gartalor.ui.login.LoginActivity;
import com.normelix.gartalor.ui.profile.ProfileActivity;
import com.normelix.gartalor.ui.publish.PublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Lua page screens: each opens and loads its own script page from the server's address. */
@RunWith(RobolectricTestRunner.class)
public class LuaPageScreensTest {
    /**
     * Throws a NullPointerException if the root has no child yet, and a ClassCastException if the
     * tag is not a String.
     */
    private static String page(Activity activity) {
        ViewGroup root = activity.findViewById(com.ralrarix.mln.kit.wrapper_mln.R.id.activity_lua_root);
        return (String) root.getChildAt(0).getTag();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass retargets the given Intent in place, so an Intent queued by another activity's
        // start keeps its extras when it is replayed here; setup takes the activity through
        // create, start and resume.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
                .setup().get();
        // Drains work the activity posted to the main thread during setup, so it has run before
        // page reads the tag.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void profileOpensTheAuthorPageOfTheUserItIsStartedFor() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // An empty id shows the toast and starts nothing, which the next two asserts check.
        ProfileActivity.start(host, "");
        assertEquals("用户ID为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());

        ProfileActivity.start(host, "u77");
        // The Intent that start queued on the host carries the user id into ProfileActivity.
        ProfileActivity profile = open(ProfileActivity.class, shadowOf(host).getNextStartedActivity());
        // The whole address is compared, so u77 must appear as remoteId between the fixed bid and
        // source=main.
        assertEquals(ServerUrls.baseUrl + "/fep/vendor/GartaLor/lua/Feed/v-/2.x/sources/AuthorPage.lua?bid=1003974"
                + "&remoteId=u77&source=main", page(profile));
    }

    @Test
    public void matchCardLoadsTheCardOfTheGivenUser() throws Exception {
        MatchCardActivity card = open(MatchCardActivity.class,
                new Intent().putExtra("userId", "u5").putExtra("source", "feed"));
        assertTrue(page(card).startsWith(ServerUrls.baseUrl + "/fep/momo/GartaLor/lua/matchcard/"));
        assertTrue(page(card).endsWith("MatchCardPage.lua?_bid=1003778&remoteId=u5&source=feed"));
    }

    @Test
    public void publishOpensFullScreenOnTheChoosePage() throws Exception {
        PublishActivity publish = open(PublishActivity.class, new Intent());
        assertTrue(page(publish).contains("/PublishChoosePage.lua?_bid=1003987&gotoType=2"));
        assertTrue((publish.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void publishTabLoadsTheCommitPage() throws Exception {
        assertTrue(page(open(PublishTabActivity.class, new Intent())).endsWith("/PublishCommitPage.lua?_bid=1003987&source=main"));
    }

    @Test
    public void sessionInteractiveLoadsTheNotifyPage() throws Exception {
        assertTrue(page(open(SessionInteractiveActivity.class, new Intent())).endsWith("/NotifyInteractivePage.lua?_bid=1003698"));
    }

    @Test
    public void loginLoadsTheWelcomePage() throws Exception {
        assertTrue(page(open(LoginActivity.class, new Intent())).endsWith("/login/v-/2.x/sources/WelcomePage.lua?bid=1003972"));
    }
}
