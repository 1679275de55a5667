// Plain stand-in for the game engine's event dispatcher interface (the engine is not in the project): the
// detection results handed to the engine thread.
package com.dorviria.xeengine.event;

import com.dorviria.xeengine.cv.bean.CVSegmentInfo;
import com.dorviria.xeengine.cv.bean.XETTHeartInfo;

public interface IXEventDispatcher {
    void dispatchSegmentInfo(CVSegmentInfo info);

    void dispatchTTHeartInfo(XETTHeartInfo info);
}
