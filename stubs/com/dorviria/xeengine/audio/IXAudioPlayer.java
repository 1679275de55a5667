// Plain stand-in for the game engine's audio player interface (the engine is not in the project).
package com.dorviria.xeengine.audio;

public interface IXAudioPlayer {
    void release();
}
