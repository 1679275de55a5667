// Plain stand-in for the game engine's face segmentation result (the engine is not in the project).
package com.dorviria.xeengine.cv.bean;

public class XEFaceSegmentInfo {
}
