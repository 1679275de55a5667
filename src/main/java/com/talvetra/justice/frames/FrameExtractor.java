/*
 * Runs a BitmapFramesTask on a worker thread and waits for it, storing the sampled frames and the
 * wall-clock milliseconds taken. All the work happens in the constructor, so the getters only
 * return stored values. frames is null for an empty or null source, and an empty list when
 * extraction fails.
 */
package com.talvetra.justice.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class FrameExtractor {
    private ArrayList<Bitmap> frames = null;
    private float elapsedTime = 0f;

    public ArrayList<Bitmap> getFrames() {
        return frames;
    }
    private static ArrayList<Bitmap> extractFrames(String source, Context context) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        try {
            // A fresh pool per call. shutdown() right after submit accepts no new tasks but lets
            // this one finish.
            ExecutorService pool = Executors.newCachedThreadPool();
            // 5 is the sampleStep, so a GIF yields at most five frames.
            BitmapFramesTask call = new BitmapFramesTask(context, source, 5);
            FutureTask futureTask = new FutureTask<ArrayList<Bitmap>>(call);
            pool.submit(futureTask);
            pool.shutdown();
            // get() blocks the constructor until the task ends, and its list is copied.
            bitmaps = new ArrayList<>(
                    (Collection<Bitmap>) futureTask.get());

        } catch (InterruptedException | ExecutionException e) {
            // Re-setting the interrupt flag lets callers further up this thread still see the
            // interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
        return bitmaps;

    }


    public FrameExtractor(String source, Context context) {
        long startTime = System.currentTimeMillis();
        this.frames = extractFrames(source, context);
        // Covers the whole blocking extraction, including the Glide load.
        this.elapsedTime = (float) (System.currentTimeMillis() - startTime);
    }

    public float getElapsedMillis () {
        return this.elapsedTime;
    }



}
