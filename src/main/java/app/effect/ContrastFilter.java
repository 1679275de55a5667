/*
 * Applies a contrast factor per channel; passShaderValues sends the three factors together as one
 * vec3 uniform, after ShaderFilter's own values.
 */
package app.effect;

import android.opengl.GLES20;

/**
 * Stretches each channel away from mid grey by its own factor (1 unchanged, above 1 more
 * contrast, below 1 less).
 */
public final class ContrastFilter extends ShaderFilter
{
    public float redContrast = 1.0f;
    public float greenContrast = 1.0f;
    public float blueContrast = 1.0f;
    public int contrastHandle;

    @Override
    public final String getFragmentShader()
    {
        // A channel of 0.8 with factor 2 gives (0.8 - 0.5) * 2 + 0.5 = 1.1, clamped to 1.0; factor
        // 0 gives a flat 0.5, and a negative factor mirrors the channel around grey.
        return "varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " uniform lowp vec3 contrast;\n" +
                " void main() {\n" +
                "     lowp vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "     gl_FragColor = vec4(clamp((color.rgb - vec3(0.5)) * contrast + vec3(0.5), 0.0, 1.0), color.a);\n" +
                " }\n";
    }

    @Override
    public void initShaderHandles()
    {
        super.initShaderHandles();
        contrastHandle = GLES20.glGetUniformLocation(programHandle, "contrast");
    }

    @Override
    public void passShaderValues()
    {
        super.passShaderValues();
        GLES20.glUniform3f(contrastHandle, redContrast, greenContrast, blueContrast);
    }
}
