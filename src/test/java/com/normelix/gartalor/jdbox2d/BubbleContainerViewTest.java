/*
 * Creates one dynamic circle body with radius 1 and density 1 in the view's physics world, calls
 * setBodysVec2(2f), and checks that this body is the one getBodyList returns. It then checks that
 * the body's velocity is 2/mass on both axes, matching an impulse of (2, 2) applied from rest.
 */
package com.normelix.gartalor.jdbox2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Blowing the bubbles pushes every body of the container's world diagonally by the impulse. */
@RunWith(RobolectricTestRunner.class)
public class BubbleContainerViewTest {
    @Test
    public void blowPushesEveryBubble() {
        BubbleContainerView view = new BubbleContainerView(RuntimeEnvironment.getApplication(), null);
        BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        Body bubble = view.getWorld().getPhysicsWorld().createBody(def);
        CircleShape shape = new CircleShape();
        // In jbox2d the mass is density times area, π·1²·1 ≈ 3.1416, so the expected velocity is
        // about 2/3.1416 ≈ 0.6366.
        shape.m_radius = 1f;
        bubble.createFixture(shape, 1f);

        view.setBodysVec2(2f);

        assertSame(bubble, view.getBodyList());
        float expected = 2f / bubble.getMass();
        // An impulse changes velocity by impulse/mass, so from rest both components must equal
        // 2/mass within 1e-4.
        assertEquals(expected, bubble.getLinearVelocity().x, 1e-4);
        assertEquals(expected, bubble.getLinearVelocity().y, 1e-4);
    }
}
