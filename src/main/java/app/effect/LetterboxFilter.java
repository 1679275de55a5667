/*
 * Draws three soft-edged panels on a transparent black background, each showing the middle band of
 * the frame. All the work is in the fragment shader; the other overrides only defer to the base.
 */
package app.effect;

public final class LetterboxFilter extends ShaderFilter
{
    /**
     * A fragment shader that shows the middle band of the frame in three stacked panels
     * on a black background
     */
    @Override
    public final String getFragmentShader()
    {
        // a is 1 when height is at least width; otherwise uv is swapped so the panels run along x.
        // Each panel spans 0.15–0.85 across, with 0.01 edge ramps. Panel 0 (0.06–0.34) shifts up
        // by 0.30 and panel 2 (0.66–0.94) shifts down by 0.30, so uv.y 0.2 in panel 0 samples 0.5.
        // Outside the panels the mix weight is 0 and the pixel stays vec4(0).
        return "precision highp float;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " uniform highp float iTime;\n" +
                " uniform highp vec2 iResolution;\n" +
                " float insideBox(vec2 v, vec2 bottomLeft, vec2 topRight, vec2 smoothv) {\n" +
                "     vec2 s = smoothstep(bottomLeft - smoothv * 0.5, bottomLeft + smoothv * 0.5, v) - smoothstep(topRight - smoothv * 0.5, topRight + smoothv * 0.5, v);\n" +
                "     return s.x * s.y;\n" +
                " }\n" +
                " void main() {\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     float a = step(iResolution.x, iResolution.y); uv = mix(vec2(uv.y, uv.x), uv, a);\n" +
                "     float inside0 = insideBox(uv, vec2(0.15, 0.06), vec2(0.85, 0.34), vec2(0.01));\n" +
                "     float inside1 = insideBox(uv, vec2(0.15, 0.36), vec2(0.85, 0.64), vec2(0.01));\n" +
                "     float inside2 = insideBox(uv, vec2(0.15, 0.66), vec2(0.85, 0.94), vec2(0.01));\n" +
                "     uv.y += inside0 * (0.36 - 0.06) + inside2 * (0.36 - 0.66);\n" +
                "     uv = mix(vec2(uv.y, uv.x), uv, a);\n" +
                "     highp vec4 color = vec4(0.0);\n" +
                "     color = mix(color, texture2D(inputImageTexture0,fract(uv)), inside0 + inside1 + inside2);\n" +
                "     gl_FragColor = color;\n" +
                " }";
    }

    @Override
    public final void initShaderHandles()
    {
        super.initShaderHandles();
    }

    @Override
    public final void setRenderSize(int textureSizeWidth, int textureSizeHeight)
    {
        super.setRenderSize(textureSizeWidth, textureSizeHeight);
    }

    @Override
    public final void passShaderValues()
    {
        super.passShaderValues();
    }
}
