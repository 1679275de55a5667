// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the document (OCR) flow of a verification protocol.
package com.veldavan.face.config;

public class AndroidDocConfig {
    public Coll coll;

    public Coll getColl() {
        return coll;
    }
}
