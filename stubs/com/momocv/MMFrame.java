// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves: a plain data holder with the fields the app reads and writes.
package com.momocv;

public class MMFrame {
    public byte[] data_ptr_;
    public int width_;
    public int height_;
    public int format_;
    public int data_len_;
    public int step_;
}
