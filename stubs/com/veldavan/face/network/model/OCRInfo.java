// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): what the service read from an identity document.
package com.veldavan.face.network.model;

public class OCRInfo {
    public String name;
    public String num;
    public String certName;
    public String certNo;
}
