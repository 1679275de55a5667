/*
 * Turns a list of image paths into a slideshow that plays as a preview or is encoded to video
 * through a BitmapRenderThread. renderMode 1 (preview) advances images by wall-clock time, and
 * renderMode 2 (encode) advances them by counting frames. The renderer pulls the ValueSource
 * before each frame (getValue) and after it (reset). In encode mode getValue pushes each frame's
 * presentation time onto videoPtsQueue, which the PtsSource installed by startEncoder drains.
 * prepareSizes must run before startPreview takes effect, and loadNextFrame shifts the current
 * bitmap into previous and hands both to effectFilter as the transition pair.
 */
package app.media.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.Surface;

import mediacore.EncodeBuffer;
import app.geometry.Size2;
import app.handler.TaskScheduler;
import app.render.RenderCallback;
import app.render.RenderController;
import app.render.ValueSource;
import album.picker.FinishRunnable;
import album.picker.MediaPathBinding;
import album.picker.ProgressRunnable;
import com.core.glcore.util.ImageUtils;
import com.galravan.mdlog.MDLog;
import com.talvetra.moment.mediautils.TopicFollowFragViewModel;
import photo.ImageDecodeQueue;
import photo.ImageItem;
import render.BitmapRenderThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.effect.EffectFilter;

/**
 * Image-move (slideshow) encode + preview renderer.
 */
public final class ImageMoveEncoder {

    public interface ProgressListener {}

    public final BitmapRenderThread renderer;
    public Object previewTarget = null;
    public Size2 previewSize;
    public ArrayList frameInfos = new ArrayList();
    /**
     * Slideshow length in milliseconds. writeAudioChunk keeps writing audio until its timestamp
     * passes this value plus 40 ms.
     */
    public int durationMs;
    /**
     * Frame count that ends encoding: reset() marks the encode finished once encodedFrameCount
     * reaches it.
     */
    public int totalFrames;
    public Size2 outputSize;
    public Size2 encodeSize;
    public String outputPath;

    public Boolean pendingPreview;
    public Boolean initialized;
    public EffectFilter effectFilter;

    public int videoWidth = 720;
    public int videoHeight = 1280;
    /**
     * At 25 fps each frame lasts 40 ms. This is the step for encode presentation times and the
     * unit for all frame counts derived from millisecond durations.
     */
    public final int frameRate = 25;
    public final int videoBitrate = 5000000;
    public final int audioSampleRate = 44100;

    public final int audioChannels = 2;
    public final int audioBufferSize = 4096;
    public final int audioBitrate = 128000;
    public final int aacFrameSamples = 1024;
    public final int bitsPerSample = 16;
    /**
     * Presentation time of the next audio chunk in microseconds. It is advanced by one AAC frame
     * per chunk and zeroed by onStart and stopRecorder.
     */
    public int audioPtsUs = 0;

    public int encodedFrameCount;
    /**
     * Filled in milliseconds by getValue for each encoded frame and drained in order by the
     * encoder's PtsSource, so each frame takes exactly one entry.
     */
    public final LinkedList<Long> videoPtsQueue = new LinkedList<>();
    public float audioProgress = 0.0f;
    public float videoProgress = 0.0f;
    public long lastTimestamp = -1L;
    public boolean encoding;

    public TopicFollowFragViewModel encoder;
    public Surface surface;

    /**
     * Per-image display time. FilterTimingListener and loadNextFrame overwrite it together with
     * transitionMs, and loadNextFrame sets 6000 ms for a watermarked last image.
     */
    public int imageDurationMs = 3000;
    public int transitionMs = 1000;
    public long frameStartTime = 0;
    public Bitmap previousBitmap;
    public Bitmap currentBitmap;
    public boolean firstFrame = true;
    public boolean needsInitialRender = true;
    /** Last applied transition filter index; 100 initially. */
    public int currentFilterType = 100;

    public BasicFilter filter;

    /**
     * renderLock guards frameLocked against the frame callbacks. encodeLock serializes the
     * after-frame step in reset().
     */
    public final Object renderLock;
    public final Object encodeLock;
    /**
     * Maps an aspect ratio rounded to two decimals to the list of Size2 values seen with it.
     * computeOutputSize uses it to pick the dominant size.
     */
    public final HashMap sizeBuckets;
    public ProgressListener progressListener;
    public Boolean previewing;
    public ImageDecodeQueue frameQueue;
    public boolean watermarkEnabled;
    public boolean holdLastFrame;
    public int currentImageIndex;
    public List<String> imagePaths;
    /**
     * Set by handleLockFrame. While it is true, getValue does nothing and reset() only pauses
     * rendering, which freezes the preview on the locked bitmap.
     */
    public boolean frameLocked;
    public boolean encodeFinished = false;

    public ImageMoveEncoder(){
        previewing = false;
        pendingPreview = false;
        initialized = false;
        renderLock = new Object();
        frameLocked = false;
        needsInitialRender = true;
        encodeFinished = false;
        sizeBuckets = new HashMap();
        encodeLock = new Object();

        // Pulled by the render thread before and after each frame
        final ImageMoveEncoder enc = this;
        // Both callbacks run on the render thread. getValue runs before a frame is drawn, and
        // reset runs after it.
        ValueSource valueSource = new ValueSource(){
            /**
             * Sets the frame presentation time and loads the first frame when needed.
             */
            @Override
            public Object getValue() {
                // A locked frame must keep its bitmap, so no timestamp is queued and no frame is
                // loaded.
                synchronized (enc.renderLock) {
                    if (frameLocked) {
                        return null;
                    }
                }
                if(enc.renderer.renderMode == 2){
                    MDLog.i("ImageMove", "before render one frame encode cnt " + encodedFrameCount);
                    // The timestamp comes from the frame count, not the clock: frame 10 gets 10 ×
                    // 40 = 400 ms. Queuing it here pairs it with the frame about to be encoded.
                    enc.renderer.presentationTime = (long)(encodedFrameCount * (1000f / frameRate));
                    videoPtsQueue.addLast(enc.renderer.presentationTime);
                } else {
                    // Preview frames carry -1 instead of a real timestamp.
                    enc.renderer.presentationTime = -1;
                }
                // The first pull after recycleBitmaps loads the first decoded image with no
                // previous bitmap, so the transition starts from null.
                if (needsInitialRender) {
                    loadNextFrame(null);
                    needsInitialRender = false;
                }
                return null;
            }

            @Override
            public void reset() {
                // While locked, rendering is paused instead of advancing the slideshow.
                synchronized (renderLock) {
                    if (frameLocked) {
                        enc.renderer.pauseRender();
                        return;
                    }
                }

                synchronized (encodeLock) {
                    if(enc.renderer.renderMode == 2){
                        // Each completed encoded frame counts once. That count drives image
                        // switching, progress and the end check.
                        ++encodedFrameCount;
                        if(encodedFrameCount < totalFrames){
                            MDLog.i("ImageMove", " index is 0 cur cnt is " + encodedFrameCount);
                            // With 3000 ms images and 1000 ms transitions at 25 fps, an image
                            // spans 75 frames and the first switch comes after 50. The next image
                            // therefore loads at frames 50, 125, 200 and so on; with holdLastFrame
                            // the first switch is at 75.
                            int imageDurationFrames = (int)(1.0f * imageDurationMs * frameRate / 1000);
                            int imageDurationMinusTransFrames = (int)(1.0f * (holdLastFrame
                                    ? imageDurationMs
                                    : imageDurationMs - transitionMs) * frameRate / 1000);
                            // While the watermarked last image is showing, a new frame is loaded
                            // only at the boundary whose index equals the image count, and every
                            // other boundary is ignored.
                            if(watermarkEnabled && currentImageIndex == imagePaths.size() - 1) {
                                if ((encodedFrameCount - imageDurationMinusTransFrames) % imageDurationFrames == 0) {
                                    int imgIndex = (encodedFrameCount - imageDurationMinusTransFrames) / imageDurationFrames;
                                    if (imgIndex == imagePaths.size()) {
                                        if (previousBitmap != null) {
                                            previousBitmap.recycle();
                                            previousBitmap = null;
                                        }
                                        loadNextFrame(currentBitmap);
                                    }
                                }
                            }else if((encodedFrameCount - imageDurationMinusTransFrames) % imageDurationFrames == 0){
                                // Before loadNextFrame moves the current bitmap into previous, the
                                // previous bitmap is released here.
                                if (previousBitmap != null) {
                                    previousBitmap.recycle();
                                    previousBitmap = null;
                                }
                                loadNextFrame(currentBitmap);
                            }
                            // One frame is drawn per step. Pausing after pushing the bitmap makes
                            // the renderer wait for the next trigger instead of free-running.
                            renderer.updateBitmap(currentBitmap);
                            try {
                                enc.renderer.pauseRender();
                            }catch (Exception e){
                                MDLog.e("ImageMove", e.toString());
                            }
                            // Video progress is the share of frames encoded, for example 100 of
                            // 200 gives 0.5. reportProgress still reports the smaller of audio and
                            // video.
                            videoProgress = (1.0f * encodedFrameCount / totalFrames);
                            MDLog.i("ImageMove", "after render codec data , encodecnt " + encodedFrameCount + " audio progress " + audioProgress + " video progress " + videoProgress);
                            reportProgress(audioProgress, videoProgress);
                        }else{
                            // On the last frame the encode is marked finished. finishIfReady ends
                            // the renderer only if encoding had actually started.
                            MDLog.i("ImageMove", "audio encode render complete !");
                            encodeFinished = true;
                            videoProgress = 1.0f;
                            reportProgress(audioProgress, videoProgress);
                            finishIfReady();
                        }
                    } else {
                        // Preview timing: the first call only records the start time, and later
                        // calls measure how long the current image has been shown.
                        if (frameStartTime == 0) {
                            frameStartTime = System.currentTimeMillis();
                        } else {
                            long elapsed = System.currentTimeMillis() - frameStartTime;
                            // The first image is shortened by one transition unless the last frame
                            // is held. With 3000/1000 it switches after 2000 ms, which matches the
                            // 50 frames the encode path uses.
                            if (firstFrame && !holdLastFrame) {
                                elapsed += transitionMs;
                            }
                            // Once the image's time is used up, the next image loads and the clock
                            // restarts for it.
                            if (imageDurationMs - elapsed <= 0) {
                                if (previousBitmap != null) {
                                    previousBitmap.recycle();
                                    previousBitmap = null;
                                }
                                loadNextFrame(currentBitmap);
                                frameStartTime = System.currentTimeMillis();
                                firstFrame = false;
                            }
                        }
                    }
                }
            }
        };
        // No-op render callback
        RenderCallback renderCallback = new RenderCallback(){};

        // Lifecycle callbacks of the render thread
        RenderController renderController = new RenderController() {
            @Override
            public void onPrepare() {
                // The old encoder is stopped and dropped before anything else is torn down.
                if(enc.encoder != null){
                    enc.encoder.stop(false);
                    enc.encoder = null;
                }
                ImageDecodeQueue queue = enc.frameQueue;
                if(queue != null){
                    // Marking the queue stopped and waking all waiters on its lock lets any thread
                    // blocked on it exit before the queue is cleared and released.
                    queue.stopped = true;
                    synchronized (queue.lock) {
                        queue.lock.notifyAll();
                    }
                    LinkedList<ImageItem> items = queue.items;
                    if (items != null) {
                        items.clear();
                    }
                    enc.frameQueue = null;
                }
                // Clearing initialized makes the next prepareSizes run its first-initialization
                // path again, including any pending preview.
                enc.pendingPreview = enc.initialized = false;
                if (previousBitmap != null && !previousBitmap.isRecycled()) {
                    previousBitmap.recycle();
                }
                previousBitmap = null;
                if (currentBitmap != null && !currentBitmap.isRecycled()) {
                    currentBitmap.recycle();
                }
                currentBitmap = null;
                enc.imagePaths = null;
                enc.frameInfos = null;
                if (enc.effectFilter != null) {
                    enc.effectFilter.destroy();
                }
            }

            @Override
            public void onResult(Object obj) {
            }

            @Override
            public void onError(String tag, String msg) {
                enc.onEncodeError();
            }

            @Override
            public void onStart() {
                // Encoding restarts from a clean state: bitmaps are recycled and the frame
                // counter, progress and audio timestamp are zeroed.
                recycleBitmaps();
                encodeFinished = false;
                enc.encoding = false;
                videoProgress = 0.0f;
                audioProgress = 0.0f;
                encodedFrameCount = 0;
                audioPtsUs = 0;
                // Recomputes totalFrames from the current paths, and durationMs is first derived
                // from it at 40 ms per frame.
                recalcFrameCount();
                enc.durationMs = (int)(1000.0f / frameRate * totalFrames);
                List<String> paths = imagePaths;
                if (paths != null && paths.size() > 0) {
                    int imageCount = paths.size();
                    // Unless both holdLastFrame and watermarkEnabled are set, the duration is
                    // rebuilt from the image count. Three images at 3000/1000 give 2 × 1000 + 3 ×
                    // 2000 = 8000 ms, which is 200 frames. When both flags are set, the count from
                    // recalcFrameCount is kept, including its extra hold frames.
                    if (!holdLastFrame || !watermarkEnabled) {
                        enc.durationMs = (imageCount - 1) * transitionMs + (imageDurationMs - transitionMs) * imageCount;
                    }
                    enc.totalFrames = (int)(1.0f * enc.durationMs * enc.frameRate / 1000);
                }

                if (effectFilter != null) {
                    effectFilter.setProcessErrorListener(new ProcessErrorCallback());
                    effectFilter.resetInternalStatusInEglThread();
                }

                try {
                    MDLog.i("MMEdiaSDK", "Do not have audio source, path is null");

                    // The video size must be set before startEncoder, because configureVideo reads
                    // videoWidth and videoHeight.
                    Size2 sz = enc.encodeSize;
                    videoWidth = sz.width;
                    videoHeight = sz.height;

                    // startEncoder leaves encoder null when the encoder fails to prepare, so
                    // onStart stops here without binding a surface.
                    enc.startEncoder();
                    if (enc.encoder == null) {
                        return;
                    }
                    enc.encoding = true;
                } catch (Exception e) {
                    enc.onEncodeError();
                    return;
                }
                MDLog.i("ImageMove", "Addcodec surface to render target and update image&screen size to [" + encodeSize.toString() + "]");
                if (enc.surface != null) {
                    // The encoder's input surface is bound with tag 1; startPreview binds its
                    // target with tag 2.
                    enc.renderer.setSurface(enc.surface, 1);
                }

                BitmapRenderThread rt = enc.renderer;
                rt.bindSurface(enc.surface, encodeSize);
                rt.updateSize(encodeSize);
                rt.pauseRender();
                rt.stopRendering();
                if (enc.effectFilter != null) {
                    enc.effectFilter.reset();
                }
                // Posts the same message (what 5 through sendMessage(3, …)) that writeAudioChunk
                // posts after each chunk.
                Message m = new Message();
                m.what = 5;
                rt.sendMessage(3, m);
            }

            @Override
            public void onRelease() {
                // Releasing the render thread stops the encoder and resets the encode state, in
                // the same way stopPreview does.
                stopRecorder();
            }

            @Override
            public void onStop() {
                // Pending decoded items are dropped and previewing is cleared, so a later
                // startPreview can bind again.
                if(frameQueue != null){
                    frameQueue.clearQueue();
                }
                enc.previewing = false;
            }
        };

        // The renderer is created last and handed the value source, callback and controller before
        // any other method can use it.
        this.renderer = new BitmapRenderThread();
        renderer.valueSource = valueSource;
        renderer.callback = renderCallback;
        renderer.renderController = renderController;
    }

    public final synchronized void setFilter(final BasicFilter filter){
        // The renderer is updated only when the filter instance actually changes.
        if(renderer != null && filter != this.filter){
            this.filter = filter;
            renderer.setFilter(this.filter);
        }
        this.filter = filter;
    }

    /** Adds a size to the bucket of its aspect ratio, rounded to two decimals. */
    public final void addSizeBucket(final float ratio, final int w, final int h){
        // Ratios are rounded to hundredths so near-equal shapes share a bucket. For example,
        // 720/1280 = 0.5625 becomes round(56.25) / 100 = 0.56.
        float roundedRatio = (float)Math.round(ratio * 100.0f) * 1.0f / 100.0f;
        if (sizeBuckets.containsKey(roundedRatio)) {
            ((List)sizeBuckets.get(roundedRatio)).add(new Size2(w, h));
        } else {
            final ArrayList list = new ArrayList();
            list.add(new Size2(w, h));
            sizeBuckets.put(roundedRatio, list);
        }
    }


    /** Reads image bounds, fills frame infos and size buckets and picks the output size. */
    public final Size2 computeOutputSize(){
        // Frame infos, buckets and totalFrames are rebuilt from scratch on every call. A path that
        // throws is logged and skipped, so it adds no frames and no frame info.
        frameInfos.clear();
        sizeBuckets.clear();
        totalFrames = 0;
        Size2 largest = new Size2(0, 0);
        Iterator<String> iter = imagePaths.iterator();
        while(iter.hasNext()){
            String path = iter.next();
            // inJustDecodeBounds reads only the image dimensions into opts without allocating
            // pixels.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try{
                BitmapFactory.decodeFile(path, opts);
                int rawWidth = opts.outWidth;
                int rawHeight = opts.outHeight;
                // The image with the most raw, unrotated pixels is kept as a fallback result when
                // no bucket holds more than one size.
                if(rawWidth * rawHeight > largest.height * largest.width){
                    largest = new Size2(rawWidth, rawHeight);
                }
                // The first image contributes one transition less than the others: 50 frames
                // against 75 at 3000/1000.
                if(totalFrames == 0){
                    totalFrames += (int)(1.0f * (imageDurationMs - transitionMs) / 1000 * frameRate);
                }else {
                    totalFrames += (int)(1.0f * imageDurationMs / 1000 * frameRate);
                }
                int angle = ImageUtils.getBitmapDegree(path);
                int w = 0;
                int h = 0;
                int bucketWidth;
                int bucketHeight;
                // EXIF rotations of 90 or 270 degrees swap width and height, so buckets use the
                // displayed orientation.
                switch (angle) {
                case 0:
                case 180:
                    w = opts.outWidth;
                    h = opts.outHeight;
                    break;
                case 90:
                case 270:
                    w = opts.outHeight;
                    h = opts.outWidth;
                    break;
                }
                int sampleSize = 1;
               // Images larger than 720×1280 are scaled into that box. The sample size is the
               // integer downscale factor stored with the frame, and it stays 1 for smaller
               // images.
               if(opts.outWidth > 720 || opts.outHeight > 1280){
                    bucketWidth = 720;
                    bucketHeight = 1280;
                    // Shapes wider than 9:16 are bound by width: 1440×1920 (ratio 0.75) gives
                    // sample size 2 and bucket size 720×960. Narrower shapes are bound by height:
                    // 900×2560 gives sample size 2 and bucket size 450×1280.
                    if(w * 1.0f / h > 0.5625f){
                        sampleSize = (int)(w * 1.0f / bucketWidth);
                        addSizeBucket(w * 1.0f / h, bucketWidth, (int)(bucketWidth / (w * 1.0f / h)));
                    }else{
                        sampleSize = (int)(h * 1.0f / bucketHeight);
                        addSizeBucket(w * 1.0f / h, (int)(bucketHeight * (w * 1.0f / h)), bucketHeight);
                    }
                }else{
                   addSizeBucket(w * 1.0f / h, w, h);
                }
                frameInfos.add(new ImageItem(path, sampleSize, angle));
            }catch(Exception e){
                MDLog.e("ImageMove", "Decoder one frame error !", e);
            }
        }

        // A watermarked, held ending adds one more image duration plus one second (25 frames).
        if(watermarkEnabled && holdLastFrame){
            totalFrames += (int)(1.0f * imageDurationMs / 1000 * frameRate);
            totalFrames += frameRate;
        }

        // The fullest bucket is found first. Only a bucket with more than one size can override
        // the largest-image fallback.
        int maxBucketSize = 0;
        for(Object key : sizeBuckets.keySet()){
            List<Size2> bucket = (List)sizeBuckets.get(key);
            if(bucket != null && bucket.size() > maxBucketSize){
                maxBucketSize = bucket.size();
            }
        }
        int maxPixelCount = 0;
        for(Object key : sizeBuckets.keySet()){
            List<Size2> bucket = (List)sizeBuckets.get(key);
            // Among equally full buckets, the one whose chosen size has the most pixels wins.
            if(bucket.size() == maxBucketSize && maxBucketSize > 1){
                HashMap countMap = new HashMap();
                Size2 biggestSize = null;
                int maxCount = 0; // most-frequent dimension count in the bucket
                int biggestPixels = 0;
                Size2 bestSize = null;
                // Sizes are counted by pixel area. The first size to reach the top count is kept,
                // and the largest size is tracked for the case where every area is distinct.
                for (Size2 size : bucket) {
                    int pixelCount = size.width * size.height;
                    if (biggestPixels < pixelCount) {
                        biggestSize = size;
                        biggestPixels = pixelCount;
                    }
                    int count;
                    if (countMap.get(pixelCount) == null) {
                        countMap.put(pixelCount, 1);
                        count = 1;
                    } else {
                        count = ((Integer) countMap.get(pixelCount)).intValue() + 1;
                        countMap.put(pixelCount, count);
                    }
                    if (count > maxCount) {
                        maxCount = count;
                        bestSize = size;
                    }
                }
                Size2 chosen;
                // If no area repeats, the biggest size in the bucket is used. For example,
                // 720×1280, 720×1280 and 540×960 choose 720×1280 by frequency.
                if(maxCount == 1){
                    chosen = biggestSize;
                }else{
                    chosen = bestSize;
                }
                int totalMaxPixel = chosen.width * chosen.height;
                if(maxPixelCount < totalMaxPixel){
                    largest = new Size2(chosen.width, chosen.height);
                    maxPixelCount = totalMaxPixel;
                }
            }
        }
        return largest;
    }

    /** Reports the smaller of the clamped audio and video progress to the listener. */
    public final void reportProgress(final float audio, final float video) {
        final ProgressListener listener = this.progressListener;
        if (listener == null) {
            return;
        }
        float audioClamped = audio;
        float videoClamped = video;
        if (audioClamped > 1.0f) {
            audioClamped = 1.0f;
        }
        if (videoClamped > 1.0f) {
            videoClamped = 1.0f;
        }
        // The smaller clamped value is reported: audio 0.4 and video 0.7 give 0.4.
        final float reported = audioClamped > videoClamped ? videoClamped : audioClamped;
        TaskScheduler.post(new ProgressRunnable((MediaPathBinding) listener, reported));
    }

    /**
     * Locks the effect filter on the given bitmap.
     * @param bmp bitmap
     */
    public final synchronized void lockBitmap(final Bitmap bmp){
        MDLog.i("MMEdiaSDK", "lock bitmap");
        if(effectFilter != null){
            effectFilter.lockFrame(bmp);
        }
    }

    /**
     * Locks the preview on the frame at the given index.
     */
    public final void handleLockFrame(final int index){
        synchronized (renderLock){
            // The frame is decoded directly from the queue by index, outside the normal playback
            // order.
            ImageItem decoded = frameQueue.decodeAt(index);
            if(decoded != null && filter != null && renderer != null){
                MDLog.i("MMEdiaSDK", "handle lock frame " + index);
                lockBitmap(decoded.bitmap);
                renderer.holdFrame = false;
                renderer.updateBitmap(decoded.bitmap);
                renderer.pauseRender();
                // Setting the lock after the bitmap is shown makes the value source stop advancing
                // from this frame on.
                frameLocked = true;
            } else {
                MDLog.e("ImageMove", "Can't decode given index=" + index + " bitmap");
            }
        }
    }

    public final synchronized void requestRender() {
        if (renderer != null) {
            renderer.requestFrame();
        }
    }

    /**
     * Rebuilds the frame queue and restarts the preview if it is not running.
     */
    public final synchronized void restartPreview(){
        MDLog.i("MMEdiaSDK", "handle restart preview !!");
        recalcFrameCount();
        // The queue is reused if it exists; otherwise it is created, and then it is refilled from
        // the current frameInfos.
        if(frameQueue == null){
            frameQueue = new ImageDecodeQueue();
        }else{
            frameQueue.clearQueue();
        }
        frameQueue.setItems(frameInfos);
        recycleBitmaps();
        if(effectFilter != null){
            effectFilter.reset();
        }
        // The preview is restarted with the stored target and size only if it is not already
        // running.
        if(!previewing){
           startPreview(previewTarget, previewSize);
        }
    }

    public final synchronized void postStopRender(){
        if (renderer != null) {
            MDLog.i("MMEdiaSDK", "Post stop render command");
            renderer.postStop();
        }
    }

    public final synchronized void stopPreview(){
        if (renderer != null) {
            // Pending renderer work is cancelled before the encoder is stopped and the encode
            // state is reset.
            renderer.cancelPending();
            stopRecorder();
        }
    }

    public final synchronized void recycleBitmaps(){
        if(previousBitmap != null && !previousBitmap.isRecycled()){
            previousBitmap.recycle();
        }
        if(currentBitmap != null && !currentBitmap.isRecycled()){
            currentBitmap.recycle();
        }
        MDLog.e("MMEdiaSDK", "bitmap is recycled ");
        currentBitmap = null;
        previousBitmap = null;
        frameStartTime = 0;
        firstFrame = true;
        // Re-arms getValue to load the first image again and restarts the preview clock and
        // first-image shortening.
        needsInitialRender = true;
    }

    public final synchronized void pause(){
        onPause();
    }

    public final void recalcFrameCount() {
        totalFrames = 0;
        // When the current image is the last one, the 6000 ms that loadNextFrame sets for a
        // watermarked last image is reset to 3000 ms before counting.
        if(currentImageIndex == imagePaths.size() - 1){
            imageDurationMs = 3000;
        }
        // Three images at 3000/1000 give 50 + 75 + 75 = 200 frames. If the first image adds zero
        // frames, the next one is counted as first again.
        for (String path : imagePaths) {
            if (totalFrames == 0) {
                totalFrames = ((int)(1.0f * (imageDurationMs - transitionMs) / 1000 * frameRate)) + totalFrames;
            } else {
                totalFrames = ((int)(1.0f * imageDurationMs / 1000 * frameRate)) + totalFrames;
            }
        }
        // The held watermark ending adds one image duration plus 25 frames, so 200 becomes 300 at
        // 3000 ms.
        if(watermarkEnabled && holdLastFrame){
            totalFrames += (int)(1.0f * imageDurationMs / 1000 * frameRate);
            totalFrames += frameRate;
        }
    }

    public final synchronized void startPreview(final Object o, final Size2 previewSize) {
        // Nothing happens without a renderer, or when there is neither a new target nor a stored
        // preview size.
        if (renderer == null || (o == null && this.previewSize == null)) {
            return;
        }
        if (!previewing.booleanValue()) {
            previewTarget = o;
            this.previewSize = previewSize == null ? this.previewSize : previewSize;
            // Before prepareSizes has run, only the target is remembered and the preview is marked
            // pending; prepareSizes replays this call once it finishes.
            if (!initialized) {
                this.pendingPreview = true;
            } else {
                firstFrame = true;
                renderer.renderMode = 1;
                // Preview mode draws at the renderer's own rate: for example, fps 25 gives a 40 ms
                // interval.
                renderer.frameIntervalMs = 1000 / renderer.fps;
                renderer.setSurface(o, 2);
                renderer.bindSurface(o, this.previewSize);
                MDLog.i("MMEdiaSDK", "start preview ! curBitmap is " + ((this.currentBitmap == null) ? "null" : "not null"));
                if (outputSize != null && outputSize.width > 0 && outputSize.height > 0) {
                    renderer.updateSize(outputSize);
                }
                renderer.setFilter(filter);
                renderer.stopRendering();
                previewing = Boolean.valueOf(true);
            }
        }
    }

    public final void onPause(){}

    /**
     * Computes the output and encode sizes from the images and starts a pending preview
     * once the first initialization is done.
     */
    public final synchronized void prepareSizes() {
        if (frameQueue != null) frameQueue.clearQueue();

        Size2 size = computeOutputSize();
        if (frameQueue != null) frameQueue.setItems(frameInfos);

        // totalFrames was just rebuilt by computeOutputSize, so durationMs is 40 ms per frame; 200
        // frames give 8000 ms.
        float listSize = totalFrames;
        durationMs = (int)((1000.0f / frameRate) * listSize);

        // Any dimension above 720×1280 gives 720×1280. Both dimensions under 540×960 give 540×960,
        // as in 500×900. Everything else, such as 600×800, also gives 720×1280.
        if(size.width > 720 || size.height > 1280){
            encodeSize = outputSize = new Size2(720, 1280);
        }else if(size.width < 540 && size.height < 960){
            encodeSize = outputSize = new Size2(540, 960);
        }else{
            outputSize = new Size2(720, 1280);
            encodeSize = new Size2(720, 1280);
        }

        MDLog.i("MMEdiaSDK", "init bitmap size " + outputSize.toString() + " post update image size cur bitmap is " + (currentBitmap == null ? "null" : "not null"));
        renderer.updateSize(outputSize);

        // The first call flips initialized and runs any preview that startPreview deferred. Later
        // calls only stop the renderer's current rendering.
        if (!initialized) {
            initialized = true;
            if (pendingPreview) {
                pendingPreview = false;
                if (previewTarget != null) {
                    startPreview(previewTarget, previewSize);
                }
            }
        } else {
            MDLog.i("MMEdiaSDK", "Already inited !");
            renderer.stopRendering();
        }
    }

    /**
     * Creates and starts the encoder, then hooks up its input surface and pts source.
     */
    public final void startEncoder(){
        MDLog.i("ImageMove", "Create encoder ,Out path is [" + outputPath + "]");
        this.encoder = new TopicFollowFragViewModel();
        encoder.setOutputPath(this.outputPath);
        // Video uses the current videoWidth and videoHeight at 25 fps and 5 Mbit/s. Audio is 44.1
        // kHz stereo at 128 kbit/s with 4096-byte buffers.
        encoder.configureVideo(videoWidth, videoHeight, true, frameRate, videoBitrate, 1, 0);
        encoder.configureAudio(audioSampleRate, audioChannels, audioBitrate, audioBufferSize);
        encoder.eventListener = new TopicFollowFragViewModel.EventListener(){};

        encoder.start();
        // If the encoder is not prepared, it is stopped and discarded, so callers see encoder as
        // null and must stop.
        if (!this.encoder.isPrepared()) {
            this.encoder.stop(false);
            this.encoder = null;
            onEncodeError();
            return;
        }

        surface = this.encoder.getSurface();
        final ImageMoveEncoder enc = this;
        TopicFollowFragViewModel target = this.encoder;

        // Returns the oldest queued frame time converted from ms to µs, or 0 when the queue is
        // empty.
        TopicFollowFragViewModel.PtsSource ptsSource = new TopicFollowFragViewModel.PtsSource(){
            @Override
            public long nextPts() {
                long pts = 0;
                if(enc.videoPtsQueue.size() > 0){
                    long ms = videoPtsQueue.pollFirst();
                    MDLog.i("ImageMove", " get video pts is " + ms);
                    pts = ms * 1000;
                }
                return pts;
            }
        };

        // The PTS source is installed under the encoder's ptsLock so that it is never read while
        // being replaced.
        synchronized (target.ptsLock) {
            target.ptsSource = ptsSource;
        }
    }

    public final void stopRecorder(){
        MDLog.i("ImageMove", "Stop recorder !!");
        if(this.encoder != null){
            this.encoder.stop(false);
            this.encoder = null;
        }

        // Final progress and completion are posted only when encoding had started and every frame
        // was rendered; an aborted run gets neither.
        if (encodeFinished && encoding) {
            reportProgress(1.0f, 1.0f);
            final ProgressListener listener = this.progressListener;
            if (listener != null) {
                TaskScheduler.post(new FinishRunnable((MediaPathBinding) listener));
            }
        }

        recycleBitmaps();
        encodeFinished = false;
        encoding = false;
        videoProgress = 0.0f;
        audioProgress = 0.0f;
        encodedFrameCount = 0;
        audioPtsUs = 0;
    }

    /**
     * Queues one audio chunk to the encoder and schedules the next one on the render thread.
     */
    public final synchronized void writeAudioChunk(){
        if(this.encoder != null){
            if(this.audioPtsUs <= (1000 * (this.durationMs + 20 * 2))) {
                // One AAC frame is 1024 samples × 2 channels × 16 bits / 8 = 4096 bytes.
                int frameSize = aacFrameSamples * audioChannels * bitsPerSample / 8;
                EncodeBuffer frame = new EncodeBuffer(frameSize);
                frame.fill(frameSize, 0, this.audioPtsUs, 0);
                this.encoder.writeAudio(frame);
                // Each chunk advances the timestamp by 1024 / 44100 s, about 23219 µs after the
                // int cast. The loop stops once the timestamp passes (durationMs + 40) × 1000.
                this.audioPtsUs = (int)(aacFrameSamples * 1000000.0f / audioSampleRate + this.audioPtsUs);
                Message m = new Message();
                m.what = 5;
                renderer.sendMessage(3, m);
            }
        }
    }

    public final void onEncodeError(){
        previewing.booleanValue();
    }

    public final synchronized void finishIfReady(){
        // The renderer is finished and quit only when both flags are set, so a stopped or failed
        // encode does not end it here.
        if (encoding && encodeFinished) {
            renderer.finishRender();
            renderer.quitRender();
        }
    }

    /** Makes the given bitmap the previous frame and takes the next decoded frame as current. */
    public final void loadNextFrame(Bitmap bitmap) {
        Bitmap previous = this.previousBitmap;
        Bitmap next = null;
        // The old previous bitmap is recycled before the passed bitmap replaces it, so at most two
        // decoded bitmaps are held.
        if (previous != null && !previous.isRecycled()) {
            this.previousBitmap.recycle();
            this.previousBitmap = null;
        }
        this.previousBitmap = bitmap;
        synchronized (this) {
            ImageDecodeQueue queue = frameQueue;
            if (queue != null) {
                ImageItem item = queue.nextItem();
                if (item != null) {
                    MDLog.e("MMEdiaSDK", "get next frame ! info index is " + item.index);
                    int index = item.index;
                    currentImageIndex = index;
                    // Index 0 means playback has wrapped to the first image, so the transition
                    // effect restarts.
                    if (index == 0) {
                        if (effectFilter != null) {
                            effectFilter.reset();
                        }
                    }
                    // The last image with a watermark gets a 6000 ms display and turns the
                    // effect's post-watermark mode on. Every other image turns it off and uses
                    // 3000/1000.
                    if (watermarkEnabled && index == imagePaths.size() - 1) {
                        if (effectFilter != null) {
                            effectFilter.startPostWatermark(true);
                        }
                        imageDurationMs = 6000;
                        transitionMs = 1000;
                    } else {
                        if (effectFilter != null) {
                            effectFilter.startPostWatermark(false);
                        }
                        imageDurationMs = 3000;
                        transitionMs = 1000;
                    }
                    next = item.bitmap;
                }
            }
        }
        // When the queue is missing or empty, current becomes null and the transition goes from
        // the previous bitmap to nothing.
        currentBitmap = next;
        setTransitionImages(this.previousBitmap, next);
        renderer.updateBitmap(currentBitmap);
    }

    public final synchronized void setTransitionImages(Bitmap before, Bitmap after) {
        MDLog.i("MMEdiaSDK", "before bitmap is " + (before == null ? " null" : "not null")
                + " after is " + (after == null ? "null" : "not null"));
        EffectFilter target = effectFilter;
        if (target != null) {
            target.setTransferFieldImage(before, after);
            // The effect is told 25 fps, matching frameRate.
            effectFilter.setFrameRate(25);
        }
    }
}
