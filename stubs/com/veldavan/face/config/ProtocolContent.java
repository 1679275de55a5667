// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the flows of one verification protocol, walked in order (face, document, ...).
package com.veldavan.face.config;

import java.util.ArrayList;
import java.util.List;

public class ProtocolContent {
    public AndroidDocConfig docConfig;
    /** The flows in order: each an AndroidClientConfig or an AndroidDocConfig, with its name. */
    public final List<Object> flows = new ArrayList<>();
    public final List<String> flowNames = new ArrayList<>();
    /** Index of the flow running now; -1 before the first. */
    public int current = -1;

    public String getCurrentProtocolName() {
        return current >= 0 && current < flowNames.size() ? flowNames.get(current) : null;
    }

    public boolean hasNextProtocol() {
        return current + 1 < flows.size();
    }

    /** Moves on to the next flow and returns it; null when there is none. */
    public Object getNextProtocol() {
        if (!hasNextProtocol()) {
            return null;
        }
        current++;
        return flows.get(current);
    }
}
