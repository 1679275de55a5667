// Stand-in for the texture input side of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): what an output renderer hands each
// new texture to.
package project.android.imageprocessing.output;

import project.android.imageprocessing.input.a_2;

public interface GLTextureInputRenderer {
    void newTextureReady(int textureId, a_2 source, boolean newData);
}
