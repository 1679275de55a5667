package com.galravan.photonim.imbase.chat.media.media_cosmos;

import android.widget.ImageView;

/**
 * 视频播放接口
 *
 */
public interface IPlayer {

    /**
     * 视频播放
     *
     * @param url 视频地址
     */
    void playVideo(String url);

    /**
     * 视频停止播放(释放资源)
     */
    void releaseVideo();

    /**
     * 视频暂停
     */
    void pause();

    /**
     * 跳转到对应的毫秒数继续播放
     *
     * @param msec 毫秒数
     */
    void seekTo(long msec);

    /**
     * 返回视频时长(毫秒)
     */
    long getDuration();

    /**
     * 返回当前播放的进度(毫秒)
     */
    long getCurrentPosition();

    /**
     * 视频继续播放
     */
    void resume();

    /**
     * 返回当前是否正在播放
     */
    boolean isPlaying();

    /**
     * 返回封面图
     */
    ImageView getCoverView();


}
