/*
 * Adds animated grain and scan lines to each frame with a fragment shader. The three float fields
 * set the count, lines and noise uniforms. Their locations are looked up in initShaderHandles and
 * their values are uploaded in passShaderValues, so a change to a field takes effect on the next
 * upload.
 */
package app.effect;

import android.opengl.GLES20;

public final class FilmNoiseFilter extends ShaderFilter
{
    /**
     * glGetUniformLocation gives -1 for a name that is not an active uniform, and glUniform1f
     * silently ignores location -1.
     */
    public int countHandle, linesHandle, noiseHandle;
    public float countValue;
    public float linesValue;
    public float noiseValue;

    /**
     * A shader to create film type noise, scan and count lines.
     */
    @Override
    public final String getFragmentShader()
    {
        // The output is the input plus two terms. The noise term is rgb times rand times
        // noiseAmount, with rand seeded by uv plus a quarter of iTime. The line term is rgb times
        // (sin, cos, sin) of uv.y times height times 1.8 times count, scaled by linesAmount. For a
        // height of 1080 and a count of 1, the wave factor is 1944, so one sine cycle spans about
        // 3.5 pixels.
        return "precision highp float;\n" +
                " varying highp vec2 textureCoordinate;\n" +
                " uniform sampler2D inputImageTexture0;\n" +
                " uniform highp float count;\n" +
                " uniform highp float linesAmount;\n" +
                " uniform highp float noiseAmount;\n" +
                " uniform highp float iTime;\n" +
                " uniform highp vec2 iResolution;\n" +
                " const float PI = 3.14159265359;\n" +
                " float rand( const in vec2 uv ) {\n" +
                "     float a = 12.9898;\n" +
                "     float b = 78.233;\n" +
                "     float c = 43758.5453;\n" +
                "     float dt = dot( uv.xy, vec2( a,b ) );\n" +
                "     float sn = mod( dt, PI );\n" +
                "     return fract(sin(sn) * c);\n" +
                " }\n" +
                " void main(){\n" +
                "     float height = iResolution.y;\n" +
                "     float time = iTime * 0.25;\n" +
                "     highp vec2 uv = textureCoordinate;\n" +
                "     highp vec4 cTextureScreen = texture2D(inputImageTexture0, uv );\n" +
                "     float dx = rand( uv + time );\n" +
                "     highp vec3 cResult = cTextureScreen.rgb * dx * noiseAmount;\n" +
                "     float lineAmount = height * 1.8 * count;\n" +
                "     highp vec2 sc = vec2( sin( uv.y * lineAmount), cos( uv.y * lineAmount) );\n" +
                "     cResult += cTextureScreen.rgb * vec3( sc.x, sc.y, sc.x ) * linesAmount;\n" +
                "     cResult = cTextureScreen.rgb + ( cResult );\n" +
                "     gl_FragColor = vec4( cResult, cTextureScreen.a );\n" +
                " }";
    }


    @Override
    public final void initShaderHandles()
    {
        super.initShaderHandles();
        countHandle = GLES20.glGetUniformLocation(programHandle, "count");
        linesHandle = GLES20.glGetUniformLocation(programHandle, "linesAmount");
        noiseHandle = GLES20.glGetUniformLocation(programHandle, "noiseAmount");
    }

    @Override
    public final void passShaderValues()
    {
        super.passShaderValues();
        GLES20.glUniform1f(countHandle, countValue);
        GLES20.glUniform1f(linesHandle, linesValue);
        GLES20.glUniform1f(noiseHandle, noiseValue);
    }
}
