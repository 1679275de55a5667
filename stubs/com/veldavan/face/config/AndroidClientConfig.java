// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the face flow of a verification protocol, as the service sends it.
package com.veldavan.face.config;

public class AndroidClientConfig {
    public Coll coll;
    public NavigatePage navi;
    public VoiceConfig androidVoiceConfig;

    public Coll getColl() {
        return coll;
    }

    public NavigatePage getNavi() {
        return navi;
    }

    public VoiceConfig getAndroidVoiceConfig() {
        return androidVoiceConfig;
    }
}
