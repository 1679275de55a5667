// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the voice prompt configuration of the face screen.
package com.veldavan.face.config;

public class VoiceConfig {
}
