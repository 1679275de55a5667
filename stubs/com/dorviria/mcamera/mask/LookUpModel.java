// Stand-in for the camera SDK's lookup-filter entry of a mask package (com.dorviria.mcamera, which neither the
// project nor a registry holds): a plain data holder filled from the package's params file; the loader sets the
// path of its lookup image.
package com.dorviria.mcamera.mask;

public class LookUpModel {
    private String folder;
    private String lookupPath;
    private int triggerType;
    private int hiddenTriggerType;

    public String getFolder() {
        return folder;
    }

    public void setLookupPath(String lookupPath) {
        this.lookupPath = lookupPath;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public int getHiddenTriggerType() {
        return hiddenTriggerType;
    }
}
