/*
 * Callback that reports the result of a capture as an int type code.
 */
package com.galravan.photonim.imbase.chat.media.media_cosmos;

/**
 * 拍摄结果回调
 */
public interface ITakePhotoCallBack {
    void onTakePhotoResult(int type);
}
