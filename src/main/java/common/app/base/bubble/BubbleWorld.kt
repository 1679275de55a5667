package common.app.base.bubble

import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.World

/**
 * The box2d world of a bubble container: its bubbles are the world's bodies, floating without
 * gravity, and the container (the listener) pushes them.
 */
class BubbleWorld(val listener: Listener) {

    val physicsWorld = World(Vec2(0f, 0f))

    interface Listener
}
