// Plain stand-in for the media SDK's camera input (device part; no camera runs here): it reads its
// frames from the camera source cameraSource.
package com.talvetra.moment.mediautils;

import camera.CameraSource;

public class CameraInput {
    public CameraSource cameraSource;

    public CameraInput(CameraSource source) {
        this.cameraSource = source;
    }
}
