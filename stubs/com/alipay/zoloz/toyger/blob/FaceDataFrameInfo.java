// Stand-in for the face-verification SDK's frame info holder (com.alipay.zoloz.toyger.blob, an
// outside service that no registry serves): the last result tag that the app stores in it.
package com.alipay.zoloz.toyger.blob;

public final class FaceDataFrameInfo {
    public static volatile String info_cache;

    private FaceDataFrameInfo() {
    }
}
