/*
 * Accepts or rejects every frame by the enabled flag alone, ignoring the frame, so it rejects
 * everything until enabled.
 */
package filter2;

import app.effects.FrameInfo;

/**
 * 由开关决定是否放行的过滤器。
 */
public final class FlagFilter implements EventFilter {
    public boolean enabled = false;

    @Override
    public final boolean accept(FrameInfo info) {
        return enabled;
    }
}
