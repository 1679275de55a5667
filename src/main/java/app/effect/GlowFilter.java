/*
 * Adds a glow by sampling a square around each pixel. ShaderFilter sends iResolution, which sets
 * the one-pixel step, and this class then sends radius, threshold and intensity.
 */
package app.effect;

import android.opengl.GLES20;

/**
 * Makes bright parts glow: the light of the pixels brighter than threshold within radius pixels
 * is averaged and added back, scaled by intensity.
 */
public final class GlowFilter extends ShaderFilter
{
    /**
     * In pixels; 0 samples only the pixel itself.
     */
    public int radius = 1;
    public float threshold = 0.5f;
    public float intensity = 0.5f;
    public int radiusHandle, thresholdHandle, intensityHandle;

    @Override
    public final String getFragmentShader()
    {
        // The loop bounds are constants, so radius only skips taps: radius 1 samples 3 by 3 = 9
        // pixels. stepSize is one pixel in texture units, and max keeps a zero size from dividing
        // by zero. Dark taps still add to count, so with 3 white taps out of 9 and intensity 0.5,
        // 0.5 * 3 / 9 ≈ 0.17 is added to each channel. A negative radius leaves count at 0, and
        // max(count, 1.0) then adds nothing.
        return "varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " uniform highp vec2 iResolution;\n" +
                " uniform highp float radius;\n" +
                " uniform highp float threshold;\n" +
                " uniform highp float intensity;\n" +
                " const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                " void main() {\n" +
                "     lowp vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "     highp vec2 stepSize = 1.0 / max(iResolution, vec2(1.0));\n" +
                "     highp vec3 glow = vec3(0.0);\n" +
                "     highp float count = 0.0;\n" +
                "     for (int x = -8; x <= 8; x++) {\n" +
                "         for (int y = -8; y <= 8; y++) {\n" +
                "             if (abs(float(x)) > radius || abs(float(y)) > radius) continue;\n" +
                "             highp vec3 c = texture2D(inputImageTexture0, textureCoordinate + vec2(float(x), float(y)) * stepSize).rgb;\n" +
                "             glow += c * step(threshold, dot(c, W));\n" +
                "             count += 1.0;\n" +
                "         }\n" +
                "     }\n" +
                "     gl_FragColor = vec4(clamp(color.rgb + intensity * glow / max(count, 1.0), 0.0, 1.0), color.a);\n" +
                " }\n";
    }

    @Override
    public void initShaderHandles()
    {
        super.initShaderHandles();
        radiusHandle = GLES20.glGetUniformLocation(programHandle, "radius");
        thresholdHandle = GLES20.glGetUniformLocation(programHandle, "threshold");
        intensityHandle = GLES20.glGetUniformLocation(programHandle, "intensity");
    }

    @Override
    public void passShaderValues()
    {
        super.passShaderValues();
        // the shader samples at most 8 pixels away
        GLES20.glUniform1f(radiusHandle, (float) Math.min(radius, 8));
        GLES20.glUniform1f(thresholdHandle, threshold);
        GLES20.glUniform1f(intensityHandle, intensity);
    }
}
