// Stand-in for the filter base class of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds). It keeps the filter graph (targets,
// render size, shader source) so the effects can be built and chained; it does not draw.
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;

public class BasicFilter {
    public int programHandle;
    public int width;
    public int height;
    public long timeStamp;
    public final List<BasicFilter> targets = new ArrayList<>();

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

    public void addTarget(BasicFilter target) {
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }
}
