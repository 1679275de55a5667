// Plain stand-in for the media SDK's background music player of a video edit (no registry serves the
// SDK): j is the volume it plays the music at (0 to 1).
package com.talvetra.moment.mediautils;

public class q_2 {
    public volatile float j = 1.0f;
}
