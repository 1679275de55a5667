/*
 * Runs a GPU pass that finds the third-smallest luminance among eye sample points placed from the
 * face landmarks, and writes that value as a gray color. Each frame, passShaderValues builds the
 * points from the current faceParameter's 104-point landmarks with
 * FaceTriangulation.computeEdgeMidpoints, then uploads them with the point count and the
 * dimension. The shader splits the points into two halves. It picks a half from the integer part
 * of textureCoordinate.y, which is 0 for any y below 1.0. If faceParameter or its landmarks are
 * null, no sample uniforms are uploaded for that frame.
 */
package app.beauty

import android.opengl.GLES20

import app.beauty.face.FaceTriangulation

import com.talvetra.doki.media.entity.FaceParameter

import project.android.imageprocessing.filter.BasicFilter

/**
 * 按 pass 计算眼部采样点中第三小的亮度值
 */
class EyePupilFilter : BasicFilter() {
    private var samplePointLocation = 0
    private var dimensionLocation = 0
    private var pointCountLocation = 0
    /**
     * There are two floats per point, so the shader reads point i from samplePoint[2*i] and
     * samplePoint[2*i+1].
     */
    private val dimension = 2

    /**
     * The point count is read from the shared triangulation once, when the class loads, and it
     * also sizes the shader's uniform array.
     */
    companion object {
        /**
         * Number of (x, y) eye sample points. The samplePoint uniform array holds two floats per
         * point.
         */
        val pupilPointCount =
            FaceTriangulation.getTriangulation(1)!!.eyesSamplePoint!!.size / 2
    }

    /**
     * The shader keeps the three smallest luminances in ascending order in minValues.x,
     * minValues.y and minValues.z. For example, samples 0.5, 0.2, 0.4 and 0.1 give (0.5,1.1,1.1),
     * then (0.2,0.5,1.1), then (0.2,0.4,0.5), then (0.1,0.2,0.4), so the output is 0.4. The start
     * value 1.1 is above any luminance, so with fewer than three samples z stays at 1.1.
     */
    private val fragmentShaderSource = """precision mediump float;
uniform sampler2D inputImageTexture0;
varying vec2 textureCoordinate;
uniform float samplePoint[${pupilPointCount * 2}];
uniform int dimension;
uniform int pointCount;
void main(){
  int pointsCountPerPass = pointCount / 2;
  int passIdx = int(textureCoordinate.y);
  int indexOffset = passIdx * pointsCountPerPass;
  vec3 minValues = vec3(1.1);
  const vec3 lumCoeff = vec3(0.299, 0.587, 0.114);//常量
    for (int i = indexOffset; i < pointsCountPerPass + indexOffset; i++) {
        vec2 samplePoint = vec2(samplePoint[dimension * i], samplePoint[dimension * i + 1]);
        vec4 sampleColor = texture2D(inputImageTexture0, samplePoint);
        float value = dot(sampleColor.rgb, lumCoeff);
        if (value < minValues.z) {
            if (value < minValues.y) {
                if (value < minValues.x) {
                    minValues.z = minValues.y;
                    minValues.y = minValues.x;
                    minValues.x = value;
                } else {
                    minValues.z = minValues.y;
                    minValues.y = value;
                  }
                } else {
                    minValues.z = value;
                }
            }
        }
  gl_FragColor = vec4(minValues.z);
}
"""
    /**
     * This must be set before drawing; while it is null, passShaderValues uploads nothing.
     */
    var faceParameter: FaceParameter? = null
    override fun getFragmentShader(): String {
        return fragmentShaderSource
    }

    /**
     * The uniform handles are looked up after the base class has set up its handles, because
     * programHandle must already exist.
     */
    override fun initShaderHandles() {
        super.initShaderHandles()
        samplePointLocation = GLES20.glGetUniformLocation(programHandle, "samplePoint")
        dimensionLocation = GLES20.glGetUniformLocation(programHandle, "dimension")
        pointCountLocation = GLES20.glGetUniformLocation(programHandle, "pointCount")
    }

    override fun onDrawFrame() {
        super.onDrawFrame()
    }

    override fun passShaderValues() {
        super.passShaderValues()
        if (faceParameter == null || faceParameter!!.pointLandMark104 == null) return
        val triangulation = FaceTriangulation.getTriangulation(1)!!
        val pupilPoint = FaceTriangulation.computeEdgeMidpoints(
            triangulation.eyesSamplePoint!!,
            faceParameter!!.pointLandMark104!!
        )
        // pointCount is the full count for both halves; the shader divides it by 2 to get the
        // points per pass.
        GLES20.glUniform1i(
            pointCountLocation,
            pupilPointCount
        )
        GLES20.glUniform1i(dimensionLocation, dimension)
        // The upload count is the float count of pupilPoint, not the point count.
        GLES20.glUniform1fv(samplePointLocation, pupilPoint.size, pupilPoint, 0)
    }
}
