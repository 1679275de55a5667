/*
 * Checks wearing and taking off one badge seeded on the test server. The obtain screen is built
 * for that badge, and tapping the wear button must finish it, which is polled for. A detail screen
 * is then built for the same badge and the signed-in user in my_badge mode. Taking the badge off
 * there must bring the wear button back.
 */
package com.normelix.gartalor.local.badge;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import runner.Screens;
import server.AppSignIn;
import server.ServerTest;

/** Badges: the obtained badge's page wears it; its detail page then offers to take it off, which does. */
@RunWith(RobolectricTestRunner.class)
public class BadgeWearTest extends ServerTest {
    @Test
    public void obtainedBadgeIsWornThenTakenOff() throws Exception {
        // The badge's 3D view draws every frame: frames run only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        // The id b24 seeded here is the one both intents below pass, as badge_id and then as
        // medal_id.
        server.store().addBadge("b24", "Lantern", "lantern.png", "Lit for a friend");
        String me = AppSignIn.signIn(server, "13800000247").getUserId();

        Intent obtain = new Intent(RuntimeEnvironment.getApplication(), ObtainBadgeActivity.class).putExtra("badge_id", "b24");
        ObtainBadgeActivity obtained = Robolectric.buildActivity(ObtainBadgeActivity.class, obtain).setup().get();
        assertNotNull(Screens.waitForText(obtained, "Lit for a friend"));
        Screens.waitForText(obtained, "佩戴徽章").performClick();
        // Real sleeps let the wear request's response arrive, and idling the looper runs its
        // callback and the finish; there are at most 100 rounds of 100 ms.
        for (int i = 0; i < 100 && !obtained.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(obtained.isFinishing());

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), LocalUserBadgeActivity.class)
                .putExtra("medal_id", "b24").putExtra("user_id", me).putExtra("from_type", "my_badge");
        LocalUserBadgeActivity badge = Robolectric.buildActivity(LocalUserBadgeActivity.class, detail).setup().get();
        assertNotNull(Screens.waitForText(badge, "Lantern"));
        // Advances the paused main-looper clock by 600 ms so work posted with a delay runs before
        // the take-off button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.waitForText(badge, "取消佩戴").performClick();
        assertNotNull(Screens.waitForText(badge, "佩戴徽章"));
    }
}
