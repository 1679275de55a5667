// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the collection part of a protocol configuration.
package com.veldavan.face.config;

public class Coll {
    /** Version of the language files that this flow asks for; empty when the service names none. */
    public String multiLangVer;
    /** Whether the service asks for the verification video to be recorded. */
    public boolean doVideoCapture;

    public boolean isDoVideoCapture() {
        return doVideoCapture;
    }
}
