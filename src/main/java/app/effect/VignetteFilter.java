package app.effect;

import android.opengl.GLES20;

/**
 * Darkens the frame towards its edges: pixels within range of the centre (in frame widths) keep
 * their colour, farther ones fade to black over the next half frame. centerOffset moves the centre
 * along both axes.
 */
public final class VignetteFilter extends ShaderFilter
{
    public float range = 0.5f;
    public float centerOffset = 0.0f;
    public int rangeHandle, centerHandle;

    @Override
    public final String getFragmentShader()
    {
        return "varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " uniform highp float range;\n" +
                " uniform highp vec2 center;\n" +
                " void main() {\n" +
                "     lowp vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "     highp float d = distance(textureCoordinate, center);\n" +
                "     highp float keep = 1.0 - smoothstep(range, range + 0.5, d);\n" +
                "     gl_FragColor = vec4(color.rgb * keep, color.a);\n" +
                " }\n";
    }

    @Override
    public void initShaderHandles()
    {
        super.initShaderHandles();
        rangeHandle = GLES20.glGetUniformLocation(programHandle, "range");
        centerHandle = GLES20.glGetUniformLocation(programHandle, "center");
    }

    @Override
    public void passShaderValues()
    {
        super.passShaderValues();
        GLES20.glUniform1f(rangeHandle, range);
        GLES20.glUniform2f(centerHandle, 0.5f + centerOffset, 0.5f + centerOffset);
    }
}
