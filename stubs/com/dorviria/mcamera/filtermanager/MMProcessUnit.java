// Stand-in for one processing step of a preset filter of the camera SDK's filter manager
// (com.dorviria.mcamera, which neither the project nor a registry holds): its first texture and
// whether it is a decoration rather than a colour lookup.
package com.dorviria.mcamera.filtermanager;

public class MMProcessUnit {
    public String texturePath1;
    public boolean decoration;

    public String getTexturePath1() {
        return texturePath1;
    }

    public boolean isDecoration() {
        return decoration;
    }
}
