/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament.utils

import kotlin.math.cos
import kotlin.math.sin

/**
 * Orbit camera: the eye circles the target at the home distance; a horizontal drag between
 * grabBegin and grabUpdate turns it, one viewport width being a full turn.
 */
class Manipulator private constructor(private val mode: Mode, private val target: Float3, private var width: Int, private var height: Int) {
    enum class Mode { ORBIT, MAP, FREE_FLIGHT }

    private val home = Float3(0f, 0f, 1f)
    private var yaw = 0.0
    private var grabX = 0
    private var grabYaw = 0.0
    private var grabbing = false

    fun setViewport(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun grabBegin(x: Int, y: Int, strafe: Boolean) {
        grabbing = true
        grabX = x
        grabYaw = yaw
    }

    fun grabUpdate(x: Int, y: Int) {
        if (!grabbing || width <= 0) return
        yaw = grabYaw + 2 * Math.PI * (x - grabX) / width
    }

    fun grabEnd() {
        grabbing = false
    }

    fun getLookAt(eyePosition: DoubleArray, targetPosition: DoubleArray, upward: DoubleArray) {
        val dx = (home.x - target.x).toDouble()
        val dz = (home.z - target.z).toDouble()
        eyePosition[0] = target.x + dx * cos(yaw) + dz * sin(yaw)
        eyePosition[1] = home.y.toDouble()
        eyePosition[2] = target.z - dx * sin(yaw) + dz * cos(yaw)
        targetPosition[0] = target.x.toDouble()
        targetPosition[1] = target.y.toDouble()
        targetPosition[2] = target.z.toDouble()
        upward[0] = 0.0
        upward[1] = 1.0
        upward[2] = 0.0
    }

    class Builder {
        private val target = Float3(0f, 0f, 0f)
        private var width = 0
        private var height = 0

        fun targetPosition(x: Float, y: Float, z: Float) = apply { target.x = x; target.y = y; target.z = z }
        fun viewport(width: Int, height: Int) = apply { this.width = width; this.height = height }
        fun build(mode: Mode) = Manipulator(mode, target.copy(), width, height)
    }
}
