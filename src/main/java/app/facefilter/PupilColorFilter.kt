/*
 * Paints a pupil image over one eye as a landmark-placed square quad drawn as a triangle strip.
 * The blend fades out on brighter frame pixels. onPreDraw uploads the image from imagePath when it
 * is marked dirty, then rebuilds the quad coordinates and the texture list from the chosen eye's
 * landmarks. draw is skipped unless setMMCVInfo has delivered an info with at least one face, and
 * bindTextures pushes the intensity uniform on each draw. isActive needs both a face parameter and
 * an existing image file.
 */
package app.facefilter

import android.graphics.PointF
import android.opengl.GLES20
import app.effects.FrameBuffer
import app.effects.FrameInfo
import app.effects.MMCvInfoReceiver
import app.gl.filter.FaceParameterCallback
import app.gl.filter.GlProgram
import app.gl.filter.IntensityListener
import com.core.glcore.util.FileUtil
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.media.entity.FaceParameter

/**
 * 用于添加瞳孔滤镜
 */
class PupilColorFilter : GlProgram(2, 2), IntensityListener, FaceParameterCallback,
    MMCvInfoReceiver {
    /**
     * Decoded in onPreDraw only while imageDirty is true and the file exists.
     */
    var imagePath = ""
    private var textureId = 0
    private var faceParameter: FaceParameter? = null
    private val intensityName = "intensity"
    private var intensityLocation = 0
    /**
     * Starts at full strength and is used unscaled in the shader, unlike the eye LUT filter.
     */
    private var intensity = 1.0f
    var useLeftEye = true
    /**
     * Unit-square corners listed in the quad's vertex order; rightTexCoords holds the same values.
     */
    private val leftTexCoords = floatArrayOf(
        0f, 0f, 0f, 1f,
        1f, 0f, 1f, 1f
    )
    private val rightTexCoords = floatArrayOf(
        0f, 0f, 0f, 1f,
        1f, 0f, 1f, 1f
    )
    /**
     * Stay 0 until setMMCVInfo receives a non-null info; after that both are 1.
     */
    private var scaleX = 0f
    private var scaleY = 0f
    private var mmcvInfo: FrameInfo? = null
    var imageDirty = false

    /**
     * The strip order mm, mp, pm, pp forms two triangles that together cover the square.
     */
    init {
        drawMode = GLES20.GL_TRIANGLE_STRIP
    }

    /**
     * Checks the file on every call, so deleting the image turns the filter off.
     */
    override fun isActive(): Boolean {
        return faceParameter != null && FileUtil.exist(imagePath)
    }


    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun setIntensity(intensity: Float) {
        this.intensity = intensity
    }

    /**
     * The pupil image's alpha is multiplied by 1 - clamp((lightness + 0.6)^20, 0, 1), by intensity
     * and by the frame alpha. For example, lightness 0.3 gives 0.9^20 ≈ 0.12, keeping about 88
     * percent, while lightness 0.4 or more gives 0. normalBlend composites premultiplied
     * source-over onto the frame, forced opaque, and max() keeps unpremultiply from dividing by
     * zero alpha.
     */
    override fun buildFragmentShader(): String {
        return "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "varying vec2 textureCoordinate0;\n" +
                "varying vec2 textureCoordinate1;\n" +
                "uniform float intensity;\n" +
                "\n" +
                "vec4 unpremultiply(vec4 s) {\n" +
                "   return vec4(s.rgb / max(s.a, 0.00001), s.a);\n" +
                "}\n" +
                "\n" +
                "vec4 premultiply(vec4 s) {\n" +
                "   return vec4(s.rgb * s.a, s.a);\n" +
                "}\n" +
                "\n" +
                "vec4 normalBlend(vec4 Cb, vec4 Cs) {\n" +
                "   vec4 dst = premultiply(Cb);\n" +
                "   vec4 src = premultiply(Cs);\n" +
                "   return unpremultiply(src + dst * (1.0 - src.a));\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(inputImageTexture0, textureCoordinate0);\n" +
                "    vec4 pupilColor = texture2D(inputImageTexture1, textureCoordinate1);\n" +
                "    vec3 lumCoeff = vec3(0.299, 0.587, 0.114);\n" +
                "    float lightness = dot(color.rgb, lumCoeff);\n" +
                "    pupilColor.a = pupilColor.a * (1.0 - clamp(pow(lightness + 0.6, 20.0), 0.0, 1.0)) * intensity * color.a;\n" +
                "    gl_FragColor = normalBlend(vec4(color.rgb, 1.0), pupilColor);\n" +
                "}\n"
    }

    /**
     * The intensity location is fetched once per linked program and is used by bindTextures.
     */
    override fun bindLocations() {
        super.bindLocations()
        intensityLocation = GLES20.glGetUniformLocation(programId, intensityName)
    }

    override fun onPreDraw() {
        // Clearing imageDirty after the upload means later frames reuse the texture until
        // imageDirty is set again.
        if (FileUtil.exist(imagePath) && imageDirty) {
            val frame = FrameBuffer()
            ImageUtils.decodeMMCVImage(frame, imagePath)
            if (textureId != 0) {
                TextureHelper.loadDataToTexture(textureId, frame)
            } else {
                textureId = TextureHelper.bitmapToTexture(frame)
            }
            imageDirty = false
        }
            // Requires faceParameter to be set, since the !! throws on null. A null landmark array
            // keeps the previous frame's coordinates.
            if (useLeftEye) {
                faceParameter!!.getLandMark137()?.let {
                    val point = PointF(
                        it[87] * scaleX,
                        it[224] * scaleY
                    )
                    // Half side is the landmark distance divided by 3.5. For example, 35 px gives
                    // 10, a 20 px square, a little larger than the LUT filter's square for the
                    // same distance.
                    val left = Math.hypot(
                        ((it[96] - it[88]) * scaleX).toDouble(),
                        ((it[233] - it[225]) * scaleY).toDouble()
                    ).toFloat() / 3.5f
                    val pp = PointF(point.x + left, point.y + left)
                    val mp = PointF(point.x - left, point.y + left)
                    val mm = PointF(point.x - left, point.y - left)
                    val pm = PointF(point.x + left, point.y - left)
                    // Clip-space corners: x / width * 2 - 1, and y flipped by 1 - y / height * 2.
                    val newCoord = floatArrayOf(
                        (mm.x / width) * 2 - 1, 1 - (mm.y / height) * 2,
                        (mp.x / width) * 2 - 1, 1 - (mp.y / height) * 2,
                        (pm.x / width) * 2 - 1, 1 - (pm.y / height) * 2,
                        (pp.x / width) * 2 - 1, 1 - (pp.y / height) * 2,
                    )
                    // The same corners in 0..1 frame texture space, so textureCoordinate0 samples
                    // the pixels under the quad.
                    val newTex = floatArrayOf(
                        mm.x / width, 1 - mm.y / height,
                        mp.x / width, 1 - mp.y / height,
                        pm.x / width, 1 - pm.y / height,
                        pp.x / width, 1 - pp.y / height,
                    )
                    clearCoords()
                    addCoords(newCoord)
                    addCoords(newTex)
                    addCoords(leftTexCoords)
                    // Texture 0 is the current frame and texture 1 the pupil image, matching
                    // inputImageTexture0 and inputImageTexture1.
                    clearTextures()
                    addTexture(textureOutId)
                    addTexture(textureId)
                }
            } else {
                faceParameter!!.getLandMark137()?.let {
                    val point = PointF(
                        it[104] * scaleX,
                        it[241] * scaleY
                    )
                    // Second eye: different landmarks, same 3.5 divisor and same corner order as
                    // the branch above.
                    val left = Math.hypot(
                        ((it[105] - it[113]) * scaleX).toDouble(),
                        ((it[242] - it[250]) * scaleY).toDouble()
                    ).toFloat() / 3.5f
                    val pp = PointF(point.x + left, point.y + left)
                    val mp = PointF(point.x - left, point.y + left)
                    val mm = PointF(point.x - left, point.y - left)
                    val pm = PointF(point.x + left, point.y - left)
                    val newCoord = floatArrayOf(
                        (mm.x / width) * 2 - 1, 1 - (mm.y / height) * 2,
                        (mp.x / width) * 2 - 1, 1 - (mp.y / height) * 2,
                        (pm.x / width) * 2 - 1, 1 - (pm.y / height) * 2,
                        (pp.x / width) * 2 - 1, 1 - (pp.y / height) * 2,
                    )
                    val newTex = floatArrayOf(
                        mm.x / width, 1 - mm.y / height,
                        mp.x / width, 1 - mp.y / height,
                        pm.x / width, 1 - pm.y / height,
                        pp.x / width, 1 - pp.y / height,
                    )
                    clearCoords()
                    addCoords(newCoord)
                    addCoords(newTex)
                    addCoords(rightTexCoords)
                    clearTextures()
                    addTexture(textureOutId)
                    addTexture(textureId)
                }
            }
    }

    /**
     * Called after the base binding; intensityLocation comes from bindLocations.
     */
    override fun bindTextures() {
        super.bindTextures()
        GLES20.glUniform1f(intensityLocation, intensity)
    }

    /**
     * Clearing faceParameter makes isActive false until applyFaceParameter supplies a new one.
     */
    override fun destroy() {
        super.destroy()
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            textureId = 0
        }
        faceParameter = null
    }

    /**
     * Skips drawing when no info has arrived or it reports zero faces, so the landmarks from the
     * last onPreDraw are not drawn then.
     */
    override fun draw() {
        if (mmcvInfo == null || mmcvInfo!!.faceCount == 0) {
            return
        }
        super.draw()
    }

    /**
     * The info is stored even when null, so a null here also makes draw skip.
     */
    override fun setMMCVInfo(mmcvInfo: FrameInfo?) {
        this.mmcvInfo = mmcvInfo
        if (mmcvInfo == null) return
        this.scaleX = 1f
        this.scaleY = 1f
    }
}
