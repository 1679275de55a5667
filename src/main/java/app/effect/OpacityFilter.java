/*
 * Fades the frame through one float uniform, sent on each passShaderValues after ShaderFilter's
 * own values.
 */
package app.effect;

import android.opengl.GLES20;

/**
 * Scales the frame's alpha by opacity (0 clear, 1 unchanged).
 */
public final class OpacityFilter extends ShaderFilter
{
    public float opacity = 1.0f;
    public int opacityHandle;

    @Override
    public final String getFragmentShader()
    {
        // Only alpha is scaled and r, g, b pass as they are: a pixel with alpha 1 and opacity 0.25
        // comes out with alpha 0.25 and the same colour.
        return "varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " uniform lowp float opacity;\n" +
                " void main() {\n" +
                "     lowp vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "     gl_FragColor = vec4(color.rgb, color.a * opacity);\n" +
                " }\n";
    }

    @Override
    public void initShaderHandles()
    {
        super.initShaderHandles();
        opacityHandle = GLES20.glGetUniformLocation(programHandle, "opacity");
    }

    @Override
    public void passShaderValues()
    {
        super.passShaderValues();
        GLES20.glUniform1f(opacityHandle, opacity);
    }
}
