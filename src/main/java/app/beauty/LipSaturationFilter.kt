/*
 * Samples the input texture at lip points derived from the face landmarks, and outputs the largest
 * (1 − saturation) × lightness as a gray value. The shader source is built in init, where its
 * uniform array is sized from the triangulation's index count. Uniform handles are looked up in
 * initWithGLContext. Each frame, passShaderValues computes the lip midpoints from faceParameter
 * and uploads them, together with a fixed count of 25 points.
 */
package app.beauty

import android.opengl.GLES20

import app.beauty.face.FaceTriangulation

import com.talvetra.doki.media.entity.FaceParameter

import project.android.imageprocessing.filter.BasicFilter

/**
 * 在嘴唇采样点上取色，输出 (1 - 饱和度) * 亮度 的最大值
 */

class LipSaturationFilter : BasicFilter() {
    private var dimensionLocation = 0
    private var pointsCountLocation = 0
    private var samplePointsLocation = 0

    /**
     * This keeps the most recently uploaded midpoints; it stays null until a frame has a face with
     * landmarks.
     */
    private var lipsSamplePoints: FloatArray? = null
    private val dimension = 2
    private val fragmentShaderSource: String
    override fun getFragmentShader(): String {
        return fragmentShaderSource
    }

    init {
        val triangulation = FaceTriangulation.getTriangulation(1)!!
        // Example: RGB (0.8,0.2,0.2) gives MAX 0.8, MIN 0.2 and l 0.5, so s = 0.6/(2−1.0) = 0.6
        // and the value is (1−0.6)×0.5 = 0.2. maxValue starts at 0.0, so a pointsCount of zero
        // outputs black.
        fragmentShaderSource = """precision highp float;
uniform sampler2D inputImageTexture0;
varying vec2 textureCoordinate;
uniform int pointsCount;
uniform float samplePoints[${triangulation.indexes!!.size / 2}];
uniform int dimension;
vec3 rgb2hsl(vec3 inputColor) {
        vec3 color = clamp(inputColor,vec3(0.0),vec3(1.0));
        
        //Compute min and max component values
        float MAX = max(color.r, max(color.g, color.b));
        float MIN = min(color.r, min(color.g, color.b));
        
        //Make sure MAX > MIN to avoid division by zero later
        MAX = max(MIN + 1e-6, MAX);
        
        //Compute luminosity
        float l = (MIN + MAX) / 2.0;
        
        //Compute saturation
        float s = (l < 0.5 ? (MAX - MIN) / (MIN + MAX) : (MAX - MIN) / (2.0 - MAX - MIN));
        
        //Compute hue
        float h = (MAX == color.r ? (color.g - color.b) / (MAX - MIN) : (MAX == color.g ? 2.0 + (color.b - color.r) / (MAX - MIN) : 4.0 + (color.r - color.g) / (MAX - MIN)));
        h /= 6.0;
        h = (h < 0.0 ? 1.0 + h : h);
        
        return vec3(h, s, l);
    }void main(){
    float maxValue = 0.0;
    for(int i = 0; i < pointsCount; i++) {
        vec2 samplePoint = vec2(samplePoints[dimension * i], samplePoints[dimension * i + 1]);
        vec4 sampleColor = texture2D(inputImageTexture0, samplePoint);
        vec4 sampleHSV = vec4(rgb2hsl(sampleColor.rgb), sampleColor.a);
        float value = (1.0 - sampleHSV.g) * sampleHSV.b;
        maxValue = max(maxValue, value);
    }
	gl_FragColor = vec4(maxValue);
}
"""

    }

    /**
     * The lip points are recomputed from this parameter on every passShaderValues call.
     */
    var faceParameter: FaceParameter? = null
    override fun initWithGLContext() {
        super.initWithGLContext()
        // The handles are looked up after super.initWithGLContext() so that programHandle refers
        // to the built program.
        pointsCountLocation = GLES20.glGetUniformLocation(programHandle, "pointsCount")
        samplePointsLocation = GLES20.glGetUniformLocation(programHandle, "samplePoints")
        dimensionLocation = GLES20.glGetUniformLocation(programHandle, "dimension")
    }


    override fun onDrawFrame() {
        super.onDrawFrame()
    }

    override fun passShaderValues() {
        super.passShaderValues()
        // Without a face or its landmarks, no point uniforms are set for this frame.
        if (faceParameter != null && faceParameter!!.pointLandMark104 != null) {
            val triangulation = FaceTriangulation.getTriangulation(1)!!
            val midpoints = FaceTriangulation.computeEdgeMidpoints(
                triangulation.lipsSample!!, faceParameter!!.pointLandMark104!!
            )
            lipsSamplePoints = midpoints
            // The shader loop reads 2 × 25 = 50 floats, so the declared samplePoints array and the
            // uploaded midpoints need at least that many.
            GLES20.glUniform1i(pointsCountLocation, 25)
            GLES20.glUniform1i(dimensionLocation, dimension)
            GLES20.glUniform1fv(
                samplePointsLocation,
                lipsSamplePoints!!.size,
                lipsSamplePoints,
                0
            )
        }
    }

}
