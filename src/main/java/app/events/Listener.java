/*
 * Callback contract: an implementer receives a FrameInfo through its single handle method.
 */
package app.events;

import app.effects.FrameInfo;

public interface Listener {
    void handle(FrameInfo frameInfo);
}
