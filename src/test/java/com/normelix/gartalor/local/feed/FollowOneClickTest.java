/*
 * Drives one-click follow end to end against the test server. One account finishes registration, a
 * second account opens the main screen's follow tab, the recommendFollow link is routed, and the
 * confirm in the resulting dialog is clicked. The result is checked on the server through the
 * viewer's following list and on the client through the latest toast. Every wait polls the main
 * looper with short sleeps, because the dialog and the network replies arrive asynchronously.
 */
package com.normelix.gartalor.local.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import api.AccountApi;
import api.ProfileApi;
import api.RelationApi;

import app.deeplink.ModuleRouter;
import app.net.GartalorApi;

import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.FollowItemBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppSignIn;
import server.ServerTest;

/** One-click follow: on the follow tab the recommendFollow link offers users; confirming (一键关注) follows them. */
@RunWith(RobolectricTestRunner.class)
public class FollowOneClickTest extends ServerTest {
    @Test
    public void confirmingTheRecommendedUsersFollowsThemOnTheServer() throws Exception {
        // This account is the one that should be recommended; its id is kept to compare with the
        // following list at the end.
        String other = AppSignIn.signIn(server, "13800000082").getUserId();
        // Only users who finished registering are recommended.
        AccountApi account = GartalorApi.createService(AccountApi.class);
        // These requests are made before the next sign-in, so they apply to the account just
        // signed in.
        account.bindInviteCode(Collections.singletonMap("inviteCode", server.store().issueInviteCode())).execute();
        account.saveIdentityInfo(new FormBody.Builder().add("realName", "Ilse Berg").add("idNumber", "110101199001011234").build()).execute();
        Map<String, String> edit = new HashMap<>();
        edit.put("nick", "Ilse");
        edit.put("avatar", "ilse.jpg");
        GartalorApi.createService(ProfileApi.class).editProfile(edit).execute();
        AppSignIn.signIn(server, "13800000081");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(0, 1);
        ModuleRouter.INSTANCE.gotoUri(main, "hertown://recommendFollow");
        Dialog dialog = null;
        // Tries up to 100 times at 100 ms, about ten seconds, and idles the main looper on each
        // pass so posted work that builds the dialog runs. If no dialog appears, dialog stays null
        // and the assertion fails.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        // The confirm shows its word and the close its icon.
        TextView confirm = dialog.findViewById(R.id.btn_positive);
        assertEquals("一键关注", confirm.getText().toString());
        // getGlobalVisibleRect returns false for a view with no visible area, so both buttons must
        // really be on screen.
        assertTrue(confirm.getGlobalVisibleRect(new Rect()) && dialog.findViewById(R.id.close_iv).getGlobalVisibleRect(new Rect()));
        confirm.performClick();

        List<FollowItemBean> following = null;
        // Repeats the request until the list is non-empty, because the follow is sent after the
        // click and completes later.
        for (int i = 0; i < 100 && (following == null || following.isEmpty()); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            following = GartalorApi.createService(RelationApi.class).fetchFollowing(new HashMap<>()).execute().body().data().getLists();
        }
        assertEquals(other, following.get(0).getUserId());
        assertEquals("已一键关注", ShadowToast.getTextOfLatestToast());
    }
}
