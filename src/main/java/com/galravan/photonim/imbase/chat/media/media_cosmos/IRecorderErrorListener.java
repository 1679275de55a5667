package com.galravan.photonim.imbase.chat.media.media_cosmos;

/**
 * 录制错误回调
 *
 */
public interface IRecorderErrorListener {

    /**
     * 发生错误时回调
     *
     * @param message 错误信息
     */
    void onError(String message);

}
