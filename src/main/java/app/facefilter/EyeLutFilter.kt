/*
 * Recolors the pupil of one eye by running a 64-level square color lookup table over dark pixels
 * inside a small square centered on an eye landmark. Landmarks arrive through applyFaceParameter
 * and scale factors through setMMCVInfo. onPreDraw decodes the LUT and mask images into textures
 * when needed, then rebuilds the quad's vertex and texture coordinates and the input texture list
 * for the chosen eye. bindLocations looks up the uniforms once, bindTextures uploads intensity,
 * eye flags and the LUT image size before each draw, and destroy deletes the two textures this
 * class created.
 */
package app.facefilter

import android.graphics.PointF
import android.opengl.GLES20
import android.text.TextUtils
import app.effects.FrameBuffer
import app.effects.FrameInfo
import app.effects.MMCvInfoReceiver
import app.gl.filter.FaceParameterCallback
import app.gl.filter.GlProgram
import app.gl.filter.IntensityListener
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.media.entity.FaceParameter

/**
 * 用于添加瞳眸部分LUT滤镜
 */
class EyeLutFilter : GlProgram(4, 2),
    FaceParameterCallback, MMCvInfoReceiver, IntensityListener {
    /**
     * Stored already scaled by 0.7 in setIntensity. It stays 0 until setIntensity is called, and
     * at 0 the shader's final mix returns the original color.
     */
    private var intensity = 0f

    /**
     * Sent to the shader as 1 or 0; when 1 the frame color passes through unchanged. onPreDraw
     * resets it to false on every frame, in both eye branches.
     */
    var eyeClosed = false
    /**
     * Selects which landmark set builds the quad, which third coordinate array is used, and which
     * fixed spot of the eye texture the shader reads the pupil threshold from.
     */
    var leftEye = false

    /**
     * Pixel size of the decoded LUT image, uploaded as the shader's width and height for its
     * half-texel offsets.
     */
    private var imageWidth = 0f
    private var imageHeight = 0f

    /**
     * Zero means the LUT has not been uploaded yet; onPreDraw creates the texture in that case and
     * otherwise reuses it.
     */
    private var lutTextureId = 0
    private var maskTextureId = 0
    /**
     * Sampled by the shader as inputImageTexture2 for a per-eye threshold value; destroy does not
     * delete this texture.
     */
    var eyeTextureId = 0
    /**
     * Unit-square corners, listed in the same vertex order as the quad (mm, mp, pm, pp).
     */
    private val leftTexCoords = floatArrayOf(
        0f, 0f,
        1f, 0f,
        0f, 1f,
        1f, 1f
    )
    /**
     * Same four corners as leftTexCoords with the second and third swapped, so x and y trade
     * places across the quad for the other eye.
     */
    private val rightTexCoords = floatArrayOf(
        0f, 0f,
        0f, 1f,
        1f, 0f,
        1f, 1f
    )
    private var faceParameter: FaceParameter? = null
    private val intensityName = "intensity"
    private var intensityLocation = 0
    private val eyeClosedName = "eyeClosed"
    private var eyeClosedLocation = 0
    private val leftEyeName = "leftEye"
    private var leftEyeLocation = 0
    private val widthName = "width"
    private var widthLocation = 0
    private val heightName = "height"
    private var heightLocation = 0

    /**
     * Multipliers applied to raw landmark values. They stay 0 until setMMCVInfo gets a non-null
     * info, and until then every quad corner collapses to (0, 0).
     */
    private var scaleX = 0f
    private var scaleY = 0f

    var lutPath = ""
    private var maskPath = ""

    /**
     * When true, onPreDraw decodes the LUT file again and uploads it into the existing texture.
     */
    var imageDirty = false


    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    /**
     * Caps the LUT blend at 70 percent; for example, an input of 1.0 is stored as 0.7.
     */
    override fun setIntensity(intensity: Float) {
        this.intensity = intensity * 0.7f
    }

    /**
     * All three must hold; an empty mask or LUT path turns the filter off even when a face is
     * present.
     */
    override fun isActive(): Boolean {
        return !TextUtils.isEmpty(maskPath) && !TextUtils.isEmpty(lutPath) && (faceParameter != null)
    }

    /**
     * colorLookup2DSquareLUT treats the LUT as a grid of row x row tiles with row = sqrt(64) = 8.
     * For blue = 0.5, blueColor = 31.5, so tile 31 (x 7, y 3) and tile 32 (x 0, y 4) are sampled
     * and mixed by fract = 0.5. Red and green pick the spot inside each tile, inset by half a
     * texel of the given width and height. main applies the lookup only where luminance is below
     * the eye texture's threshold plus 0.01, weighted by 1 - mask.r, and lifts pixels with every
     * channel under 0.1 to gray 0.1 first.
     */
    override fun buildFragmentShader(): String {
        return "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform sampler2D inputImageTexture3;\n" +
                "varying vec2 textureCoordinate0;\n" +
                "varying vec2 textureCoordinate1;\n" +
                "uniform float intensity;\n" +
                "uniform int eyeClosed;\n" +
                "uniform int leftEye;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +
                "\n" +
                "vec4 colorLookup2DSquareLUT(vec4 color, int dimension, float intensity, sampler2D lutTexture, float width, float height) {\n" +
                "   float x = sqrt(float(dimension));\n" +
                "   int row = int(floor(x + 0.5));\n" +
                "   float blueColor = color.b * float(dimension - 1);\n" +
                "   ivec2 quad1;\n" +
                "   quad1.y = int(floor(floor(blueColor) / float(row)));\n" +
                "   quad1.x = int(floor(blueColor) - float(quad1.y * row));\n" +
                "   ivec2 quad2;\n" +
                "   quad2.y = int(floor(ceil(blueColor) / float(row)));\n" +
                "   quad2.x = int(ceil(blueColor) - float(quad2.y * row));\n" +
                "   vec2 texPos1;\n" +
                "   texPos1.x = (float(quad1.x) * (1.0/float(row))) + 0.5/width + ((1.0/float(row) - 1.0/width) * color.r);\n" +
                "   texPos1.y = (float(quad1.y) * (1.0/float(row))) + 0.5/height + ((1.0/float(row) - 1.0/height) * color.g);\n" +
                "   vec2 texPos2;\n" +
                "   texPos2.x = (float(quad2.x) * (1.0/float(row))) + 0.5/width + ((1.0/float(row) - 1.0/width) * color.r);\n" +
                "   texPos2.y = (float(quad2.y) * (1.0/float(row))) + 0.5/height + ((1.0/float(row) - 1.0/height) * color.g);\n" +
                "   vec4 newColor1 = texture2D(lutTexture, texPos1);\n" +
                "   vec4 newColor2 = texture2D(lutTexture, texPos2);\n" +
                "   vec4 newColor = mix(newColor1, newColor2, float(fract(blueColor)));\n" +
                "   vec4 finalColor = mix(color, vec4(newColor.rgb, color.a), intensity);\n" +
                "   return finalColor;\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "    bool isLeftEye = leftEye == 1 ? true : false;\n" +
                "    vec4 color = texture2D(inputImageTexture0, textureCoordinate0);\n" +
                "    vec4 mask = texture2D(inputImageTexture3, textureCoordinate1);\n" +
                "    vec2 pupilValueCoordinate = isLeftEye ? vec2(0.5, 0.5) : vec2(0.5, 1.5);\n" +
                "    float pupilValue = texture2D(inputImageTexture2, pupilValueCoordinate).r;\n" +
                "    vec3 lumCoeff = vec3(0.299, 0.587, 0.114);\n" +
                "    float pupilMask = dot(color.rgb, lumCoeff) - pupilValue;\n" +
                "    float maskS = (pupilMask < 0.01 ? 1.0 : 0.0);\n" +
                "    vec4 origin = all(bvec3(color.r < 0.1, color.g < 0.1, color.b < 0.1)) ? vec4(vec3(0.1), 1.0) : color;\n" +
                "    vec4 inputColor = colorLookup2DSquareLUT(origin, 64, intensity, inputImageTexture1, width, height);\n" +
                "    vec4 r = mix(color, inputColor, (1.0 - mask.r) * maskS);\n" +
                "    if (eyeClosed == 1) {\n" +
                "        gl_FragColor = color;\n" +
                "    } else {\n" +
                "        gl_FragColor = r;\n" +
                "    }\n" +
                "}\n"

    }

    /**
     * Must run after the program is linked so programId is valid; bindTextures uses these
     * locations on every draw.
     */
    override fun bindLocations() {
        super.bindLocations()
        intensityLocation = GLES20.glGetUniformLocation(programId, intensityName)
        eyeClosedLocation = GLES20.glGetUniformLocation(programId, eyeClosedName)
        leftEyeLocation = GLES20.glGetUniformLocation(programId, leftEyeName)
        widthLocation = GLES20.glGetUniformLocation(programId, widthName)
        heightLocation = GLES20.glGetUniformLocation(programId, heightName)
    }

    override fun onPreDraw() {
        // Decodes the LUT on first use or when imageDirty is set, reusing the texture handle once
        // it exists.
        if (!TextUtils.isEmpty(lutPath) && (lutTextureId == 0 || imageDirty)) {
            val frame = FrameBuffer()
            ImageUtils.decodeMMCVImage(frame, lutPath)
            if (lutTextureId != 0) {
                TextureHelper.loadDataToTexture(lutTextureId, frame)
            } else {
                lutTextureId = TextureHelper.bitmapToTexture(frame)
            }
            // Recorded on every reload so the shader's texel math follows the current LUT image
            // size.
            imageWidth = frame.mmFrame.width_.toFloat()
            imageHeight = frame.mmFrame.height_.toFloat()
        }
        // The mask is decoded only while maskTextureId is 0, so it is loaded once per texture
        // lifetime.
        if (maskTextureId == 0 && !TextUtils.isEmpty(maskPath)) {
            val frame = FrameBuffer()
            ImageUtils.decodeMMCVImage(frame, maskPath)
            if (maskTextureId != 0) {
                TextureHelper.loadDataToTexture(maskTextureId, frame)
            } else {
                maskTextureId = TextureHelper.bitmapToTexture(frame)
            }
        }
        // Both branches require faceParameter to be set, since the !! throws on null. If
        // getLandMark137 returns null, the coordinates and textures from the previous frame are
        // left in place.
        if (leftEye) {
            eyeClosed = false
            faceParameter!!.getLandMark137()?.let {
                val point = PointF(
                    it[87] * scaleX,
                    it[224] * scaleY
                )
                // Half side of the square: the scaled distance between two landmarks divided by
                // 3.6. For example, a distance of 36 px gives 10, so the square spans center ±10
                // px.
                val left = Math.hypot(
                    ((it[96] - it[88]) * scaleX).toDouble(),
                    ((it[233] - it[225]) * scaleY).toDouble()
                ).toFloat() / 3.6f
                // Corners named by the sign applied to x then y: pp = (+, +), mp = (-, +), mm =
                // (-, -), pm = (+, -).
                val pp = PointF(point.x + left, point.y + left)
                val mp = PointF(point.x - left, point.y + left)
                val mm = PointF(point.x - left, point.y - left)
                val pm = PointF(point.x + left, point.y - left)
                // Pixel to clip space, with y flipped. For width 720, x = 360 maps to 0; for
                // height 1280, y = 0 maps to 1.
                val newCoord = floatArrayOf(
                    (mm.x / width) * 2 - 1, 1 - (mm.y / height) * 2,
                    (mp.x / width) * 2 - 1, 1 - (mp.y / height) * 2,
                    (pm.x / width) * 2 - 1, 1 - (pm.y / height) * 2,
                    (pp.x / width) * 2 - 1, 1 - (pp.y / height) * 2,
                )
                // The same corners in 0..1 texture space, with y flipped, so the frame is sampled
                // at exactly the pixels the quad covers.
                val newTex = floatArrayOf(
                    mm.x / width, 1 - mm.y / height,
                    mp.x / width, 1 - mp.y / height,
                    pm.x / width, 1 - pm.y / height,
                    pp.x / width, 1 - pp.y / height,
                )
                clearCoords()
                addCoords(newCoord)
                addCoords(newTex)
                // Coordinate sets are added in a fixed order: clip positions, frame texture
                // coordinates, then unit-square coordinates.
                addCoords(leftTexCoords)
                // The texture order follows the shader's sampler numbering: current frame, LUT,
                // eye texture, mask.
                clearTextures()
                addTexture(textureOutId)
                addTexture(lutTextureId)
                addTexture(eyeTextureId)
                addTexture(maskTextureId)
            }
        } else {
            eyeClosed = false
            faceParameter!!.getLandMark137()?.let {
                val point = PointF(
                    it[104] * scaleX,
                    it[241] * scaleY
                )
                // The other eye uses a different landmark set but the same 3.6 divisor and the
                // same corner layout as the branch above.
                val left = Math.hypot(
                    ((it[105] - it[113]) * scaleX).toDouble(),
                    ((it[242] - it[250]) * scaleY).toDouble()
                ).toFloat() / 3.6f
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
                // rightTexCoords replaces leftTexCoords here, so the unit coordinates run
                // transposed across this eye's quad.
                addCoords(rightTexCoords)
                clearTextures()
                addTexture(textureOutId)
                addTexture(lutTextureId)
                addTexture(eyeTextureId)
                addTexture(maskTextureId)
            }
        }
    }

    /**
     * Runs after the base class binds textures. It converts the booleans to 1 or 0 because the
     * shader declares them as int uniforms.
     */
    override fun bindTextures() {
        super.bindTextures()
        GLES20.glUniform1f(intensityLocation, intensity)
        GLES20.glUniform1i(eyeClosedLocation, if (eyeClosed) 1 else 0)
        GLES20.glUniform1i(leftEyeLocation, if (leftEye) 1 else 0)
        GLES20.glUniform1f(widthLocation, imageWidth)
        GLES20.glUniform1f(heightLocation, imageHeight)
    }

    /**
     * Zeroes each handle after deleting it, so a later onPreDraw on this object would decode and
     * create the textures again.
     */
    override fun destroy() {
        super.destroy()
        if (lutTextureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(lutTextureId), 0)
            lutTextureId = 0
        }
        if (maskTextureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(maskTextureId), 0)
            maskTextureId = 0
        }
    }

    /**
     * A null info is ignored and the previous scales stay in effect; any non-null info sets both
     * scales to 1, so landmarks are used as they are.
     */
    override fun setMMCVInfo(mmcvInfo: FrameInfo?) {
        mmcvInfo ?: return
        scaleX = 1f
        scaleY = 1f
    }
}
