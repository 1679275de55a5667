// Stand-in for the camera SDK's effect-filter entry of a mask package (com.dorviria.mcamera, which neither the
// project nor a registry holds): a plain data holder filled from the package's params file; the loader sets the
// folder its images are read from.
package com.dorviria.mcamera.mask.bean;

public class EffectFilterItem {
    private String imageFolderPath;

    public void setImageFolderPath(String imageFolderPath) {
        this.imageFolderPath = imageFolderPath;
    }
}
