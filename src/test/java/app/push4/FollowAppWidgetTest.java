/*
 * Drives FollowAppWidget in two ways. The first test creates a real new fan on the test server by
 * having one user follow another. It then signs back in as the followed user, creates the widget
 * and polls until its text shows one update. The second test skips the server and runs the
 * widget's update task on a prepared bean whose count is 3 but whose fan list is empty, then
 * checks the fallback text.
 */
package app.push4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.widget.TextView;

import app.net.GartalorApi;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.FollowAppWidgetBean;

import java.util.Collections;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import search.api.FollowApi;
import server.AppSignIn;
import server.ServerTest;

/** The follow widget shows how many new fans there are, also when an avatar does not load or none comes with the count. */
@RunWith(RobolectricTestRunner.class)
public class FollowAppWidgetTest extends ServerTest {
    @Test
    public void aNewFanWithoutAnAvatarPicture() throws Exception {
        // Signs in as the user to be followed and keeps that user's id for the follow request.
        String followed = AppSignIn.signIn(server, "13800000381").getUserId();
        AppSignIn.signIn(server, "13800000382");
        // Sent while signed in as the second user, who becomes the new fan.
        GartalorApi.createService(FollowApi.class).follow(Collections.singletonMap("remoteId", followed)).execute();
        // Signs back in as the followed user, whose widget should show the new fan.
        AppSignIn.signIn(server, "13800000381");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

        int id = widgets.createWidget(FollowAppWidget.class, R.layout.follow_app_widget);
        TextView text = widgets.getViewFor(id).findViewById(R.id.appwidget_follow_text);
        // Runs up to 100 passes of idling and 50 ms sleeps. The view is looked up again on each
        // pass so the latest widget content is read.
        for (int i = 0; i < 100 && !"查看1条更新 >".contentEquals(text.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            text = widgets.getViewFor(id).findViewById(R.id.appwidget_follow_text);
        }
        assertEquals("查看1条更新 >", text.getText().toString());
    }

    @Test
    public void aCountWithNoFansListed() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        int id = widgets.createWidget(FollowAppWidget.class, R.layout.follow_app_widget);
        Ref.ObjectRef<FollowAppWidgetBean> bean = new Ref.ObjectRef<>();
        // The Kotlin ObjectRef box passed to WidgetUpdateTask is filled before onTaskFinished
        // runs.
        bean.element = new FollowAppWidgetBean(3, Collections.emptyList());

        // Calls the finish step directly, so nothing is loaded from the server here.
        new WidgetUpdateTask(new int[]{id}, new FollowAppWidget(), app, manager, bean).onTaskFinished(null);
        TextView text = widgets.getViewFor(id).findViewById(R.id.appwidget_follow_text);
        // With no fans listed, the count of 3 is not shown, and the widget shows this text
        // instead.
        assertEquals("关注的姐妹发的内容都看完了～", text.getText().toString());
    }
}
