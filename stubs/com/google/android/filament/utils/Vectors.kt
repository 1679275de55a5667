/* Stand-in for the Filament renderer (no registry serves it): keeps the state the app sets and draws nothing. */
package com.google.android.filament.utils

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

data class Float2(var x: Float = 0f, var y: Float = 0f) {
    constructor(v: Float) : this(v, v)

    operator fun minus(v: Float2) = Float2(x - v.x, y - v.y)
    operator fun plus(v: Float2) = Float2(x + v.x, y + v.y)
}

data class Float3(var x: Float = 0f, var y: Float = 0f, var z: Float = 0f) {
    constructor(v: Float) : this(v, v, v)

    operator fun unaryMinus() = Float3(-x, -y, -z)
    operator fun minus(v: Float3) = Float3(x - v.x, y - v.y, z - v.z)
    operator fun plus(v: Float3) = Float3(x + v.x, y + v.y, z + v.z)
}

/** 4x4 matrix kept by rows; of() reads and toFloatArray() writes row-major order. */
class Mat4(private val m: FloatArray = floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f)) {
    operator fun get(row: Int, column: Int) = m[row * 4 + column]

    operator fun times(o: Mat4): Mat4 {
        val r = FloatArray(16)
        for (i in 0 until 4) for (j in 0 until 4) {
            var s = 0f
            for (k in 0 until 4) s += this[i, k] * o[k, j]
            r[i * 4 + j] = s
        }
        return Mat4(r)
    }

    /**
     * Gives the rows in order, whereas Filament's Mat4.toFloatArray gives the columns in order,
     * the layout that TransformManager.setTransform expects.
     */
    fun toFloatArray(): FloatArray = m.copyOf()

    companion object {
        fun of(vararg a: Float): Mat4 {
            require(a.size >= 16)
            return Mat4(a.copyOf(16))
        }
    }
}

fun length(v: Float2) = sqrt(v.x * v.x + v.y * v.y)

fun max(v: Float3) = maxOf(v.x, v.y, v.z)

fun scale(s: Float3) = Mat4(floatArrayOf(s.x, 0f, 0f, 0f, 0f, s.y, 0f, 0f, 0f, 0f, s.z, 0f, 0f, 0f, 0f, 1f))

fun translation(t: Float3) = Mat4(floatArrayOf(1f, 0f, 0f, t.x, 0f, 1f, 0f, t.y, 0f, 0f, 1f, t.z, 0f, 0f, 0f, 1f))

fun transpose(m: Mat4): Mat4 {
    val r = FloatArray(16)
    for (i in 0 until 4) for (j in 0 until 4) r[j * 4 + i] = m[i, j]
    return Mat4(r)
}

/** Rotation by the given angles in radians about x, then y, then z. */
fun rotation(x: Float, y: Float, z: Float): Mat4 {
    val rx = Mat4(floatArrayOf(1f, 0f, 0f, 0f, 0f, cos(x), -sin(x), 0f, 0f, sin(x), cos(x), 0f, 0f, 0f, 0f, 1f))
    val ry = Mat4(floatArrayOf(cos(y), 0f, sin(y), 0f, 0f, 1f, 0f, 0f, -sin(y), 0f, cos(y), 0f, 0f, 0f, 0f, 1f))
    val rz = Mat4(floatArrayOf(cos(z), -sin(z), 0f, 0f, sin(z), cos(z), 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f))
    return rz * ry * rx
}
