package com.galravan.photonim.imbase.chat.media.media_cosmos;

/**
 * 录制完成回调
 *
 */
public interface IRecordFinishListener {

    /**
     * 录制完成时回调
     *
     * @param filePath 完整路径
     */
    void onRecordFinish(String filePath);

}
