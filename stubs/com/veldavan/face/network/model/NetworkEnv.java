// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): where its gateway calls go and with which app key.
package com.veldavan.face.network.model;

public class NetworkEnv {
    public String safHost;
    public String appKey;
    public String appSecret;
}
