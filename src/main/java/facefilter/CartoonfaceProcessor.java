/*
 * Runs the cartoon-face engine on one frame at a time and returns a result object that is reused
 * across calls. processFrame and ReleaseTask both lock the processor, so a release cannot free the
 * engine in the middle of a frame. After a release, processFrame lazily rebuilds the engine and
 * the result. The engine runs only while ready is true, and ReleaseTask resets ready.
 */
package facefilter;

import app.effects.FaceData;
import app.effects.FrameBuffer;
import app.effects.FrameInfo;

import com.core.glcore.util.DetectDelayStopHelper;
import com.momocv.BaseParams;
import com.momocv.MMFrame;
import com.momocv.SingleFaceInfo;
import com.momocv.cartoonface.Cartoonface;
import com.momocv.cartoonface.CartoonfaceInfo;
import com.momocv.cartoonface.CartoonfaceParams;

/**
 * 卡通滤镜引擎封装。
 */
public final class CartoonfaceProcessor {

    /** 引擎实例 */
    public Cartoonface cartoonface;
    /** 处理结果 */
    public CartoonfaceInfo info;
    /** 输入帧 */
    public FrameBuffer frame;
    /** 输入参数 */
    public CartoonfaceParams params;
    /** 为 true 时才把帧交给引擎处理 */
    public volatile boolean ready = false;
    /** 引擎卸载标志 */
    public volatile boolean pendingRelease = true;

    /**
     * 对当前帧做卡通人脸处理并返回结果。
     */
    public synchronized CartoonfaceInfo processFrame(FrameInfo frameInfo) {
        // 取消 753 的延迟释放
        DetectDelayStopHelper.getInstance().cancelRelease(753);
        // 清除卸载标志
        pendingRelease = false;
        // 懒加载构造引擎
        if (cartoonface == null) {
            cartoonface = new Cartoonface();
        }
        // 懒加载构造 Info
        if (this.info == null) {
            this.info = new CartoonfaceInfo();
        }
        // 有人脸：交给引擎并写结果；无人脸：清空结果
        if (frameInfo.getFaceCount() >= 1) {
            // 懒加载构造 Params
            if (this.params == null) {
                this.params = new CartoonfaceParams();
            }
            // 写入翻转与旋转参数
            BaseParams base = this.params;
            // The frame's fields map to engine parameters by position: isValid becomes the flip
            // flag, width the rotate degree and height the restore degree.
            base.fliped_show_ = frameInfo.isValid;
            base.rotate_degree_ = frameInfo.width;
            base.restore_degree_ = frameInfo.height;
            // 注入第一张人脸
            if (frameInfo.getFace(0) != null) {
                // Only the first face is passed to the engine, and any other faces in the frame
                // are ignored.
                FaceData face = frameInfo.getFace(0);
                CartoonfaceParams params = this.params;
                SingleFaceInfo single = face.faceInfo;
                // 注入地标 + 欧拉角
                params.orig_landmarks_222_ = single.orig_landmarks_222_;
                params.eular = single.euler_angles_;
            }
            // 装入单帧数据
            if (this.frame == null) {
                this.frame = new FrameBuffer();
            }
            MMFrame mmFrame = this.frame.mmFrame;
            // The pixel array is passed as it is with format 17. angle serves as both the width
            // and the row step, so the stride equals the width, and flags gives the height.
            mmFrame.format_ = 17;
            mmFrame.data_ptr_ = frameInfo.imageData;
            mmFrame.data_len_ = frameInfo.imageData.length;
            mmFrame.width_ = frameInfo.angle;
            mmFrame.height_ = frameInfo.flags;
            mmFrame.step_ = frameInfo.angle;
            // 引擎就绪时才处理
            if (this.ready) {
                // 写入脸框裁剪矩形
                frameInfo.applyCropRect(this.params);
                // The engine writes into info. While ready is false, info keeps the output of the
                // previous frame.
                this.cartoonface.ProcessFrame(frame.mmFrame, this.params, this.info);
            }
        } else {
            // With no face, the warp matrix and mask are cleared so that callers never draw stale
            // output.
            this.info.warp_mat = null;
            this.info.mask_ = null;
            this.info.mask_width = 0;
            this.info.mask_height = 0;
        }
        return this.info;
    }
}
