/*
 * Draws the face mesh from faceParameter and computes a per-pixel mask value. The value comes from
 * the input image's colour, a reference maximum read from maxValueInput, and an intensity that
 * setIntensity can change. initShaderHandles must run first, because it resolves the uniform
 * locations that passShaderValues writes. On each frame, drawSub selects the program and calls
 * passShaderValues to bind three textures and the constants. It then copies the vertex and
 * texture-coordinate arrays into direct buffers that it reuses across frames, and draws the mesh
 * as triangles.
 */
package app.beauty

import android.opengl.GLES20
import app.gl.filter.IntensityListener
import com.talvetra.doki.media.entity.FaceParameter
import project.android.imageprocessing.filter.b
import project.android.imageprocessing.input.a_2
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class FaceMaskFilter : b(), IntensityListener {
   var faceParameter: FaceParameter? = null
   var preMaskInput: a_2? = null
   var maxValueInput: a_2? = null
   /**
    * Slot 0 holds the location of inputImageTexture1 (the pre-mask) and slot 1 holds that of
    * inputImageTexture2 (the max-value texture).
    */
   val textureUniformLocations = IntArray(2)
   var scopeHandle = 0
   var thresholdHandle = 0
   var maxIntensityHandle = 0
   var preMaskHandle = 0
   var maxWidthHandle = 0
   var maxHeightHandle = 0
   /**
    * Scales the sampled maximum before it is used as the reference m; for example, a sampled 0.8
    * becomes m = 0.76.
    */
   val scopeValue = 0.95f
   /**
    * This is the fraction of m at which the curve reaches its floor of 0.05. A value of 1.0 here
    * would make the shader divide by zero.
    */
   val thresholdValue = 0.95f
   var maxIntensityValue = 0.7f
   /**
    * Always 1, so the shader always takes its pre-mask blending branch and never the plain
    * gl_FragColor = vec4(value) path.
    */
   val preMaskAvailableValue = 1
   /**
    * With both sizes at 1.0, the shader reads the max-value texture at the fixed coordinate (0.5,
    * 0.5).
    */
   val maxWidthValue = 1.0f
   val maxHeightValue = 1.0f
   var vertexByteBuffer: ByteBuffer? = null
   var vertexBuffer: FloatBuffer? = null
   var texCoordByteBuffer: ByteBuffer? = null
   var texCoordBuffer: FloatBuffer? = null

   override fun setIntensity(intensity: Float) {
      this.maxIntensityValue = intensity
   }

   override fun drawSub() {
      // Without a face parameter, nothing is bound, cleared or drawn for this frame.
      val params = this.faceParameter ?: return
      GLES20.glViewport(0, 0, this.width, this.height)
      GLES20.glUseProgram(this.programHandle)
      passShaderValues()
      GLES20.glViewport(0, 0, this.getWidth(), this.getHeight())
      GLES20.glClearColor(this.getBackgroundRed(), this.getBackgroundGreen(), this.getBackgroundBlue(), this.getBackgroundAlpha())
      // 16640 is GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT, so both buffers are cleared to the
      // background colour before the mesh is drawn.
      GLES20.glClear(16640)
      // Index 0 holds positions and index 1 holds matching texture coordinates, both as x,y pairs.
      // For example, 12 floats give 2 triangles, and the draw call below issues 6 vertices.
      val vertexArray = params.getFaceArray()!![0]
      // 每个三角形占6个浮点数（3个顶点 × 2个坐标）
      val vertexCount = vertexArray.size / 6
      val textureCoordArray = params.getFaceArray()!![1]
      if (this.vertexByteBuffer == null) {
         // The size is shifted left by 2 because each float takes 4 bytes. The buffer is allocated
         // on the first drawn frame and reused after that, so its capacity is fixed by that first
         // array.
         this.vertexByteBuffer = ByteBuffer.allocateDirect(vertexArray.size shl 2)
      }
      this.vertexByteBuffer?.apply {
         clear()
         position(0)
         // The byte order must be set before asFloatBuffer, because the float view takes the order
         // at the moment it is created, and GL reads the data in native order.
         order(ByteOrder.nativeOrder())
         val floatBuffer = asFloatBuffer()
         vertexBuffer = floatBuffer
         floatBuffer.put(vertexArray)
         vertexBuffer?.position(0)
         // Each vertex is two tightly packed GL_FLOAT (5126) values, with a stride of 0.
         GLES20.glVertexAttribPointer(this@FaceMaskFilter.positionHandle, 2, 5126, false, 0, vertexBuffer)
         GLES20.glEnableVertexAttribArray(this@FaceMaskFilter.positionHandle)
      }
      if (this.texCoordByteBuffer == null) {
         this.texCoordByteBuffer = ByteBuffer.allocateDirect(textureCoordArray.size shl 2)
      }
      this.texCoordByteBuffer?.apply {
         clear()
         position(0)
         order(ByteOrder.nativeOrder())
         val texCoordBufferTemp = asFloatBuffer()
         texCoordBuffer = texCoordBufferTemp
         texCoordBufferTemp.put(textureCoordArray)
         texCoordBuffer?.position(0)
         GLES20.glVertexAttribPointer(this@FaceMaskFilter.texCoordHandle, 2, 5126, false, 0, texCoordBuffer)
         GLES20.glEnableVertexAttribArray(this@FaceMaskFilter.texCoordHandle)
      }
      // Mode 4 is GL_TRIANGLES, which consumes three vertices per triangle.
      GLES20.glDrawArrays(4, 0, vertexCount * 3)
      disableDrawArray()
   }

   override fun getFragmentShader(): String {
      // Each pixel gets a score t = (1 − s) × l from rgb2hsl; the vec named hsv actually holds h,
      // s, l. With m = sampled max × scope, the exponent reduces to about 59.9 × (t/m − 1) at
      // threshold 0.95. So t = m gives 1, t = 0.95m gives 0.05, and smaller t falls toward 0. The
      // result is clamped, raised to the power 0.8 and multiplied by maxIntensity. Red then
      // becomes 0.7·value + 0.15·r + 0.1·g + 0.05·b, while the previous r, g and b shift into
      // green, blue and alpha.
      return "precision highp float;\n" +
         "varying vec2 textureCoordinate;\n" +
         "uniform sampler2D inputImageTexture0;\n" +
         "uniform sampler2D inputImageTexture1;\n" +
         "uniform sampler2D inputImageTexture2;\n" +
         "uniform float maxWidth;\n" +
         "uniform float maxHeight;\n" +
         "uniform float scope;\n" +
         "uniform float threshold;\n" +
         "uniform float maxIntensity;\n" +
         "uniform int preMaskAvailable;\n" +
         "vec3 rgb2hsl(vec3 inputColor) {\n" +
         "        vec3 color = clamp(inputColor,vec3(0.0),vec3(1.0));\n" +
         "        \n" +
         "        //Compute min and max component values\n" +
         "        float MAX = max(color.r, max(color.g, color.b));\n" +
         "        float MIN = min(color.r, min(color.g, color.b));\n" +
         "        \n" +
         "        //Make sure MAX > MIN to avoid division by zero later\n" +
         "        MAX = max(MIN + 1e-6, MAX);\n" +
         "        \n" +
         "        //Compute luminosity\n" +
         "        float l = (MIN + MAX) / 2.0;\n" +
         "        \n" +
         "        //Compute saturation\n" +
         "        float s = (l < 0.5 ? (MAX - MIN) / (MIN + MAX) : (MAX - MIN) / (2.0 - MAX - MIN));\n" +
         "        \n" +
         "        //Compute hue\n" +
         "        float h = (MAX == color.r ? (color.g - color.b) / (MAX - MIN) : (MAX == color.g ? 2.0 + (color.b - color.r) / (MAX - MIN) : 4.0 + (color.r - color.g) / (MAX - MIN)));\n" +
         "        h /= 6.0;\n" +
         "        h = (h < 0.0 ? 1.0 + h : h);\n" +
         "        \n" +
         "        return vec3(h, s, l);\n" +
         "    }\n" +
         "    void main(){\n" +
         "        const float minY = 0.05;\n" +
         "        const float maxY = 1.0;\n" +
         "        vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n" +
         "        vec4 hsv = vec4(rgb2hsl(color.rgb), color.a);\n" +
         "        float textureValue = (1.0 - hsv.g) * hsv.b;\n" +
         "        vec2 maxValueTextureCoordinate = vec2(0.5/maxWidth, 0.5/maxHeight);\n" +
         "        float maxValue = texture2D(inputImageTexture2, maxValueTextureCoordinate).r;\n" +
         "        maxValue = maxValue * scope;\n" +
         "        float value = pow(2.71828, log(minY / maxY) / (maxValue * (threshold - 1.0)) * textureValue + log(maxY) - log(minY / maxY)/ (threshold - 1.0) );\n" +
         "        value = clamp(value, 0.0, maxY);\n" +
         "        value = pow(value, 0.8)*maxIntensity;\n" +
         "        if (preMaskAvailable > 0) {\n" +
         "            vec4 preValue = texture2D(inputImageTexture1, textureCoordinate);\n" +
         "            value = value*0.7+preValue.r*0.15+preValue.g*0.1+preValue.b*0.05;\n" +
         "            gl_FragColor = vec4(value, preValue.r, preValue.g, preValue.b);\n" +
         "            return;\n" +
         "        }\n" +
         "        gl_FragColor = vec4(value);\n" +
         "}\n" +
         "\n"
   }

   override fun initShaderHandles() {
      super.initShaderHandles()
      var i = 0
      while (i < this.textureUniformLocations.size) {
         // The names are offset by one: slot i maps to inputImageTexture(i+1). inputImageTexture0
         // is bound through textureHandle in passShaderValues.
         this.textureUniformLocations[i] = GLES20.glGetUniformLocation(this.programHandle, "inputImageTexture" + (i + 1))
         i++
      }
      this.scopeHandle = GLES20.glGetUniformLocation(this.programHandle, "scope")
      this.thresholdHandle = GLES20.glGetUniformLocation(this.programHandle, "threshold")
      this.maxIntensityHandle = GLES20.glGetUniformLocation(this.programHandle, "maxIntensity")
      this.preMaskHandle = GLES20.glGetUniformLocation(this.programHandle, "preMaskAvailable")
      this.maxWidthHandle = GLES20.glGetUniformLocation(this.programHandle, "maxWidth")
      this.maxHeightHandle = GLES20.glGetUniformLocation(this.programHandle, "maxHeight")
   }

   override fun onDrawFrame() {
      super.onDrawFrame()
   }

   /**
    * preMaskInput and maxValueInput must be set before drawing, or the !! operators throw. drawSub
    * calls this after glUseProgram, because glUniform calls apply to the program currently in use.
    * Units GL_TEXTURE0 to GL_TEXTURE2 (33984 to 33986) receive the input image, the pre-mask and
    * the max-value texture, each bound as GL_TEXTURE_2D (3553).
    */
   override fun passShaderValues() {
      GLES20.glActiveTexture(33984)
      GLES20.glBindTexture(3553, this.texture_in)
      GLES20.glUniform1i(this.textureHandle, 0)
      GLES20.glActiveTexture(33985)
      GLES20.glBindTexture(3553, this.preMaskInput!!.getTextOutID())
      GLES20.glUniform1i(this.textureUniformLocations[0], 1)
      GLES20.glActiveTexture(33986)
      GLES20.glBindTexture(3553, this.maxValueInput!!.getTextOutID())
      GLES20.glUniform1i(this.textureUniformLocations[1], 2)
      GLES20.glUniform1f(this.maxIntensityHandle, this.maxIntensityValue)
      GLES20.glUniform1i(this.preMaskHandle, this.preMaskAvailableValue)
      GLES20.glUniform1f(this.scopeHandle, this.scopeValue)
      GLES20.glUniform1f(this.thresholdHandle, this.thresholdValue)
      GLES20.glUniform1f(this.maxWidthHandle, this.maxWidthValue)
      GLES20.glUniform1f(this.maxHeightHandle, this.maxHeightValue)
   }
}
