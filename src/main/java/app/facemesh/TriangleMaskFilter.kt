/*
 * Each draw runs onPreDraw and then bindTextures. onPreDraw loads or reloads the mask texture,
 * rebuilds the vertex and texture coordinates from the current face, and lists the frame texture
 * followed by the mask texture. bindTextures then sets the intensity and the blend type for the
 * shader. The setters and applyFaceParameter only store values that the next draw reads, and
 * isActive decides whether there is anything to draw.
 */
package app.facemesh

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
 * Blends one mask image (path) over the face mesh with a blend mode ("Normal", "Multiply",
 * "Overlay", "SoftLight"; anything else draws the frame as it is), scaled by the intensity. The
 * mesh is the 137-point face (mode YZLX, with triangulation 2) or the 104-point one (any other
 * mode, with triangulation 1): the face points place the triangles, the triangulation's own
 * landmarks pick the mask's texels.
 */
class TriangleMaskFilter(indexes: ShortArray, private val mode: Int) : ShortIndexedProgram(indexes, 2),
    FaceParameterCallback, IntensityListener {

    companion object {
        /** The mesh mode of the 137-point face landmarks. */
        const val YZLX = 1
    }

    /**
     * onPreDraw unwraps this with !!, so drawing before a face arrives throws. isActive is false
     * while it is null.
     */
    var faceParameter: FaceParameter? = null
    var blendMode: String = ""
    var landmarksType: String = ""
    var path: String = ""
    /**
     * This scales the mask's alpha in the final mix. For example, with mask alpha 0.8 and
     * intensity 0.5, the pixel takes 0.4 of the blended colour and 0.6 of the frame. With
     * intensity 0 the frame stays as it is.
     */
    private var intensity = 0f
    private var pathSet = false
    private var maskDirty = false
    /**
     * A value of 0 means no texture exists yet. The first load creates one, and later loads upload
     * into that same id.
     */
    private var maskTextureId = 0
    private var intensityLocation = 0
    private var typeLocation = 0

    /** Whether path names the mask to draw; a new path is loaded on the next draw. */
    fun setHasPath(hasPath: Boolean) {
        pathSet = hasPath
        // Passing false leaves the dirty flag as it was. It only makes isActive false.
        if (hasPath) maskDirty = true
    }

    /** Marks the mask to be loaded again from path on the next draw. */
    fun setDirty(dirty: Boolean) {
        maskDirty = dirty
    }

    override fun applyFaceParameter(faceParameter: FaceParameter) {
        this.faceParameter = faceParameter
    }

    override fun setIntensity(intensity: Float) {
        this.intensity = intensity
    }

    override fun isActive(): Boolean {
        // All three are needed: a face to place the mesh, the path flag, and a non-empty path.
        return faceParameter != null && pathSet && path.isNotEmpty()
    }

    override fun destroy() {
        super.destroy()
        if (maskTextureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(maskTextureId), 0)
            // The id goes back to 0 so that a later draw creates a new texture and doesn't load
            // into the deleted one.
            maskTextureId = 0
        }
        faceParameter = null
    }

    /**
     * A worked overlay with base 0.25 and mask 0.6 takes the first branch: 2 × 0.6 × 0.25 = 0.3.
     * An unknown type returns the frame pixel before any mixing.
     */
    override fun buildFragmentShader(): String {
        return "" +
                "precision highp float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "uniform sampler2D inputImageTexture1;\n" +
                "varying vec2 textureCoordinate0;\n" +
                "varying vec2 textureCoordinate1;\n" +
                "uniform float intensity;\n" +
                "uniform int type;\n" +
                "float overlay(float b, float s) {\n" +
                "   return b < 0.5 ? (2.0 * s * b) : (1.0 - 2.0 * (1.0 - b) * (1.0 - s));\n" +
                "}\n" +
                "float softLight(float b, float s) {\n" +
                "   return s < 0.5 ? (b - (1.0 - 2.0 * s) * b * (1.0 - b)) : (b + (2.0 * s - 1.0) * (sqrt(b) - b));\n" +
                "}\n" +
                "void main() {\n" +
                "    vec4 base = texture2D(inputImageTexture0, textureCoordinate0);\n" +
                "    vec4 mask = texture2D(inputImageTexture1, textureCoordinate1);\n" +
                "    vec3 blended;\n" +
                "    if (type == 1) {\n" +
                "        blended = mask.rgb;\n" +
                "    } else if (type == 2) {\n" +
                "        blended = base.rgb * mask.rgb;\n" +
                "    } else if (type == 3) {\n" +
                "        blended = vec3(overlay(base.r, mask.r), overlay(base.g, mask.g), overlay(base.b, mask.b));\n" +
                "    } else if (type == 4) {\n" +
                "        blended = vec3(softLight(base.r, mask.r), softLight(base.g, mask.g), softLight(base.b, mask.b));\n" +
                "    } else {\n" +
                "        gl_FragColor = base;\n" +
                "        return;\n" +
                "    }\n" +
                "    gl_FragColor = vec4(mix(base.rgb, blended, mask.a * intensity), base.a);\n" +
                "}\n"
    }

    override fun bindLocations() {
        super.bindLocations()
        intensityLocation = GLES20.glGetUniformLocation(programId, "intensity")
        typeLocation = GLES20.glGetUniformLocation(programId, "type")
    }

    override fun onPreDraw() {
        // This check doesn't read pathSet. A non-empty path is loaded whenever there is no texture
        // yet or the mask is marked dirty.
        if (!TextUtils.isEmpty(path) && (maskTextureId == 0 || maskDirty)) {
            val bitmap = FrameBuffer()
            ImageUtils.decodeMMCVImage(bitmap, path)
            if (maskTextureId != 0) {
                TextureHelper.loadDataToTexture(maskTextureId, bitmap)
            } else {
                maskTextureId = TextureHelper.bitmapToTexture(bitmap)
            }
            // The flag is cleared only after the upload, so the same bitmap isn't decoded again on
            // every frame.
            maskDirty = false
        }

        val face = faceParameter!!
        // The coordinates are rebuilt on every draw because the face moves. Both branches add the
        // same three sets in the same order and differ only in point count and triangulation.
        clearCoords()
        if (mode == YZLX) {
            addCoords(face.pointVertexCoord137!!)
            addCoords(face.pointLandMark137!!)
            addCoords(FaceTriangulation.getLandmarks(2)!!.landmarks!!)
        } else {
            addCoords(face.pointVertexCoord104!!)
            addCoords(face.pointLandMark104!!)
            addCoords(FaceTriangulation.getLandmarks(1)!!.landmarks!!)
        }

        // The frame's output texture is listed before the mask.
        clearTextures()
        addTexture(textureOutId)
        addTexture(maskTextureId)
    }

    override fun bindTextures() {
        super.bindTextures()
        GLES20.glUniform1f(intensityLocation, intensity)
        // The match is exact and case-sensitive. For example, "normal" or an empty string gives 0,
        // and the shader then draws the frame unchanged.
        GLES20.glUniform1i(typeLocation, when {
            TextUtils.equals(blendMode, "Normal") -> 1
            TextUtils.equals(blendMode, "Multiply") -> 2
            TextUtils.equals(blendMode, "Overlay") -> 3
            TextUtils.equals(blendMode, "SoftLight") -> 4
            else -> 0
        })
    }
}
