// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: a plain data holder with the fields the app reads and writes.
package com.momocv;

public class BaseParams {
    public int[] crop_rect;
    public boolean fliped_show_;
    public int rotate_degree_;
    public int restore_degree_;
}
