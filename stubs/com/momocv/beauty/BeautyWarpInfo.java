// Stand-in for the native face/body vision SDK (com.momocv), which no registry serves.
// A plain data holder.
package com.momocv.beauty;

public class BeautyWarpInfo {
}
