/*
 * Drawing filter that, when a capture is requested, reads the just-drawn frame into a bitmap
 * inside afterDraw and either hands it to a processor on the same thread or submits a save task
 * with photoPath. The capture object's lock guards the request flags and the processor and
 * callback fields.
 */
package imagefilter;

import android.graphics.Bitmap;

import camera.BitmapProcessor;
import com.renbera.takephoto.TakePhotoCallback;

import photo.PhotoCapture;
import photo.PhotoSaveTask;

import executor.TaskExecutor2;

/**
 * 拍照滤镜。
 * 将 GL 缓冲区内容转为 Bitmap，交给处理器，或在后台任务中按 photoPath 保存。
 *
 * 原理：在 drawFrame 同一次 GL 上下文中同步读取像素，
 * 保证画面与渲染帧同步，不会出现画面与保存内容不匹配的问题。
 */
public final class CaptureFilter extends BaseFilter {
    public String photoPath;
    public int orientation = 0;
    public int left = 0;
    public int top = 0;
    public int width = 0;
    public int height = 0;
    public final PhotoCapture capture = new PhotoCapture();

    @Override
    public final void drawFrame() {
        // Skips drawing while a capture is in progress.
        if (capture == null || capture.capturing)
            return;
        super.drawFrame();
    }

    @Override
    public final void afterDraw() {
        PhotoCapture capture = this.capture;
        synchronized (capture) {
            if (capture.requested) {
                try {
                    capture.capturing = true;
                    Bitmap bitmap = PhotoCapture.captureBitmap(left, top, width, height, orientation);
                    // Without resetAfterRead, capturing stays true and later drawFrame calls
                    // return early.
                    if (capture.resetAfterRead) {
                        capture.capturing = false;
                    }
                    BitmapProcessor processor = capture.processor;
                    if (processor != null) {
                        processor.process(bitmap);
                    } else {
                        // With no processor, the bitmap is saved by a background task.
                        TaskExecutor2.execute(2, new PhotoSaveTask(capture, bitmap, photoPath));
                    }
                } catch (Exception e) {
                    // On failure capturing is cleared and the callback receives -1 with the
                    // exception.
                    capture.capturing = false;
                    TakePhotoCallback listener = capture.callback;
                    if (listener != null) {
                        listener.onTakePhotoComplete(-1, e);
                    }
                }
                // Cleared after success or failure, so each request yields one capture attempt.
                capture.requested = false;
            }
        }
    }

    public final void setCallback(BitmapProcessor callback) {
        if (capture != null) {
            // Locks like afterDraw so the swap cannot interleave with a capture.
            synchronized (capture) {
                capture.processor = callback;
            }
        }
    }
    
    public final void setErrorListener(TakePhotoCallback listener) {
        if (capture != null) {
            synchronized (capture) {
                capture.callback = listener;
            }
        }
    }
}
