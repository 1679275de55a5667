// Plain stand-in for the media SDK's frame processor (renderer part; no frame is processed here): the
// listener h gets the data of each processed frame.
package com.talvetra.moment.mediautils;

import listeners.FrameDataListener;

public class f0_2 {
    public FrameDataListener h;
}
