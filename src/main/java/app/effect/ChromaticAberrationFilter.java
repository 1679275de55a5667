/*
 * Produces a periodic RGB-split glitch with a fragment shader. For the first 0.2 s of every 0.7 s
 * cycle of iTime, it zooms slightly toward the center and samples red and green at opposite
 * horizontal offsets. For the rest of the cycle it outputs the input unchanged.
 */
package app.effect;

/**
 * This class creates a chromatic abberation effect to a frame
 */
public final class ChromaticAberrationFilter extends ShaderFilter
{
    @Override
    public final String getFragmentShader()
    {
        // Worked numbers: the zoom moves uv 10% toward 0.5, so uv.x 0 becomes 0.05 and uv.x 1
        // becomes 0.95. At t = 0.1, red samples 0.015 to the right and green 0.015 to the left,
        // and this grows to 0.03 just before t reaches 0.2. Blue stays put, and alpha is the mean
        // of the three samples.
        return "varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " uniform highp float iTime;\n" +
                " \n" +
                " highp float rand(highp vec2 co) {\n" +
                "     return fract(sin(dot(co.xy ,vec2(12.9898,78.233)*3.141)) * 43758.5453);\n" +
                " }\n" +
                " void main() {\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp float t = mod(iTime,0.7);\n" +
                "     if (t < 0.2) {\n" +
                "         uv.x += (0.5-uv.x)*0.1;\n" +
                "         uv.y += (0.5-uv.y)*0.1;\n" +
                "         highp vec2 uv_r = uv;\n" +
                "         highp vec2 uv_g = uv;\n" +
                "         highp vec2 uv_b = uv;\n" +
                "         uv_r.x += t * 5.0 * 0.03;\n" +
                "         uv_g.x -= t * 5.0 * 0.03;\n" +
                "         highp vec4 colorR = texture2D(inputImageTexture0, uv_r);\n" +
                "         highp vec4 colorG = texture2D(inputImageTexture0, uv_g);\n" +
                "         highp vec4 colorB = texture2D(inputImageTexture0, uv_b);\n" +
                "         gl_FragColor.r = colorR.r;\n" +
                "         gl_FragColor.g = colorG.g;\n" +
                "         gl_FragColor.b = colorB.b;\n" +
                "         gl_FragColor.a = (colorR.a + colorG.a + colorB.a) / 3.0;\n" +
                "     } else {\n" +
                "         gl_FragColor = texture2D(inputImageTexture0,uv);\n" +
                "     }\n" +
                " }\n";
    }

}
