// Stand-in for the multi-input filter of the image-processing library project.android.imageprocessing
// (a GL renderer that neither the project nor a registry holds): it takes numOfInputs textures, each
// registered source feeding one input slot; a frame is drawn once every slot has its texture for it.
// It issues no GL calls.
package project.android.imageprocessing.filter;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.input.a_2;

public class MultiInputFilter extends BasicFilter {
    public final int numOfInputs;
    public final List<a_2> filterLocations = new ArrayList<>();
    public final List<a_2> texturesReceived = new ArrayList<>();
    public final int[] textures;

    public MultiInputFilter(int numOfInputs) {
        this.numOfInputs = numOfInputs;
        this.textures = new int[numOfInputs];
    }

    public void registerFilterLocation(a_2 source) {
        registerFilterLocation(source, filterLocations.size());
    }

    public void registerFilterLocation(a_2 source, int location) {
        filterLocations.remove(source);
        filterLocations.add(Math.min(location, filterLocations.size()), source);
    }

    public void clearRegisteredFilterLocations() {
        filterLocations.clear();
        texturesReceived.clear();
    }

    /** Parameters changed: the next frame is drawn again. */
    public void refresh() {
        markAsDirty();
    }

    @Override
    public synchronized void newTextureReady(int textureId, a_2 source, boolean newData) {
        int location = filterLocations.indexOf(source);
        if (location < 0 || location >= numOfInputs) {
            source.unlockRenderBuffer();
            return;
        }
        if (!texturesReceived.contains(source)) {
            texturesReceived.add(source);
        }
        textures[location] = textureId;
        if (newData) {
            markAsDirty();
        }
        if (location == 0) {
            setWidth(source.getWidth());
            setHeight(source.getHeight());
        }
        if (texturesReceived.size() == numOfInputs) {
            texture_in = textures[0];
            onDrawFrame();
            texturesReceived.clear();
        }
        source.unlockRenderBuffer();
    }
}
