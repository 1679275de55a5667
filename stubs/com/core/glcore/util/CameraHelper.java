// Stand-in for the glcore SDK's camera size helper (neither the project nor a registry holds it):
// picks, from the sizes a camera offers, the one that best fits a wanted size and aspect ratio.
package com.core.glcore.util;

import java.util.List;

import app.geometry.Size2;

public class CameraHelper {

    /**
     * Sizes are compared long side to long side. Of the sizes whose ratio (long / short) lies
     * within 0.05 of ratio, the smallest that covers wanted is chosen, else the largest of them;
     * when no size has the ratio, the one nearest wanted in area. A rotation of 90 or 270 turns the
     * result. An empty list (the camera's sizes are not known) keeps wanted; null gives null.
     */
    public static Size2 seletecMatchSize(List<Size2> sizes, Size2 wanted, int rotation, float ratio) {
        if (sizes == null || wanted == null) {
            return null;
        }
        if (sizes.isEmpty()) {
            return wanted;
        }
        int wantLong = Math.max(wanted.width, wanted.height);
        int wantShort = Math.min(wanted.width, wanted.height);
        Size2 covering = null;
        Size2 largest = null;
        Size2 nearest = null;
        long wantArea = (long) wantLong * wantShort;
        for (Size2 size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            long area = (long) longSide * shortSide;
            if (nearest == null || Math.abs(area - wantArea) < Math.abs((long) nearest.width * nearest.height - wantArea)) {
                nearest = size;
            }
            if (shortSide == 0 || Math.abs((float) longSide / shortSide - ratio) > 0.05f) {
                continue;
            }
            if (largest == null || area > (long) largest.width * largest.height) {
                largest = size;
            }
            if (longSide >= wantLong && shortSide >= wantShort
                    && (covering == null || area < (long) covering.width * covering.height)) {
                covering = size;
            }
        }
        Size2 match = covering != null ? covering : largest != null ? largest : nearest;
        if (rotation == 90 || rotation == 270) {
            return new Size2(match.height, match.width);
        }
        return new Size2(match.width, match.height);
    }
}
