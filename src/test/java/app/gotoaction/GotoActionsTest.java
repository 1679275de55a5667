package app.gotoaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import api.RelationApi;

import app.deeplink.ModuleRouter;
import app.net.GartalorApi;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.session.SayHiSessionActivity;
import com.normelix.gartalor.MainActivity;
import com.normelix.gartalor.local.bean.FollowItemBean;
import com.normelix.gartalor.local.main.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.AppSignIn;
import server.ServerTest;

/** Goto actions (issue 6) that the app's navigator lists, reached through the app's router. */
@RunWith(RobolectricTestRunner.class)
public class GotoActionsTest extends ServerTest {
    @Test
    public void sayHiGotoOpensTheSayHiListShowingItIsEmpty() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        ModuleRouter.INSTANCE.open(host, "{\"goto\":{\"pageName\":\"goto_sayhi\",\"param\":\"{}\"}}");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SayHiSessionActivity.class.getName(), started.getComponent().getClassName());

        SayHiSessionActivity list = Robolectric.buildActivity(SayHiSessionActivity.class, started).setup().get();
        // The list asks the server first.
        for (int i = 0; i < 100 && list.findViewById(R.id.llNoSayHiMsg).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(View.VISIBLE, list.findViewById(R.id.llNoSayHiMsg).getVisibility());
    }

    @Test
    public void mainTabGotoOpensTheUserCenterTab() throws Exception {
        AppSignIn.signIn(server, "13800000053");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ModuleRouter.INSTANCE.open(main.get(), "{\"goto\":{\"pageName\":\"goto_main_tab\",\"param\":\"{\\\"type\\\":\\\"userCenter\\\"}\"}}");
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        main.newIntent(started);
        assertTrue(main.get().currentFragment instanceof ProfileFragment);
    }

    @Test
    public void apiPostGotoSendsItsCallToTheServer() throws Exception {
        String other = AppSignIn.signIn(server, "13800000052").getUserId();
        AppSignIn.signIn(server, "13800000051");
        ModuleRouter.INSTANCE.open(Robolectric.setupActivity(Activity.class), "{\"goto\":{\"pageName\":\"api_post\",\"param\":"
                + "\"{\\\"url\\\":\\\"gartalor/relation/follow\\\",\\\"params\\\":{\\\"remoteId\\\":\\\"" + other + "\\\"}}\"}}");
        List<FollowItemBean> following = null;
        for (int i = 0; i < 100 && (following == null || following.isEmpty()); i++) {
            Thread.sleep(100);
            following = GartalorApi.createService(RelationApi.class).fetchFollowing(new HashMap<>()).execute().body().data().getLists();
        }
        assertEquals(other, following.get(0).getUserId());
    }
}
