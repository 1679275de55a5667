// Plain stand-in for the game engine (the engine is not in the project; no game runs): messages
// posted to the engine thread are kept in order, and it holds the audio player set on it.
package com.dorviria.xeengine.game;

import com.dorviria.xeengine.audio.IXAudioPlayer;

import java.util.ArrayList;
import java.util.List;

public class GameEngine {
    public final List<String> messages = new ArrayList<>();
    public IXAudioPlayer audioPlayer;

    /** Engine-thread task: delivers one message from the host to the game. */
    public static void onMessage(GameEngine engine, String message) {
        engine.messages.add(message);
    }

    /** Engine-thread task: sets the audio player; the one it replaces is released. */
    public static void c(GameEngine engine, IXAudioPlayer player) {
        IXAudioPlayer old = engine.audioPlayer;
        engine.audioPlayer = player;
        if (old != null && old != player) {
            old.release();
        }
    }
}
