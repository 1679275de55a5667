// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): how important a recorded event is.
package com.veldavan.face.log;

public enum RecordLevel {
    LOG_DEBUG,
    LOG_INFO,
    LOG_ERROR
}
