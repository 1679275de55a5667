/*
 * Declares one push operation, annotated with tracking metadata for a content push action.
 */
package action;

import track.annotation.TrackStatusEvent;

public interface ContentPushAction {
    @TrackStatusEvent(action = "content.push", requireId = "16604", page = "yo.ohter")
    void push();
}
