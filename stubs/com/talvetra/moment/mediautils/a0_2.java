// Plain stand-in for the media SDK's camera input (device part; no camera runs here): it reads its
// frames from the camera source W.
package com.talvetra.moment.mediautils;

import camera.CameraSource;

public class a0_2 {
    public CameraSource W;

    public a0_2(CameraSource source) {
        this.W = source;
    }
}
