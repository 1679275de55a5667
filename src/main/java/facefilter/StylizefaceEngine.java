/*
 * Process-wide stylize-face engine that guards model loading with volatile flags. pending blocks
 * re-entry while a request is handled, loading marks a load as started, and loaded records
 * success. The load tasks clear pending when they finish. A new background load starts only when
 * none is pending, started or done. Release resets every flag so that a later call can load again.
 */
package facefilter;

import executor.TaskExecutor2;

import com.momocv.stylizeface.Stylizeface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 风格化人脸引擎的封装（单例）。
 */
public final class StylizefaceEngine extends Stylizeface {

    /** 单例 */
    public static volatile StylizefaceEngine instance;
    /** 已发起加载 */
    public volatile boolean loading;
    /** 模型加载成功 */
    public volatile boolean loaded;
    /** 模型路径 */
    public volatile String modelPath;
    /** 正在处理加载请求 */
    public volatile boolean pending;

    /** 取单例引擎 */
    public static StylizefaceEngine getInstance() {
        // Double-checked locking over the volatile field creates the instance once, even when
        // threads race.
        if (instance == null) {
            synchronized (StylizefaceEngine.class) {
                if (instance == null) {
                    instance = new StylizefaceEngine();
                }
            }
        }
        return instance;
    }

    public static byte[] readModelBytes(String path) {
        File file = new File(path);
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the file fails to open, the array is returned unread. It is empty when the file does
        // not exist, since the length is then 0.
        byte[] bytes = new byte[(int) file.length()];
        if (inputStream == null) {
            return bytes;
        }
        try {
            inputStream.read(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }


    /** 卸载引擎 */
    @Override
    public synchronized void Release() {
        // The flags are reset before the native release, so a load task that finishes later sees
        // loading as false and discards its result.
        this.loading = false;
        this.loaded = false;
        this.modelPath = null;
        this.pending = false;
        super.Release();
    }

    /**
     * 在后台线程按路径加载模型；正在处理、已发起或已加载时不再重复加载。
     */
    public synchronized void loadModel(String path) {
        if (this.pending) {
            return;
        }
        // pending is set before the checks and cleared on every early exit, so it stays true only
        // while a task owns the load. The path is recorded even when no load starts.
        this.pending = true;
        this.modelPath = path;
        if (path == null || this.loading || this.loaded) {
            this.pending = false;
            return;
        }
        this.loading = true;
        TaskExecutor2.execute(2, new LoadModelTask(this, path));
    }

    /**
     * 按 OpenCL 方式在后台线程加载当前模型路径的模型；条件同 loadModel。
     */
    public void loadModelOpenCl() {
        // The path is read before the lock. A null path, as after Release or before any loadModel
        // call, starts nothing.
        String path = this.modelPath;
        synchronized (this) {
            if (this.pending) {
                return;
            }
            this.pending = true;
            this.modelPath = path;
            if (path == null || this.loading || this.loaded) {
                this.pending = false;
                return;
            }
            this.loading = true;
            TaskExecutor2.execute(2, new LoadOpenClModelTask(this, path));
        }
    }
}
