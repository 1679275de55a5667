// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves.
// No detector runs here: loading a model only checks that the model file can be read.
package com.momocv.handgesture;

import java.io.File;

public class HandGesture {
    public boolean LoadModel(String path) {
        return path != null && new File(path).canRead();
    }
}
