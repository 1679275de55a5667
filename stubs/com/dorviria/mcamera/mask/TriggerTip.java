// Stand-in for the camera SDK's trigger tip (com.dorviria.mcamera, which neither the project nor a
// registry holds): the text a mask's params file gives for the moment its trigger fires.
package com.dorviria.mcamera.mask;

public class TriggerTip {
    private String content;

    public String getContent() {
        return content;
    }
}
