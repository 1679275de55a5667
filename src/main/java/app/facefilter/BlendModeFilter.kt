/*
 * Blends a mask image onto the face area of the input frame using one of five blend modes, then
 * mixes the result back toward the frame by an intensity. The face mesh comes from triangulation
 * 2's indices. On each frame, onPreDraw uploads any new or changed mask image to a GL texture,
 * loads three coordinate arrays and adds the frame texture plus both mask textures. bindTextures
 * then sets the intensity and mode uniforms. Callers supply faceParameter and both mask paths
 * before drawing; isActive stays false until all three are set.
 */
package app.facefilter

import android.opengl.GLES20
import android.text.TextUtils
import app.beauty.face.FaceTriangulation
import app.effects.FrameBuffer
import app.gl.filter.FaceParameterCallback
import app.gl.filter.IntensityListener
import app.gl.filter.ShortIndexedProgram
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.media.entity.FaceParameter

/**
 * The two !! assertions make construction throw if triangulation 2 or its indices are missing.
 */
class BlendModeFilter : ShortIndexedProgram(FaceTriangulation.getTriangulation(2)!!.indexes!!, 3), FaceParameterCallback, IntensityListener {

    /**
     * Set through applyFaceParameter; onPreDraw dereferences it with !!, so drawing needs it
     * non-null.
     */
    var faceParameter: FaceParameter? = null

    private val intensityUniform = "intensity"
    private var intensityLocation = 0
    private var intensity: Float = 0f

    private val typeUniform = "type"
    private var typeLocation = 0
    private val modeOverlay = "Overlay"
    private val modeMultiply = "Multiply"
    private val modeSoftLight = "SoftLight"
    private val modeNormal = "Normal"
    private val modeLightnessLookup = "LightnessLookup"
    /**
     * Value for the shader's type switch: 1 overlay, 2 multiply, 3 soft light, 4 normal, 5
     * lightness lookup. Any other value, including the default 0, leaves the frame unchanged.
     */
    var blendType = 0


    /**
     * A different path marks the texture for re-upload on the next onPreDraw; assigning the same
     * path again causes no reload.
     */
    var mask1Path: String = ""
        set(value) {
            if (field != value) mask1Dirty = true
            field = value
        }

    private var mask1Dirty = false

    /**
     * GL name of the first mask texture; 0 means no texture has been created yet, and onPreDraw
     * then creates one.
     */
    private var mask1TextureId = 0

    var mask2Path: String = ""
        set(value) {
            if (field != value) mask2Dirty = true
            field = value
        }

    private var mask2Dirty = false

    /**
     * GL name of the second mask texture; like mask1TextureId, 0 means none has been created yet.
     */
    private var mask2TextureId = 0


    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun setIntensity(intensity: Float) {
        this.intensity = intensity
    }

    /**
     * blendType is not checked, so with mode 0 an active filter still draws, and the shader
     * returns the input colour.
     */
    override fun isActive(): Boolean {
        return faceParameter != null && mask1Path.isNotEmpty() && mask2Path.isNotEmpty()
    }

    /**
     * Deletes only the textures that were created and zeroes their ids, so a later onPreDraw would
     * decode and upload them again. Clearing faceParameter makes isActive report false.
     */
    override fun destroy() {
        super.destroy()
        if (mask1TextureId != 0) {
            val textures = intArrayOf(mask1TextureId)
            GLES20.glDeleteTextures(1, textures, 0)
            mask1TextureId = 0
        }

        if (mask2TextureId != 0) {
            val textures = intArrayOf(mask2TextureId)
            GLES20.glDeleteTextures(1, textures, 0)
            mask2TextureId = 0
        }

        faceParameter = null
    }

    /**
     * Cb is the frame and Cs is inputImageTexture1. Each mode's colour B is weighted by backdrop
     * alpha against Cs, composited source-over with premultiplied alpha and then unpremultiplied;
     * max(a, 0.00001) avoids dividing by zero. Mode 5 reads inputImageTexture2 as a 256-texel
     * lookup: the source channel picks x and the backdrop channel picks y, and the +0.5 centres
     * each read on a texel (source red 1.0 gives x = 255.5/256). The final mix gives the frame at
     * intensity 0 and the full blend at 1.
     */
    override fun buildFragmentShader(): String {
        return "" +
                "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "varying vec2 textureCoordinate0;\n" +
                "varying vec2 textureCoordinate1;\n" +
                "uniform float intensity;\n" +
                "uniform int type;\n" +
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
                "vec4 blendBaseAlpha(vec4 Cb, vec4 Cs, vec4 B) {\n" +
                "   vec4 Cr = vec4((1.0 - Cb.a) * Cs.rgb + Cb.a * clamp(B.rgb, 0.0, 1.0), Cs.a);\n" +
                "   return normalBlend(Cb, Cr);\n" +
                "}\n" +
                "\n" +
                "float overlayBlendSingleChannel(float b, float s) {\n" +
                "   return b < 0.5 ? (2.0 * s * b) : (1.0 - 2.0 * (1.0 - b) * (1.0 - s));\n" +
                "}\n" +
                "\n" +
                "vec4 overlayBlend(vec4 Cb, vec4 Cs) {\n" +
                "   vec4 B = vec4(overlayBlendSingleChannel(Cb.r, Cs.r), overlayBlendSingleChannel(Cb.g, Cs.g), overlayBlendSingleChannel(Cb.b, Cs.b), Cs.a);\n" +
                "   return blendBaseAlpha(Cb, Cs, B);\n" +
                "}\n" +
                "\n" +
                "vec4 multiplyBlend(vec4 cb, vec4 cs){\n" +
                "  vec4 B = clamp(vec4(cb.rgb * cs.rgb, cs.a), vec4(0.0), vec4(1.0));\n" +
                "  return blendBaseAlpha(cb, cs, B);\n" +
                "}\n" +
                "\n" +
                "float softLightBlendSingleChannelD(float b) {\n" +
                "   return b <= 0.25 ? (((16.0 * b - 12.0) * b + 4.0) * b): sqrt(b);\n" +
                "}\n" +
                "\n" +
                "float softLightBlendSingleChannel(float b, float s) {\n" +
                "   return s < 0.5 ? (b - (1.0 - 2.0 * s) * b * (1.0 - b)) : (b + (2.0 * s - 1.0) * (softLightBlendSingleChannelD(b) - b));\n" +
                "}\n" +
                "\n" +
                "vec4 softLightBlend(vec4 Cb, vec4 Cs) {\n" +
                "   vec4 B = vec4(softLightBlendSingleChannel(Cb.r, Cs.r), softLightBlendSingleChannel(Cb.g, Cs.g), softLightBlendSingleChannel(Cb.b, Cs.b), Cs.a);\n" +
                "   return blendBaseAlpha(Cb, Cs, B);\n" +
                "}\n" +
                "void main() {\n" +
                "    vec4 uCb = texture2D(inputImageTexture0, textureCoordinate0);\n" +
                "    vec4 uCf = texture2D(inputImageTexture1, textureCoordinate1);\n" +
                "    vec4 blendedColor;\n" +
                "    if (type == 1) {\n" +
                "        blendedColor = overlayBlend(uCb, uCf);\n" +
                "    } else if (type == 2) {\n" +
                "        blendedColor = multiplyBlend(uCb, uCf);\n" +
                "    } else if (type == 3) {\n" +
                "        blendedColor = softLightBlend(uCb, uCf);\n" +
                "    } else if (type == 4) {\n" +
                "        blendedColor = normalBlend(uCb, uCf);\n" +
                "    } else if (type == 5) {\n" +
                "        vec4 c;\n" +
                "        c.r = texture2D(inputImageTexture2, vec2((uCf.r * 255.0 + 0.5) / 256.0, (uCb.r * 255.0 + 0.5) / 256.0)).r;\n" +
                "        c.g = texture2D(inputImageTexture2, vec2((uCf.g * 255.0 + 0.5) / 256.0, (uCb.g * 255.0 + 0.5) / 256.0)).g;\n" +
                "        c.b = texture2D(inputImageTexture2, vec2((uCf.b * 255.0 + 0.5) / 256.0, (uCb.b * 255.0 + 0.5) / 256.0)).b;\n" +
                "        c.a = uCf.a;\n" +
                "        blendedColor = normalBlend(uCb, c);\n" +
                "    } else {\n" +
                "        gl_FragColor = uCb;\n" +
                "        return;\n" +
                "    }\n" +
                "    gl_FragColor = mix(uCb, blendedColor, intensity);\n" +
                "}\n"
    }

    /**
     * Locations are looked up in programId, so this must run after linking. A uniform the compiler
     * removed gets -1, and GL ignores glUniform calls made on -1.
     */
    override fun bindLocations() {
        super.bindLocations()
        intensityLocation = GLES20.glGetUniformLocation(programId, intensityUniform)
        typeLocation = GLES20.glGetUniformLocation(programId, typeUniform)
    }

    /**
     * A mask is decoded from its file only when it has no texture yet or its path has changed. An
     * existing texture is refilled in place rather than replaced.
     */
    override fun onPreDraw() {

        if (!TextUtils.isEmpty(mask1Path) && (mask1TextureId == 0 || mask1Dirty)) {

            val bitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(bitmap, mask1Path)

            if (mask1TextureId != 0) {
                TextureHelper.loadDataToTexture(mask1TextureId, bitmap)
            } else {
                mask1TextureId = TextureHelper.bitmapToTexture(bitmap)
            }

            mask1Dirty = false
        }

        if (!TextUtils.isEmpty(mask2Path) && (mask2TextureId == 0 || mask2Dirty)) {

            val bitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(bitmap, mask2Path)

            if (mask2TextureId != 0) {
                TextureHelper.loadDataToTexture(mask2TextureId, bitmap)
            } else {
                mask2TextureId = TextureHelper.bitmapToTexture(bitmap)
            }

            mask2Dirty = false
        }


        // Rebuilt on every frame because the face points change between frames. The order is face
        // vertex coordinates, face landmarks, then triangulation 2's fixed landmarks. The !! calls
        // throw if any of these is missing.
        clearCoords()
        val pointVertexPosition = faceParameter!!.pointVertexCoord137!!
        addCoords(pointVertexPosition)

        val pointLandMarkPosition = faceParameter!!.pointLandMark137!!
        addCoords(pointLandMarkPosition)

        val landmarks = FaceTriangulation.getLandmarks(2)!!.landmarks!!
        addCoords(landmarks)

        // A mask with an empty path keeps id 0, and that 0 is still added in its slot.
        clearTextures()
        addTexture(textureOutId)
        addTexture(mask1TextureId)
        addTexture(mask2TextureId)
    }

    /**
     * Set on every draw after the base class binds its textures, so a new intensity or mode takes
     * effect on the next frame.
     */
    override fun bindTextures() {
        super.bindTextures()
        GLES20.glUniform1f(intensityLocation, intensity)
        GLES20.glUniform1i(typeLocation, blendType)
    }

    /**
     * Matching is exact and case-sensitive: for example "overlay" gives 0, and the shader then
     * passes the frame through.
     */
    fun setBlendMode(mode: String) {

        blendType = when {
            TextUtils.equals(modeOverlay, mode) -> 1
            TextUtils.equals(modeMultiply, mode) -> 2
            TextUtils.equals(modeSoftLight, mode) -> 3
            TextUtils.equals(modeNormal, mode) -> 4
            TextUtils.equals(modeLightnessLookup, mode) -> 5
            else -> 0
        }
    }
}
