/*
 * Decides for each frame whether its FrameInfo passes, returning true to accept.
 */
package filter2;

import app.effects.FrameInfo;

public interface EventFilter {
    boolean accept(FrameInfo info);
}
