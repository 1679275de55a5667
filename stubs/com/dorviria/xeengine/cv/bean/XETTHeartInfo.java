// Plain stand-in for the game engine's heart-gesture detection result (the engine is not in the project).
package com.dorviria.xeengine.cv.bean;

public class XETTHeartInfo {
}
