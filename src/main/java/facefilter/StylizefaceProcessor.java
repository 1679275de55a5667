/*
 * Applies the shared stylize-face engine to a frame and returns a result object that is reused
 * across calls. A pending load or a missing model makes the call return null, so the first frames
 * after start or after Release yield null.
 */
package facefilter;

import app.effects.FaceData;
import app.effects.FrameBuffer;
import app.effects.FrameInfo;

import com.momocv.BaseParams;
import com.momocv.MMFrame;
import com.momocv.stylizeface.StylizefaceInfo;
import com.momocv.stylizeface.StylizefaceParams;

/**
 * 风格化人脸处理器。
 */
public final class StylizefaceProcessor {

    public StylizefaceInfo info;
    public FrameBuffer frame;
    public StylizefaceParams params;

    /**
     * 接收一帧数据和缩放系数，对该帧做风格化处理并返回结果；引擎未就绪时返回 null。
     */
    public synchronized StylizefaceInfo stylize(FrameInfo frameInfo, float scaleFactor) {
        StylizefaceEngine engine = StylizefaceEngine.getInstance();
        // 模型加载中：清空输出
        if (engine.pending) {
            // Dropping info means a new result object is built once the load completes.
            info = null;
            return null;
        }
        // 模型未加载：发起加载
        if (!engine.loaded) {
            // This reuses the last path given to loadModel. If no path is recorded, nothing starts
            // and this branch repeats on each frame.
            engine.loadModelOpenCl();
            return null;
        }

        // 懒加载构造 Info
        if (this.info == null) {
            this.info = new StylizefaceInfo();
        }
        // 有人脸：交给引擎并写结果；无人脸：清空结果
        if (frameInfo.getFaceCount() >= 1) {
            // 懒加载构造 Params
            if (this.params == null) {
                this.params = new StylizefaceParams();
            }
            // 写入翻转与旋转参数
            BaseParams base = this.params;
            // As in the cartoon processor, isValid, width and height feed the flip, rotate and
            // restore parameters.
            base.fliped_show_ = frameInfo.isValid;
            base.rotate_degree_ = frameInfo.width;
            base.restore_degree_ = frameInfo.height;

            //注入脸数据
            int numFaces = frameInfo.getFaceCount();
            // Every face is passed. Fresh per-face arrays are built on each call, and they hold
            // references to each face's landmark and angle arrays.
            this.params.orig_landmarks_222_all = new float[numFaces][];
            this.params.eular_all = new float[numFaces][];
            for (int i = 0; i < numFaces; i++) {
                FaceData face = frameInfo.getFace(i);
                this.params.orig_landmarks_222_all[i] = face.faceInfo.orig_landmarks_222_;
                this.params.eular_all[i] = face.faceInfo.euler_angles_;
            }
            // 缩放系数（传入参数）
            this.params.scale_factor_ = scaleFactor;

            // 装入单帧数据
            if (frame == null) {
                this.frame = new FrameBuffer();
            }
            // 向帧注入数据（格式/指针/长度/宽/高/行距）
            MMFrame mmFrame = this.frame.mmFrame;
            mmFrame.format_ = 17;
            mmFrame.data_ptr_ = frameInfo.imageData;
            mmFrame.data_len_ = frameInfo.imageData.length;
            // angle supplies both the width and the row step, and flags supplies the height.
            mmFrame.width_ = frameInfo.angle;
            mmFrame.height_ = frameInfo.flags;
            mmFrame.step_ = frameInfo.angle;
            // 模型已加载时才处理
            if (engine.loaded) {
                // 写入脸框裁剪矩形
                frameInfo.applyCropRect(this.params);
                // loaded is tested again just before this call, because Release on another thread
                // can clear it after the first check.
                engine.ProcessFrame(frame.mmFrame, this.params, this.info);
            }
        } else {
            this.info.warp_mat_all = null;
            this.info.mask_all = null;
            this.info.mask_width = 0;
            this.info.mask_height = 0;
        }
        // 返回处理结果
        return this.info;
    }
}
