package program

import app.gl.filter.GlProgram

/**
 * Draws one texture (textureOutId) over the whole viewport as it is, a full-screen quad: the
 * overlay pass of MultiPassFilter, which binds the target frame buffer, sets the blending and the
 * draw mode (a triangle strip) around it.
 */
class NormalOverlayProgram : GlProgram(1, 1) {
    /** The quad's corners in strip order: bottom left, bottom right, top left, top right. */
    private val positions = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
    private val textureCoords = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)

    override fun buildFragmentShader(): String {
        return "precision mediump float;\n" +
                "uniform sampler2D inputImageTexture0;\n" +
                "varying vec2 textureCoordinate0;\n" +
                "void main() {\n" +
                "   gl_FragColor = texture2D(inputImageTexture0, textureCoordinate0);\n" +
                "}\n"
    }

    override fun onPreDraw() {
        clearCoords()
        addCoords(positions)
        addCoords(textureCoords)
        clearTextures()
        addTexture(textureOutId)
    }
}
