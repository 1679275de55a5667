// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): a verification protocol as the service's init answer gives it.
package com.veldavan.face.config;

public class Protocol {
    public ProtocolContent protocolContent;
}
