// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the guide page's UI configuration, sent by the service at init. Nothing in the
// app reads its fields; FaceConfigUtils keeps one as the current configuration.
package com.veldavan.face.config;

public class GuideConfig {
}
