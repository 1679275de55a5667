/*
 * Has no uniforms of its own, so it keeps ShaderFilter's lookups; iTime and iResolution are absent
 * from its shader, and GL ignores values set at location -1.
 */
package app.effect;

/**
 * Turns the frame to grey by its luminance, keeping alpha.
 */
public final class GrayscaleFilter extends ShaderFilter
{
    @Override
    public final String getFragmentShader()
    {
        // The weights sum to 1, so white stays white; pure green becomes 0.7154.
        return "varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                " void main() {\n" +
                "     highp vec4 color = texture2D(inputImageTexture0, textureCoordinate);\n" +
                "     highp float luminance = dot(color.rgb, W);\n" +
                "     gl_FragColor = vec4(vec3(luminance), color.a);\n" +
                " }\n";
    }
}
