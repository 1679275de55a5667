/*
 * Glitches the frame in bands that change with the frame time ShaderFilter passes as iTime;
 * passShaderValues adds only the offset uniform.
 */
package app.effect;

import android.opengl.GLES20;

/**
 * Shifts random horizontal blocks of the frame sideways by up to offsetAmount pixels; at 0 the
 * frame passes through unchanged.
 */
public final class NoiseBlockFilter extends ShaderFilter
{
    public int offsetHandle;
    /**
     * Left unset it is 0, so no band moves.
     */
    public float offsetAmount;

    @Override
    public final String getFragmentShader()
    {
        // The frame is cut into 16 horizontal bands, and each band gets a new pseudo-random value
        // every tenth of a second. Only values above 0.6 shift, by (noise - 0.8) * 5 * offset
        // pixels, which lies between -offset and +offset; noise 0.9 with offset 10 gives 5 pixels,
        // divided by the width to become texture units.
        return "varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " uniform highp float iTime;\n" +
                " uniform highp vec2 iResolution;\n" +
                " uniform highp float offset;\n" +
                " \n" +
                " highp float rand(highp vec2 co) {\n" +
                "     return fract(sin(dot(co.xy ,vec2(12.9898,78.233))) * 43758.5453);\n" +
                " }\n" +
                " void main() {\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp float block = floor(uv.y * 16.0);\n" +
                "     highp float noise = rand(vec2(block, floor(iTime * 10.0)));\n" +
                "     if (noise > 0.6 && iResolution.x > 0.0) {\n" +
                "         uv.x += (noise - 0.8) * 5.0 * offset / iResolution.x;\n" +
                "     }\n" +
                "     gl_FragColor = texture2D(inputImageTexture0, uv);\n" +
                " }\n";
    }

    @Override
    public final void initShaderHandles()
    {
        super.initShaderHandles();
        offsetHandle = GLES20.glGetUniformLocation(programHandle, "offset");
    }

    @Override
    public final void passShaderValues()
    {
        super.passShaderValues();
        GLES20.glUniform1f(offsetHandle, offsetAmount);
    }
}
