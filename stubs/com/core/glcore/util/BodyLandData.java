// Stand-in for the GL core utilities of the media SDK (com.core.glcore), which no registry serves.
// A plain data holder for body landmarks.
package com.core.glcore.util;

public class BodyLandData {
}
