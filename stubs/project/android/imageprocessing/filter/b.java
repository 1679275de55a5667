// Stand-in for the filter base class (BasicFilter) of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds). It keeps render size, time stamp, input
// texture and shader source so the effects can be built and chained; it does not draw.
package project.android.imageprocessing.filter;

import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.input.a_2;
import project.android.imageprocessing.output.GLTextureInputRenderer;

public class b extends GLTextureOutputRenderer implements GLTextureInputRenderer {
    public long timeStamp;
    public int texture_in;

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

    /** (Re)initialises the filter on a GL context: its shader handles, then a fresh frame. */
    public void initWithGLContext() {
        initShaderHandles();
        markAsDirty();
    }

    public void setRenderSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void setTimeStamp(long timeMs) {
        timeStamp = timeMs;
    }

    @Override
    public void newTextureReady(int textureId, a_2 source, boolean newData) {
        if (newData) {
            markAsDirty();
        }
        texture_in = textureId;
        setWidth(source.getWidth());
        setHeight(source.getHeight());
        onDrawFrame();
        source.unlockRenderBuffer();
    }
}
