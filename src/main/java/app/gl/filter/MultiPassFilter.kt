/*
 * Runs a list of effects over the filter's input. Without the offscreen pass each GlProgram draws
 * straight into the current target. With the Int constructor, each one renders into its own
 * offscreen framebuffer, and overlayProgram alpha-blends that result onto glFrameBuffer.
 * newTextureReady pushes the input size into every effect under lock before the base class handles
 * the texture. drawSub walks drawList in order and expands ProgramGroup entries recursively, and
 * configureProgram sets each program's texture ids just before it draws.
 */
package app.gl.filter

import android.opengl.GLES20
import program.NormalOverlayProgram
import project.android.imageprocessing.c_2
import project.android.imageprocessing.filter.BasicFilter
import project.android.imageprocessing.input.a_2

/**
 * 渲染两遍(FBO方式)
 */
abstract class MultiPassFilter : BasicFilter {
    val useOffscreenPass: Boolean
    var offscreenBuffer: c_2? = null
    val lock = Any()
    /**
     * Built lazily on first use, so filters without the offscreen pass never create it.
     */
    val overlayProgram by lazy { NormalOverlayProgram() }

    var drawList: MutableList<Effect> = ArrayList()

    constructor() : super() {
        this.useOffscreenPass = false
    }

    constructor(mode: Int) : super() {
        this.useOffscreenPass = true
    }

    open fun isReadyToDraw(): Boolean = true

    override fun destroy() {
        super.destroy()

        destroyDrawList()

        if (useOffscreenPass)
            overlayProgram.destroy()

        offscreenBuffer?.b()
        offscreenBuffer = null
    }

    fun destroyDrawList() {
        synchronized(lock) {
            drawList.forEach { it.destroy() }
            drawList.clear()
        }
    }

    final override fun drawSub() {
        super.drawSub()
        if (!isReadyToDraw()) return

        // 帧缓冲尚未建立时按当前尺寸补建
        if (!useOffscreenPass && offscreenBuffer?.b == null) {
            if (width == 0 || height == 0) return
            initFBO()
        }

        drawList.forEachIndexed { index, effect ->
            if (effect.isActive())
                drawItem(effect, index)
        }
    }

    final override fun initFBO() {
        super.initFBO()
        offscreenBuffer?.b()

        offscreenBuffer = c_2()
        offscreenBuffer!!.a(width, height)

        // Checks the framebuffer currently bound to GL_FRAMEBUFFER and throws if it is not
        // complete.
        val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw RuntimeException("$this: Failed to set up render buffer with status $status and error ${GLES20.glGetError()}")
        }
    }

    final override fun initShaderHandles() {
        super.initShaderHandles()
    }


    fun drawItem(effect: Effect, index: Int) {
        // Groups are flattened depth-first with the same index, and effects that are neither
        // ProgramGroup nor GlProgram draw nothing.
        if (effect is ProgramGroup) {
            effect.programs.forEach {
                drawItem(it, index)
            }
        } else if (effect is GlProgram) {
            if (!effect.isActive()) return

            if (useOffscreenPass) {
                // 先画到离屏FBO, 再混合叠加到输出帧缓冲
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, offscreenBuffer!!.b[0])
                // The offscreen pass uses the effect's own width and height, which newTextureReady
                // set from the input texture.
                GLES20.glViewport(0, 0, effect.width, effect.height)

                // Clearing to transparent black leaves untouched pixels with alpha 0, so the blend
                // below keeps the output beneath them.
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)

                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

                configureProgram(effect)

                effect.compileAndDraw()

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, glFrameBuffer!!.b[0])
                var textureId = offscreenBuffer!!.d[0]
                GLES20.glViewport(0, 0, width, height)

                GLES20.glEnable(GLES20.GL_BLEND)
                // ONE and ONE_MINUS_SRC_ALPHA treat the offscreen result as premultiplied alpha,
                // so a pixel with alpha 0.25 keeps 75% of what glFrameBuffer already holds.
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

                overlayProgram.drawMode = GLES20.GL_TRIANGLE_STRIP
                overlayProgram.textureOutId = textureId
                overlayProgram.compileAndDraw()

                GLES20.glDisable(GLES20.GL_BLEND)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            } else {
                configureProgram(effect)
                effect.compileAndDraw()
            }
        }
    }

    open fun configureProgram(program: GlProgram) {
        // A nonzero extraTextureId also makes GlProgram.destroy delete none of the program's
        // textures.
        program.textureOutId = if (useOffscreenPass) textOutID else texture_in
        if (program.usesInputTexture)
            program.extraTextureId = texture_in
    }

    override fun newTextureReady(position: Int, inputTexture: a_2?, initSize: Boolean) {
        synchronized(lock) {
            // Every effect, and the overlay as well, takes width through setStrength and height
            // through setLevel, so a 1280x720 input gives width 1280 and height 720. inputTexture
            // must be non-null whenever drawList is not empty or the offscreen pass is on.
            drawList.forEach { effect ->
                effect.setStrength(inputTexture!!.width)
                effect.setLevel(inputTexture.height)
            }
            if (useOffscreenPass) {
                overlayProgram.setStrength(inputTexture!!.width)
                overlayProgram.setLevel(inputTexture.height)
            }
        }
        super.newTextureReady(position, inputTexture, initSize)
    }
}
