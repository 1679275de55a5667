/*
 * Runs a goto executor directly on the application context with a main-tab goto for the user
 * center, and checks that it starts MainActivity with tab index extra 3.
 */
package app.gotoaction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import bellanix.GotoRequest;
import com.normelix.gartalor.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GotoMainTabTest {

    @Test
    public void userCenterGotoOpensTheMainScreenOnItsMeTab() {
        Application app = RuntimeEnvironment.getApplication();

        new GotoRequest.GotoExecutor(
                "{\"goto\":{\"pageName\":\"goto_main_tab\",\"param\":\"{\\\"type\\\":\\\"userCenter\\\"}\"}}", app).execute();

        // With the application as the context, the start is recorded on the application's shadow
        // rather than on an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra(MainActivity.KEY_TAB_INDEX, -1));
    }
}
