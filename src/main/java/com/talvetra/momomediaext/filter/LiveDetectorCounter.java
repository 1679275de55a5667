/*
 * Keeps a per-detector-type reference count and notifies a listener on the main handler whenever a
 * decrement leaves a count at zero. increment, decrement and getCountByDetector synchronize on the
 * instance. The listener field is not synchronized and is read only when the posted task runs.
 * Counts never go below zero, because decrement clamps them.
 */
package com.talvetra.momomediaext.filter;

import com.galravan.mdlog.MDLog;
import executor.TaskExecutor2;

import java.util.HashMap;

public class LiveDetectorCounter {

    public static final String ACTIVE_FACE_EXPRESSION = "active_face_expression";//-表情切换
    public static final String TRIGGER_EXPRESSION = "trigger_expression";//表情触发
    public static final String OBJECT_GESTURE = "object_gesture";//手势检测
    public static final String OBJECT_GESTURE_TRACKING = "object_gesture_tracking";//手势跟踪
    public static final String EYE_CLASSIFY = "eye_classify";//眨眼分类
    private static final String TAG = "LiveDetectorCounter";

    private HashMap<String, Integer> detectorCounter = new HashMap<>();
    private DetectorCountListener detectorCountListener;

    /**
     * A type seen for the first time starts from 0, so the first call stores 1.
     */
    public synchronized void increment(String detectorType) {
        Integer count = detectorCounter.get(detectorType);
        if (count == null) {
            count = 0;
        }
        count++;
        detectorCounter.put(detectorType, count);
    }

    /**
     * A count of 2 needs two decrements, and only the second triggers the callback. Decrementing
     * an unknown type, or one already at 0, stores 0 and still triggers the callback.
     */
    public synchronized void decrement(String detectorType) {
        Integer count = detectorCounter.get(detectorType);
        if (count == null) {
            count = 0;

        }
        if (count > 0) {
            count--;
        }
        detectorCounter.put(detectorType, count);
        MDLog.e(TAG, detectorType + " ...计数器... " + count);
        // Fires after an extra decrement as well, so a listener may be notified more than once for
        // the same type.
        if (count == 0) {
            onDetectorFinish(detectorType);
        }
    }

    public synchronized int getCountByDetector(String detectorType) {
        Integer count = detectorCounter.get(detectorType);
        if (count == null) {
            count = 0;
        }
        return count;
    }

    public void setDetectorCountListener(DetectorCountListener detectorCountListener) {
        this.detectorCountListener = detectorCountListener;
    }

    /**
     * Called while the monitor is held. post only queues the task. The listener is read when the
     * task runs, so a listener set or cleared in between is the one that applies.
     */
    private void onDetectorFinish(final String detectorType) {
        TaskExecutor2.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (detectorCountListener != null) {
                    detectorCountListener.onDetectorFinish(detectorType);
                }
            }
        });
    }

    public interface DetectorCountListener {
        void onDetectorFinish(String detectorType);
    }
}
