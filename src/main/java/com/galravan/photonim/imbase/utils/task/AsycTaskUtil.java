package com.galravan.photonim.imbase.utils.task;

import android.os.Handler;
import android.os.Looper;

import com.galravan.photon.im.util.IMLog;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * One background job of the IM layer: runs a Callable on a worker thread and hands its result to
 * an OnTaskListener on the main thread. A Callable that throws hands on null.
 */
public final class AsycTaskUtil<T> implements Runnable {

    public interface OnTaskListener {
        void onTaskFinished(Object result);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Callable<T> task;
    private final OnTaskListener listener;

    public AsycTaskUtil(Callable<T> task, OnTaskListener listener) {
        this.task = task;
        this.listener = listener;
    }

    public void execute(Executor executor) {
        executor.execute(this);
    }

    @Override
    public void run() {
        Object result = null;
        try {
            result = task.call();
        } catch (Exception e) {
            IMLog.logException("AsycTaskUtil", e);
        }
        if (listener == null) {
            return;
        }
        final Object value = result;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onTaskFinished(value);
            }
        });
    }
}
