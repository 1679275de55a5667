/*
 * Hosts a BubbleWorld, with itself as that world's listener, and applies impulses to the world's
 * bodies by walking the JBox2D body list from bodyList through next.
 */
package com.normelix.gartalor.jdbox2d

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import common.app.base.bubble.BubbleWorld
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body

class BubbleContainerView : FrameLayout, BubbleWorld.Listener {

    val world = BubbleWorld(this)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        var currBody = world.physicsWorld.bodyList
        while (currBody != null) {
            // A zero vector adds no velocity to any body.
            currBody.applyLinearImpulse(Vec2(0F, 0F), currBody.position)

            currBody = currBody.next
        }
    }


    /**
     *  设置吹出气泡
     */
    fun setBodysVec2(impulse: Float){
        var currBody = world.physicsWorld.bodyList
        while (currBody != null){
            // Equal x and y parts push each body diagonally: impulse 2 applies (2, 2).
            currBody.applyLinearImpulse(Vec2(impulse, impulse), currBody.position)

            currBody = currBody.next
        }
    }

    fun setBodySpeed( speed: Int){

    }


    fun getBodyList() : Body?{
        return world.physicsWorld.bodyList
    }


}
