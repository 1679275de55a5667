/*
 * Brightens the lips toward white inside the triangles picked from the lips field of the face
 * triangulation, using a glow texture, a mask image and the current lip colour. The caller sets
 * glowTexture, maskPath and the face data (through applyFaceParameter). Before each draw,
 * onPreDraw loads the mask once, then rebuilds the coordinate and texture lists that the shaders
 * read. Only the mask texture is created here, and destroy frees it.
 */
package app.facefilter

import android.opengl.GLES20
import android.text.TextUtils
import app.beauty.face.FaceTriangulation
import app.effects.FrameBuffer
import app.gl.filter.FaceParameterCallback
import app.gl.filter.ShortIndexedProgram
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.media.entity.FaceParameter

class LipGlowFilter : ShortIndexedProgram(
    FaceTriangulation.selectTriangles(
        FaceTriangulation.getTriangulation(
            2
        )!!.lips!!
    ), 3
), FaceParameterCallback {
    /**
     * Texture id sampled as inputImageTexture0. Its red channel scales the glow. It is assigned
     * from outside and is never created or deleted by this class.
     */
    var glowTexture = 0
    var maskTexture = 0
    var maskPath: String? = null
    var faceParameter: FaceParameter? = null

    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun isActive(): Boolean {
        return false
    }

    /**
     * Only maskTexture is deleted, because it is the one texture this class creates. Resetting it
     * to 0 also lets onPreDraw decode the mask again on a later use.
     */
    override fun destroy() {
        super.destroy()
        if (maskTexture != 0) {
            val textures = intArrayOf(maskTexture)
            GLES20.glDeleteTextures(1, textures, 0)
            maskTexture = 0
        }
    }

    override fun buildVertexShader(): String {
        return (
                "attribute vec4 position;\n" +
                        "attribute vec2 inputTextureCoordinate0;\n" +
                        "attribute vec2 inputTextureCoordinate1;\n" +
                        "varying vec2 textureCoordinate1;\n" +
                        "varying vec2 textureCoordinate0;\n" +
                        "void main() {\n" +
                        "  textureCoordinate0 = inputTextureCoordinate0;\n" +
                        "  textureCoordinate1 = inputTextureCoordinate1;\n" +
                        "   gl_Position = position;\n" +
                        "}\n")
    }

    override fun buildFragmentShader(): String {
        // The white mix factor is glowMask.r times mask.r times the lip luma (weights 0.299,
        // 0.587, 0.114) scaled by 1.6 and clamped to 1. For example, luma 0.5 gives 0.8, so with
        // both masks at 1 the pixel moves 80% toward white. Any luma of 0.625 or more gives the
        // full factor. Alpha is kept from the lip colour.
        return (
                "precision mediump float;\n" +
                        "uniform sampler2D inputImageTexture0;\n" +
                        "uniform sampler2D inputImageTexture1;\n" +
                        "uniform sampler2D inputImageTexture2;\n" +
                        "varying vec2 textureCoordinate0;\n" +
                        "varying vec2 textureCoordinate1;\n" +
                        "\n" +
                        "void main(){\n" +
                        "  vec4 glowMask = texture2D(inputImageTexture0, textureCoordinate0);\n" +
                        "  vec4 mask = texture2D(inputImageTexture1, textureCoordinate1);\n" +
                        "  vec4 lipColor = texture2D(inputImageTexture2, textureCoordinate0);\n" +
                        "  gl_FragColor = vec4(mix(lipColor.rgb, vec3(1.0), glowMask.r * mask.r * clamp(dot(lipColor.rgb,vec3(0.299, 0.587, 0.114)) * 1.6, 0.0, 1.0)), lipColor.a);\n" +
                        "}")
    }

    override fun onPreDraw() {
        // The mask is decoded only while maskTexture is 0, so a new maskPath has no effect until
        // destroy has reset the texture.
        if (!TextUtils.isEmpty(maskPath) && maskTexture == 0) {
            val buffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(buffer, maskPath!!)
            maskTexture = TextureHelper.bitmapToTexture(buffer)
        }
        // faceParameter is dereferenced with !!, so applyFaceParameter must have run before the
        // first draw. The three coordinate arrays are rebuilt every frame in this fixed order.
        clearCoords()
        addCoords(faceParameter!!.pointVertexCoord137!!)
        addCoords(faceParameter!!.pointLandMark137!!)
        addCoords(FaceTriangulation.getLandmarks(2)!!.landmarks!!)
        clearTextures()
        addTexture(glowTexture) //inputImageTexture0
        addTexture(maskTexture) //inputImageTexture1
        addTexture(textureOutId) //inputImageTexture2
    }
}
