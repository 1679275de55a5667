// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: a plain data holder with the fields the app reads and writes.
package com.momocv;

public class BaseParams {
    public int[] crop_rect;
}
