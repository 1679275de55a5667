// Plain stand-in for the media SDK's background music player of a video edit (no registry serves the
// SDK): volume is the volume it plays the music at (0 to 1).
package com.talvetra.moment.mediautils;

public class MusicPlayer {
    public volatile float volume = 1.0f;
}
