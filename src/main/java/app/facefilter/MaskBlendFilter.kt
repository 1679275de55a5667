/*
 * Copies a second image into the face-mesh area of the current output, wherever a mask image is
 * bright. The caller provides the face data and two mask paths. isActive accepts a face only when
 * two landmark distances pass a ratio and size test. onPreDraw decodes each mask once, then
 * refreshes the coordinates and textures. Both mask textures are freed in destroy.
 */
package app.facefilter

import android.graphics.PointF
import android.opengl.GLES20
import android.text.TextUtils
import app.beauty.face.FaceTriangulation
import app.effects.FrameBuffer
import app.gl.filter.FaceParameterCallback
import app.gl.filter.ShortIndexedProgram
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.media.entity.FaceParameter

class MaskBlendFilter: ShortIndexedProgram(FaceTriangulation.getTriangulation(2)!!.indexes!!, 3),
    FaceParameterCallback {
    /**
     * Both paths must be non-empty for isActive to return true.
     */
    var firstMaskPath: String? = null
    var secondMaskPath: String? = null
    var firstMaskTexture = 0
    var secondMaskTexture = 0
    var faceParameter: FaceParameter? = null

    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun isActive(): Boolean {
        if(faceParameter == null || firstMaskPath.isNullOrEmpty() || secondMaskPath.isNullOrEmpty()) {
            return false
        }
        // Each point reads x at index i and y at index i + 137. For example, pointA1 uses indexes
        // 42 and 179.
        val landMark137 = faceParameter!!.landMark137!!
        val pointA1 = PointF(landMark137[38 + 4], landMark137[175 + 4])
        val pointA2 = PointF(landMark137[21 + 8], landMark137[158 + 8])
        val pointB1 = PointF(landMark137[68 - 8], landMark137[205 - 8])
        val pointB2 = PointF(landMark137[60 - 8], landMark137[197 - 8])
        val h1 = Math.hypot((pointA2.x - pointA1.x).toDouble(), (pointA2.y - pointA1.y).toDouble()).toFloat()
        val h2 = Math.hypot((pointB2.x - pointB1.x).toDouble(), (pointB2.y - pointB1.y).toDouble()).toFloat()
        // h2 must be longer than h1 / 5.2 and longer than 10. With h1 = 104, h2 must exceed 20.
        // With h1 = 26, the ratio bound is 5, so the limit of 10 decides.
        return h2 > (h1 / 5.2) && h2 > 10
    }

    override fun destroy() {
        super.destroy()
        if (firstMaskTexture != 0) {
            val textures = intArrayOf(firstMaskTexture)
            GLES20.glDeleteTextures(1, textures, 0)
            firstMaskTexture = 0
        }
        if (secondMaskTexture != 0) {
            val textures = intArrayOf(secondMaskTexture)
            GLES20.glDeleteTextures(1, textures, 0)
            secondMaskTexture = 0
        }
    }

    override fun buildFragmentShader(): String {
        // A mask.r of 0 keeps the current output from inputImageTexture2. A value of 1 takes the
        // texture in extraTextureId, and values in between mix the two linearly. Alpha is mixed
        // the same way.
        return ("precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "varying vec2 textureCoordinate0;\n" +
                "varying vec2 textureCoordinate1;\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(inputImageTexture0, textureCoordinate0);\n" +
                "    vec4 mask = texture2D(inputImageTexture1, textureCoordinate1);\n" +
                "    vec4 inputColor = texture2D(inputImageTexture2, textureCoordinate0);\n" +
                "    gl_FragColor = mix(inputColor, color, mask.r);\n" +
                "}")
    }

    override fun onPreDraw() {
        // Each mask is decoded only while its texture id is 0, so a changed path takes effect only
        // after destroy has reset the id.
        if (!TextUtils.isEmpty(firstMaskPath) && firstMaskTexture == 0) {
            val buffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(buffer, firstMaskPath!!)
            if (firstMaskTexture != 0) {
                TextureHelper.loadDataToTexture(firstMaskTexture, buffer)
            } else {
                firstMaskTexture = TextureHelper.bitmapToTexture(buffer)
            }
        }
        if (!TextUtils.isEmpty(secondMaskPath) && secondMaskTexture == 0) {
            val buffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(buffer, secondMaskPath!!)
            if (secondMaskTexture != 0) {
                TextureHelper.loadDataToTexture(secondMaskTexture, buffer)
            } else {
                secondMaskTexture = TextureHelper.bitmapToTexture(buffer)
            }
        }

        // Three coordinate arrays are rebuilt every frame. faceParameter must already be set,
        // because it is dereferenced with !!.
        clearCoords()
        addCoords(faceParameter!!.pointVertexCoord137!!)
        addCoords(faceParameter!!.pointLandMark137!!)
        addCoords(FaceTriangulation.getLandmarks(3)!!.landmarks!!)

        // Slot order matches inputImageTexture0 to inputImageTexture2 in the fragment shader.
        // secondMaskTexture is not among them.
        clearTextures()
        addTexture(extraTextureId) //inputImageTexture0
        addTexture(firstMaskTexture) //inputImageTexture1
        addTexture(textureOutId) //inputImageTexture2
    }

    override fun bindTextures() {
        super.bindTextures()
    }
}
