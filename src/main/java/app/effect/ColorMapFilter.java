/*
 * Maps each pixel's luminance onto a two-colour gradient. initShaderHandles looks up the two
 * colour uniforms once, and passShaderValues sends the current arrays, so a change to lowColor or
 * highColor shows the next time values are passed.
 */
package app.effect;

import android.opengl.GLES20;

/**
 * Recolours the frame by its luminance: dark parts take lowColor, bright parts highColor, and
 * the tones between a mix of the two (colours as r, g, b from 0 to 1).
 */
public final class ColorMapFilter extends ShaderFilter
{
    /**
     * Each array must hold at least three floats, since glUniform3fv reads three from index 0.
     */
    public float[] lowColor = new float[] { 0f, 0f, 0f };
    public float[] highColor = new float[] { 1f, 1f, 1f };
    public int lowColorHandle, highColorHandle;

    @Override
    public final String getFragmentShader()
    {
        // The weights sum to 1, so white maps exactly to highColor; pure red has luminance 0.2125
        // and lands 0.2125 of the way from lowColor to highColor.
        return "varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " uniform lowp vec3 lowColor;\n" +
                " uniform lowp vec3 highColor;\n" +
                " const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                " void main() {\n" +
                "     lowp vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "     highp float luminance = dot(color.rgb, W);\n" +
                "     gl_FragColor = vec4(mix(lowColor, highColor, luminance), color.a);\n" +
                " }\n";
    }

    @Override
    public void initShaderHandles()
    {
        super.initShaderHandles();
        lowColorHandle = GLES20.glGetUniformLocation(programHandle, "lowColor");
        highColorHandle = GLES20.glGetUniformLocation(programHandle, "highColor");
    }

    @Override
    public void passShaderValues()
    {
        super.passShaderValues();
        GLES20.glUniform3fv(lowColorHandle, 1, lowColor, 0);
        GLES20.glUniform3fv(highColorHandle, 1, highColor, 0);
    }
}
