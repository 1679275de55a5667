/*
 * Starts the one-tap login screen with a masked number and type 2, without the test server. It
 * checks the number and source line shown, that a one-tap login is refused, and that the
 * change-phone button closes the screen.
 */
package com.normelix.gartalor.local.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.normelix.gartalor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The one-tap login screen shows the number and its carrier; without a carrier prefetch it refuses the tap. */
@RunWith(RobolectricTestRunner.class)
public class LoginOneStepActivityTest {
    @Test
    public void showsTheCarrierAndRefusesOneTapWithoutPrefetch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginOneStepActivity.class)
                .putExtra("number", "138****0051").putExtra("type", 2);
        LoginOneStepActivity activity = Robolectric.buildActivity(LoginOneStepActivity.class, intent).setup().get();
        assertEquals("138****0051", ((TextView) activity.findViewById(R.id.phone_number)).getText().toString());
        // With type 2 the source line names the telecom carrier's service.
        assertEquals("认证服务由电信统一认证服务", ((TextView) activity.findViewById(R.id.source)).getText().toString());

        activity.findViewById(R.id.one_step_login).performClick();
        // No prefetch ran in this test, so the tap only shows this toast.
        assertEquals("预取号未成功", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.change_phone).performClick();
        assertTrue(activity.isFinishing());
    }
}
