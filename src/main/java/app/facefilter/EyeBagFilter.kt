/*
 * Lightens pixels inside the face's two eye boxes wherever a mask image allows it. On each draw,
 * onPreDraw uploads the mask texture when needed, builds one quad per eye bound box from
 * faceParameter, and adds the frame and mask textures. bindTextures then sets the intensity
 * uniform. In the shader, pixels where the mask's red channel is positive are pushed away from
 * their 5×5 neighbourhood mean, and only the brightening part is kept.
 */
package app.facefilter

import android.opengl.GLES20
import android.text.TextUtils
import app.effects.FrameBuffer
import app.gl.filter.GlProgram
import com.core.glcore.util.ImageUtils
import com.core.glcore.util.TextureHelper
import com.talvetra.doki.media.entity.FaceParameter

class EyeBagFilter : GlProgram(2, 2) {

    private val intensityUniform = "intensity"
    private var intensityLocation = 0

    var maskPath: String = ""

    var faceParameter: FaceParameter? = null
    /**
     * GL name of the decoded mask; 0 means no texture exists yet.
     */
    private var maskTextureId = 0
    private var maskDirty = false


    /**
     * Scaled by the mask's alpha in the shader; 0 leaves the frame unchanged.
     */
    var intensity = 0f

    /**
     * One (u, v) pair per quad corner, in the same order as the position arrays, so each box's
     * bottom edge maps to v 1 and its top edge to v 0.
     */
    private val texCoords = floatArrayOf(
            0f, 1f,
            0f, 0f,
            1f, 1f,
            1f, 0f
    )

    override fun isActive(): Boolean {
        return faceParameter != null && maskPath.isNotEmpty()
    }

    override fun destroy() {
        super.destroy()
        if (maskTextureId != 0) {
            val textures = intArrayOf(maskTextureId)
            GLES20.glDeleteTextures(1, textures, 0)
            maskTextureId = 0
        }

        faceParameter = null
    }

    /**
     * The nested loops take 25 samples (t and p each run from -2 to 2), so multiplying by 0.04
     * gives the mean. Example with mean 0.5: a pixel at 0.6 becomes 0.5 + 0.1×3 = 0.8, while a
     * pixel at 0.4 gives 0.2, and max() keeps 0.4. So only pixels brighter than their surroundings
     * change. Alpha is always written as 1.
     */
    override fun buildFragmentShader(): String {
        return "" +
                "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "varying vec2 textureCoordinate0;\n" +
                "varying vec2 textureCoordinate1;\n" +
                "uniform float intensity;\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(inputImageTexture0, textureCoordinate0);\n" +
                "    vec4 maskColor = texture2D(inputImageTexture1, textureCoordinate1);\n" +
                "    vec3 resultColor = color.rgb;\n" +
                "    float p = 0.0;\n" +
                "    float t = 0.0;\n" +
                "    if (maskColor.r > 0.0) {\n" +
                "        vec2 step1 = vec2(0.00208, 0.0);\n" +
                "        vec2 step2 = vec2(0.0, 0.00134);\n" +
                "        vec3 sumColor = vec3(0.0, 0.0, 0.0);\n" +
                "        for (t = -2.0; t < 2.5; t += 1.0) {\n" +
                "            for (p = -2.0; p < 2.5; p += 1.0) {\n" +
                "                sumColor += texture2D(inputImageTexture0, textureCoordinate0 + t * step1 + p * step2).rgb;\n" +
                "            }\n" +
                "        }\n" +
                "        sumColor = sumColor * 0.04;\n" +
                "        sumColor = clamp(sumColor + (color.rgb - sumColor) * 3.0, 0.0, 1.0);\n" +
                "        sumColor = max(color.rgb, sumColor);\n" +
                "        resultColor = mix(color.rgb, sumColor, intensity * maskColor.a);\n" +
                "    }\n" +
                "    gl_FragColor = vec4(resultColor, 1.0);\n" +
                "}\n"
    }

    /**
     * Must run after linking because the location is read from programId.
     */
    override fun bindLocations() {
        super.bindLocations()
        intensityLocation = GLES20.glGetUniformLocation(programId, intensityUniform)
    }

    /**
     * The mask is decoded when no texture exists yet or when maskDirty is set. An existing texture
     * is refilled in place rather than replaced.
     */
    override fun onPreDraw() {

        if ((maskTextureId == 0 || maskDirty) && !TextUtils.isEmpty(maskPath)) {

            val bitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(bitmap, maskPath)

            if (maskTextureId != 0) {
                TextureHelper.loadDataToTexture(maskTextureId, bitmap)
            } else {
                maskTextureId = TextureHelper.bitmapToTexture(bitmap)
            }
            maskDirty = false
        }

        // faceParameter!! throws if it is unset. When eyeBoundBox is null, this step is skipped
        // and the coordinates and textures from the previous frame stay in place. Entries 0 and 1
        // must both exist.
        val boundBox = faceParameter!!.eyeBoundBox
        boundBox?.let {

            val positionLeft = floatArrayOf(
                    boundBox[0].left, boundBox[0].bottom,
                    boundBox[0].left, boundBox[0].top,
                    boundBox[0].right, boundBox[0].bottom,
                    boundBox[0].right, boundBox[0].top
            )

            val positionRight = floatArrayOf(
                    boundBox[1].left, boundBox[1].bottom,
                    boundBox[1].left, boundBox[1].top,
                    boundBox[1].right, boundBox[1].bottom,
                    boundBox[1].right, boundBox[1].top
            )

            // The order is the left eye quad, the right eye quad, then the shared texture
            // coordinates.
            clearCoords()
            addCoords(positionLeft)
            addCoords(positionRight)
            addCoords(texCoords)

            clearTextures()
            addTexture(textureOutId)
            addTexture(maskTextureId)
        }
    }

    /**
     * The intensity is sent on every draw, so a change takes effect on the next frame.
     */
    override fun bindTextures() {
        super.bindTextures()
        GLES20.glUniform1f(intensityLocation, intensity)
    }
}
