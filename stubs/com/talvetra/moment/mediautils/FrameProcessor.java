// Plain stand-in for the media SDK's frame processor (renderer part; no frame is processed here): the
// listener frameDataListener gets the data of each processed frame.
package com.talvetra.moment.mediautils;

import listeners.FrameDataListener;

public class FrameProcessor {
    public FrameDataListener frameDataListener;
}
