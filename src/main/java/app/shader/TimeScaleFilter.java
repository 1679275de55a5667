/*
 * Fragment filter that samples the input three times, each zoomed around a slightly different
 * center, and takes blue, green and red from the three samples, giving a pulsing color-split zoom.
 * setTimeStamp derives the time field, initShaderHandles looks up the iTime uniform and
 * passShaderValues uploads time to it. The handle lookup must therefore run before any values are
 * passed.
 */
package app.shader;

import android.opengl.GLES20;

import project.android.imageprocessing.filter.BasicFilter;

public final class TimeScaleFilter extends BasicFilter {

  public float time = 0.0f;
  public int timeLocation;

  @Override
  public final String getFragmentShader() {
    // The shader's scale, 1.5 - mod(iTime, 0.8), lies in (0.7, 1.5]. While it is above 1.0 the
    // helpers return the coordinate unchanged; below that they pull sampling toward their center.
    // For example, scale 0.9 maps x = 0.0 to (0.0 - 0.5) * 0.9 + 0.5 = 0.05 around center 0.5.
    return "precision highp float;\n" +
        "uniform sampler2D inputImageTexture0;\n" +
        "varying vec2 textureCoordinate;\n" +
        "uniform float iTime;\n" +
        "vec2 scaleFromCenter(vec2 coord, float scale) {\n" +
        "  if (scale > 1.0 || scale < 0.0) { return coord; }\n" +
        "  vec2 scaleCenter = vec2(0.55, 0.45);\n" +
        "  return (coord - scaleCenter) * scale + scaleCenter;\n" +
        "}\n" +
        "vec2 scaleFromCenter2(vec2 coord, float scale) {\n" +
        "  if (scale > 1.0 || scale < 0.0) { return coord; }\n" +
        "  vec2 scaleCenter = vec2(0.5);\n" +
        "  return (coord - scaleCenter) * scale + scaleCenter;\n" +
        "}\n" +
        "vec2 scaleFromCenter3(vec2 coord, float scale) {\n" +
        "  if (scale > 1.0 || scale < 0.0) { return coord; }\n" +
        "  vec2 scaleCenter = vec2(0.45);\n" +
        "  return (coord - scaleCenter) * scale + scaleCenter;\n" +
        "}" +
        "void main(){\n" +
        "    vec2 st = textureCoordinate;\n" +
        "    float scale = 1.0 - mod(iTime * 1.0, 0.8) + 0.5;\n" +
        "    if (scale < 0.0) {\n" +
        "    gl_FragColor = texture2D(inputImageTexture0, st);\n" +
        "    return;\n" +
        "    }\n" +
        "    vec2 newCoord = scaleFromCenter(st, scale);\n" +
        "    vec4 result = texture2D(inputImageTexture0, newCoord);\n" +
        "    vec2 newCoord2 = scaleFromCenter2(st, scale);\n" +
        "    vec4 result2 = texture2D(inputImageTexture0, newCoord2);\n" +
        "    vec2 newCoord3 = scaleFromCenter3(st, scale);\n" +
        "    vec4 result3 = texture2D(inputImageTexture0, newCoord3);\n" +
        "    vec4 xx = result * vec4(0.0,0.0,1.0,1.0) + " +
        "   result2 * vec4(0.0,1.0,0.0,1.0) + " +
        "   result3 * vec4(1.0,0.0,0.0,1.0);\n" +
        "    gl_FragColor = vec4(xx.rgb,1.0);\n" +
        "}\n";
  }

  @Override
  public final void initShaderHandles() {
    super.initShaderHandles();
    timeLocation = GLES20.glGetUniformLocation(programHandle, "iTime");
  }

  @Override
  public final void passShaderValues() {
    super.passShaderValues();
    GLES20.glUniform1f(timeLocation, time);
  }

  @Override
  public final void setTimeStamp(long timeStamp) {
    super.setTimeStamp(timeStamp);
    // Divides by 1100, so a timeStamp of 1540 gives time 1.4; mod(1.4, 0.8) is 0.6 and the shader
    // scale is 0.9.
    float time = timeStamp / (1000f + 100f);
    this.time = time;
  }
}
