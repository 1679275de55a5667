// Stand-in for the filter base class of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds). It keeps render size, time stamp
// and shader source (targets are kept by GLTextureOutputRenderer) so the effects can be built and
// chained; it does not draw.
package project.android.imageprocessing.filter;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public class BasicFilter extends GLTextureOutputRenderer {
    public int programHandle;
    public int width;
    public int height;
    public long timeStamp;

    public String getFragmentShader() {
        return "precision mediump float;\n"
                + "uniform sampler2D inputImageTexture0;\n"
                + "varying vec2 textureCoordinate;\n"
                + "void main(){\n"
                + "   gl_FragColor = texture2D(inputImageTexture0,textureCoordinate);\n"
                + "}\n";
    }

    public void initShaderHandles() {
    }

    public void passShaderValues() {
    }

    public void setRenderSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setTimeStamp(long timeMs) {
        timeStamp = timeMs;
    }
}
