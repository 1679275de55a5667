/*
 * Wraps one GLES 2.0 shader program that samples a fixed number of textures and draws from
 * client-side float arrays. compileAndDraw builds the vertex shader from the texture-coordinate
 * count and a subclass fragment shader. It links once, looks up attribute and uniform locations,
 * and then calls draw on every call. draw runs onPreDraw, then bindTextures, which uploads
 * coordLists as vertex attributes and binds textureIds to units in list order, before
 * glDrawArrays. Callers fill textureIds and coordLists between frames, and destroy resets the
 * program so the next compileAndDraw relinks.
 */
package app.gl.filter

import android.opengl.GLES20
import glutil.GlUtils
import java.nio.FloatBuffer

abstract class GlProgram : Effect {
    var programId = 0
    var positionAttrib = 0
    /**
     * setStrength stores into width and setLevel into height, and MultiPassFilter uses both as the
     * viewport of the offscreen pass.
     */
    var width = 0
    var height = 0
    var coordBuffer: FloatBuffer? = null

    /**
     * When true, MultiPassFilter copies its input texture into extraTextureId, and a nonzero
     * extraTextureId makes destroy delete none of textureIds.
     */
    var usesInputTexture = false
    var extraTextureId = 0
    var textureOutId = 0
    var vertexCount = 0
    /**
     * Holds the uniform locations of inputImageTexture0 onward, one per texture slot, and
     * glGetUniformLocation gives -1 for a name the shader does not use.
     */
    val texUniforms: IntArray
    var linked = false
    val texCoordAttribs: IntArray
    val coordBuffers: Array<FloatBuffer?>?
    val coordLists: ArrayList<FloatArray> = ArrayList()
    val textureIds: ArrayList<Int>
    abstract fun buildFragmentShader(): String
    var drawMode = GLES20.GL_TRIANGLES

    constructor(textureCount: Int, texCoordCount: Int) {
        texUniforms = IntArray(textureCount)
        textureIds = ArrayList(textureCount)
        texCoordAttribs = IntArray(texCoordCount)
        coordBuffers = arrayOfNulls(texCoordCount)
    }


    override fun isActive(): Boolean {
        return true
    }

    final override fun setLevel(level: Int) {
        if (height != level) height = level
    }

    final override fun setStrength(strength: Int) {
        if (width != strength) width = strength
    }

    fun clearTextures() {
        textureIds.clear()
    }


    /**
     * List order sets the texture unit: the first id goes to GL_TEXTURE0 and inputImageTexture0,
     * so an id already present keeps its first slot.
     */
    fun addTexture(textureId: Int) {
        if (!textureIds.contains(textureId))
            textureIds.add(textureId)
    }

    fun clearCoords() {
        coordLists.clear()
    }

    /**
     * contains on a FloatArray compares references, so only the same array instance is skipped; a
     * second array with equal values is still added.
     */
    fun addCoords(array: FloatArray) {
        if (!coordLists.contains(array)) coordLists.add(array)
    }

    override fun destroy() {
        if (programId != 0) {
            GLES20.glDeleteProgram(programId)
            programId = 0
        }
        positionAttrib = 0

        coordLists.clear()
        // An id is deleted only when extraTextureId is 0 and the id differs from textureOutId, so
        // textures the filter hands in stay alive.
        for (i in textureIds.indices)
            if (textureIds[i] != textureOutId
                    && textureIds[i] != extraTextureId
                    && extraTextureId == 0) {
                val tempID = intArrayOf(textureIds[i])
                GLES20.glDeleteTextures(1, tempID, 0)
                textureIds[i] = 0
            }

        textureIds.clear()
        linked = false
    }

    fun compileAndDraw() {
        // Linking happens once, and destroy clears linked so the next call rebuilds the shaders
        // and the program.
        if (!linked) {
            val vertexShaderSrc = buildVertexShader()
            val fragmentShaderSrc = buildFragmentShader()

            var program = 0
            val vertexShader = GlUtils.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderSrc)
            if (vertexShader != 0) {
                val fragmentShader = GlUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSrc)
                if (fragmentShader != 0) {
                    program = GLES20.glCreateProgram()
                    if (program != 0) {
                        GLES20.glAttachShader(program, vertexShader)
                        GLES20.glAttachShader(program, fragmentShader)
                        GLES20.glLinkProgram(program)
                        val linkStatus = IntArray(1)
                        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
                        // On a failed link the program is deleted and left at 0, which leads to
                        // the exception below once both shaders are released.
                        if (linkStatus[0] != GLES20.GL_TRUE) {
                            GLES20.glGetProgramInfoLog(program)
                            GLES20.glDeleteProgram(program)
                            program = 0
                        }
                    }
                    // Shaders are marked for deletion after linking is tried; an attached shader
                    // lives on until its program is deleted.
                    GLES20.glDeleteShader(vertexShader)
                    GLES20.glDeleteShader(fragmentShader)
                    if (program == 0) {
                        throw RuntimeException("Could not create program.")
                    }
                } else GLES20.glDeleteShader(vertexShader)
            }
            programId = program
            GLES20.glBindAttribLocation(programId, 0, "position")
            for (i in texCoordAttribs.indices) {
                GLES20.glBindAttribLocation(programId, i + 1, "inputTextureCoordinate$i")
            }

            bindLocations()
            linked = true
        }


        draw()
    }

    open fun draw() {
        if (!isActive()) return

        GLES20.glUseProgram(programId)

        onPreDraw()

        bindTextures()
        GLES20.glDrawArrays(drawMode, 0, vertexCount)
        GLES20.glDisableVertexAttribArray(positionAttrib)
        for (texCoordAttrib in texCoordAttribs)
            if (texCoordAttrib >= 0) {
                GLES20.glDisableVertexAttribArray(texCoordAttrib)
            }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }

    open fun buildVertexShader(): String {
        val vss = StringBuilder("attribute vec4 position;\n")
        val tss = StringBuilder()
        // For two coordinate sets this declares inputTextureCoordinate0 and 1 with varyings
        // textureCoordinate0 and 1, which main copies through unchanged under the names
        // bindLocations looks up.
        for (i in texCoordAttribs.indices) {
            tss.append("attribute vec2 inputTextureCoordinate$i;\n")
            tss.append("varying vec2 textureCoordinate$i;\n")
        }
        vss.append(tss.toString())
        vss.append("void main() {\n")
        val assignss = StringBuilder()
        for (i in texCoordAttribs.indices) {
            assignss.append("  textureCoordinate$i = inputTextureCoordinate$i;\n")
        }
        vss.append(assignss.toString())
        vss.append("   gl_Position = position;\n" +
                "}\n")
        return vss.toString()
    }


    open fun uploadCoords() {
        var i = 0

        // coordLists[0] holds the vertex positions as x,y pairs and coordLists[i + 1] the
        // coordinates for set i, so two coordinate sets need at least three arrays or the lookups
        // below fail.
        var rect = coordLists[i]
        coordBuffer = GlUtils.fillFloatBuffer(coordBuffer, rect)
        GLES20.glVertexAttribPointer(positionAttrib, 2, GLES20.GL_FLOAT, false, 0, coordBuffer)
        GLES20.glEnableVertexAttribArray(positionAttrib)

        // Each refilled buffer is stored back, so the next upload passes it to fillFloatBuffer
        // again.
        for (buffer in coordBuffers!!) {
            rect = coordLists[++i]
            coordBuffers[i - 1] = GlUtils.fillFloatBuffer(buffer, rect)
            GLES20.glVertexAttribPointer(texCoordAttribs[i - 1], 2, GLES20.GL_FLOAT, false, 0,
                    coordBuffers[i - 1])
            GLES20.glEnableVertexAttribArray(texCoordAttribs[i - 1])
        }
    }

    open fun onPreDraw() {}

    open fun bindLocations() {
        positionAttrib = GLES20.glGetAttribLocation(programId, "position")
        run {
            var i = 0
            while (i < texUniforms.size) {
                texUniforms[i] = GLES20.glGetUniformLocation(
                        programId, "inputImageTexture$i")
                                i++
            }
        }
        run {
            var i = 0
            while (i < texCoordAttribs.size) {
                texCoordAttribs[i] = GLES20.glGetAttribLocation(
                        programId, "inputTextureCoordinate$i")
                                i++
            }
        }
    }

    open fun bindTextures() {
        // There are two floats per vertex, so an 8-float quad gives vertexCount 4. With no
        // coordinates nothing is uploaded and 0 vertices are drawn.
        vertexCount = if (coordLists.isNotEmpty()) coordLists[0].size / 2 else 0

        if (coordLists.isNotEmpty()) {
            uploadCoords()
        }

        if (textureIds.isNotEmpty()) {
            for (i in textureIds.indices) {
                // texUniforms has textureCount entries, so textureIds must not hold more ids than
                // the constructor's textureCount.
                val uniform = texUniforms[i]
                val textureId = textureIds[i]
                if (i > 31) {
                    throw IllegalArgumentException("index must be no more than 31!")
                }
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                GLES20.glUniform1i(uniform, i)
            }
        }
    }
}
