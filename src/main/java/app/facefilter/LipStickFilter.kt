/*
 * Recolours the lips inside the triangles picked from the lips field of the face triangulation. It
 * does this through a colour lookup table, limits the result with a mask image, and can also blend
 * a third image over it. The three images are set by path. onPreDraw decodes each image into a
 * texture when the path is set and the texture is still 0 or its dirty flag is true. It also
 * measures the LUT image to get the lookup size. Uniform locations are found in bindLocations.
 * bindTextures uploads intensity, LUT size, image size and blend settings on every draw. destroy
 * frees all three textures.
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

class LipStickFilter : ShortIndexedProgram(
    FaceTriangulation.selectTriangles(
        FaceTriangulation.getTriangulation(
            2
        )!!.lips!!
    ), 4
), FaceParameterCallback, IntensityListener {

    /**
     * Uniform locations are filled by bindLocations, after super.bindLocations(). They stay 0
     * until then.
     */
    var intensityLocation = 0
    var lutDimensionLocation = 0
    var widthLocation = 0
    var heightLocation = 0
    var blendModeLocation = 0
    var blendLocation = 0

    /**
     * The same intensity drives two things: the LUT lookup at 80% of its value, and the mix toward
     * the blended image at its full value.
     */
    @JvmField var intensity = 0f
    var lutDimension = 0
    /**
     * Pixel size of the LUT image, taken from the last decode. The shader uses it for half-texel
     * insets.
     */
    var imageWidth = 0f
    var imageHeight = 0f

    /**
     * Read by the shader only when blend is exactly 1.0. Mode 1 is multiply, 2 is overlay, and any
     * other value is normal blending.
     */
    var blendMode = 0
    var blend = 0f
    var maskTexture = 0
    var lutTexture = 0
    var blendTexture = 0

    var maskPath: String? = null
    var lutPath: String? = null
    var blendPath: String? = null

    /**
     * When a dirty flag is set to true, the next onPreDraw decodes its path again into the
     * existing texture, then sets the flag back to false.
     */
    var lutDirty = false
    var maskDirty = false
    var blendDirty = false

    var faceParameter: FaceParameter? = null

    /**
     * These strings must match the uniform names declared in buildFragmentShader, or
     * glGetUniformLocation returns -1 for them.
     */
    val intensityUniform: String = "intensity"
    val lutDimensionUniform: String = "LUTDimension"
    val widthUniform: String = "width"
    val heightUniform: String = "height"

    val blendUniform: String = "blend"
    val blendModeUniform: String = "blendMode"

    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }


    override fun setIntensity(intensity: Float) {
        this.intensity = intensity
    }

    override fun buildFragmentShader(): String {
        // colorLookup2DSquareLUT treats the LUT as a square grid of tiles, sqrt(dimension) per
        // row. For dimension 64 that is 8 tiles per row. With blue 0.5, blueColor is 31.5. Tile 31
        // sits at row 3, column 7, and tile 32 sits at row 4, column 0. The two samples are mixed
        // by fract(blueColor), which is 0.5 here. Red and green position each sample inside its
        // tile, inset by half a texel. The colour-burn helpers return 1 when b is 1 and 0 when f
        // is 0, before any division can happen.
        return ("precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform sampler2D inputImageTexture3;\n" +
                "varying vec2 textureCoordinate0;\n" +
                "varying vec2 textureCoordinate1;\n" +

                "uniform float intensity;\n" +
                "uniform int LUTDimension;\n" +
                "uniform float width;\n" +
                "uniform float height;\n" +

                "uniform float blend;\n" +
                "uniform int blendMode;\n" +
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
                "vec4 multiplyBlend(vec4 cb, vec4 cs){\n" +
                "  vec4 B = clamp(vec4(cb.rgb * cs.rgb, cs.a), vec4(0.0), vec4(1.0));\n" +
                "  return blendBaseAlpha(cb, cs, B);\n" +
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
                "float colorBurnBlendSingleChannel(float b, float f) {\n" +
                "   if (b == 1.0) {\n" +
                "       return 1.0;\n" +
                "   } else if (f == 0.0) {\n" +
                "       return 0.0;\n" +
                "   } else {\n" +
                "       return 1.0 - min(1.0, (1.0 - b) / f);\n" +
                "   }\n" +
                "}\n" +
                "\n" +
                "vec4 colorBurnBlend(vec4 Cb, vec4 Cs) {\n" +
                "   vec4 B = vec4(colorBurnBlendSingleChannel(Cb.r, Cs.r), colorBurnBlendSingleChannel(Cb.g, Cs.g), colorBurnBlendSingleChannel(Cb.b, Cs.b), Cs.a);\n" +
                "   return blendBaseAlpha(Cb, Cs, B);\n" +
                "}\n" +
                "\n" +

                "void main() {\n" +
                "    vec4 color = texture2D(inputImageTexture0, textureCoordinate0);\n" +
                "    vec4 mask = texture2D(inputImageTexture1, textureCoordinate1);\n" +
                "    vec4 lipColor = colorLookup2DSquareLUT(color, LUTDimension, intensity * 0.8, inputImageTexture2, width, height);\n" +
                "    vec4 gbColorBurn = colorBurnBlend(vec4(vec3(color.g), 1.0), vec4(vec3(color.b), 1.0));\n" +
                "    gbColorBurn = colorBurnBlend(gbColorBurn, gbColorBurn);\n" +
                "    vec4 lipStickColor = mix(color, lipColor, clamp(mask.r * (1.0 - gbColorBurn.r), 0.0, 1.0));\n" +
                "    if (blend == 1.0) {\n" +
                "        vec4 uCf = texture2D(inputImageTexture3, textureCoordinate1);\n" +
                "        vec4 blendedColor;\n" +
                "        if (blendMode == 1) {\n" +
                "            blendedColor = multiplyBlend(lipStickColor, uCf);\n" +
                "        } else if (blendMode == 2) {\n" +
                "            blendedColor = overlayBlend(lipStickColor, uCf);\n" +
                "        } else {\n" +
                "            blendedColor = normalBlend(lipStickColor, uCf);\n" +
                "        }\n" +
                "        lipStickColor = mix(lipStickColor, blendedColor, intensity);\n" +
                "    }\n" +
                "    gl_FragColor = lipStickColor;\n" +
                "}")
    }

    /**
     * Must run after the program is linked, since every location is looked up on programId.
     */
    override fun bindLocations() {
        super.bindLocations()
        intensityLocation = GLES20.glGetUniformLocation(programId, intensityUniform)
        lutDimensionLocation = GLES20.glGetUniformLocation(programId, lutDimensionUniform)
        widthLocation = GLES20.glGetUniformLocation(programId, widthUniform)
        heightLocation = GLES20.glGetUniformLocation(programId, heightUniform)
        blendLocation = GLES20.glGetUniformLocation(programId, blendUniform)
        blendModeLocation = GLES20.glGetUniformLocation(programId, blendModeUniform)
    }

    override fun isActive(): Boolean {
        // blendPath is optional. Without it blendTexture stays 0, and the shader reads that slot
        // only when blend is 1.0.
        return faceParameter != null && !maskPath.isNullOrEmpty() && !lutPath.isNullOrEmpty()
    }

    override fun destroy() {
        super.destroy()
        if (lutTexture != 0) {
            val textures = intArrayOf(lutTexture)
            GLES20.glDeleteTextures(1, textures, 0)
            lutTexture = 0
        }
        if (blendTexture != 0) {
            val textures = intArrayOf(blendTexture)
            GLES20.glDeleteTextures(1, textures, 0)
            blendTexture = 0
        }

        if (maskTexture != 0) {
            val textures = intArrayOf(maskTexture)
            GLES20.glDeleteTextures(1, textures, 0)
            maskTexture = 0
        }
    }

    override fun onPreDraw() {
        // The LUT is decoded when there is no texture yet or lutDirty is set. A texture that
        // already exists is refilled in place instead of being created again.
        if (!TextUtils.isEmpty(lutPath) && (lutTexture == 0 || lutDirty)) {
            val buffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(buffer, lutPath!!)
            if (lutTexture != 0) {
                TextureHelper.loadDataToTexture(lutTexture, buffer)
            } else {
                lutTexture = TextureHelper.bitmapToTexture(buffer)
            }
            val w = buffer.mmFrame.width_
            val h = buffer.mmFrame.height_
            imageWidth = w.toFloat()
            imageHeight = h.toFloat()
            // the square LUT image holds dimension^3 texels
            lutDimension = Math.round(Math.pow((imageWidth * imageHeight).toDouble(), 0.3333333333333333)).toInt()
            lutDirty = false
        }
        // The mask and blend images follow the same rule as the LUT: create the texture when the
        // id is 0, otherwise reload into it, then clear the flag.
        if (!TextUtils.isEmpty(maskPath) && (maskTexture == 0 || maskDirty)) {
            val buffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(buffer, maskPath!!)
            if (maskTexture != 0) {
                TextureHelper.loadDataToTexture(maskTexture, buffer)
            } else {
                maskTexture = TextureHelper.bitmapToTexture(buffer)
            }
            maskDirty = false
        }

        if (!TextUtils.isEmpty(blendPath) && (blendTexture == 0 || blendDirty)) {
            val buffer = FrameBuffer()
            ImageUtils.decodeMMCVImage(buffer, blendPath!!)
            if (blendTexture != 0) {
                TextureHelper.loadDataToTexture(blendTexture, buffer)
            } else {
                blendTexture = TextureHelper.bitmapToTexture(buffer)
            }
            blendDirty = false
        }


        // faceParameter is dereferenced with !!, so this requires applyFaceParameter to have run,
        // which is also what isActive checks.
        clearCoords()
        addCoords(faceParameter!!.pointVertexCoord137!!)
        addCoords(faceParameter!!.pointLandMark137!!)
        addCoords(FaceTriangulation.getLandmarks(2)!!.landmarks!!)

        // The order decides the sampler slots. The current output is the colour source, the mask
        // and blend image are read with textureCoordinate1, and the LUT is read with computed
        // positions.
        clearTextures()
        addTexture(textureOutId) //inputImageTexture0
        addTexture(maskTexture) //inputImageTexture1
        addTexture(lutTexture) //inputImageTexture2
        addTexture(blendTexture) //inputImageTexture3
    }

    /**
     * Uploads the values stored by the setters and the last onPreDraw. It runs after
     * super.bindTextures(), so the samplers are bound first.
     */
    override fun bindTextures() {
        super.bindTextures()
        GLES20.glUniform1f(intensityLocation, intensity)
        GLES20.glUniform1i(lutDimensionLocation, lutDimension)
        GLES20.glUniform1f(widthLocation, imageWidth)
        GLES20.glUniform1f(heightLocation, imageHeight)
        GLES20.glUniform1f(blendLocation, blend)
        GLES20.glUniform1i(blendModeLocation, blendMode)
    }
}
