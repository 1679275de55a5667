/*
 * Loads one image source through Glide, blocking until it resolves, and turns it into Bitmaps. A
 * still image yields its single bitmap. An animated GIF is walked through its decoder, which is
 * reached by reflection, keeping an evenly spaced subset of frames. Failures inside the try are
 * swallowed, so the caller gets whatever frames were collected, possibly none. A second call
 * appends to the same list.
 */
package com.talvetra.justice.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BitmapFramesTask implements Callable {
    private Context context;
    private String source;
    private int sampleStep;

    /**
     * Filled only by call(), and the same list object is returned on every path.
     */
    private ArrayList<Bitmap> frames;

    public BitmapFramesTask(Context context, String source, int sampleStep) {
        this.context = context;
        this.source = source;
        this.sampleStep = sampleStep;
        this.frames = new ArrayList<>();
    }

    @Override
    public Object call() {

        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.source);
        // submit() requests the drawable at its original size; the get() below blocks until it is
        // decoded or the load fails.
        FutureTarget<Drawable> future = request.submit();
        Drawable resource = null;
        try {
            resource = future.get();
            if (resource instanceof Animatable) {
                Drawable.ConstantState gifState = ((GifDrawable) resource).getConstantState();
                // Without constant state there is no decoder to reach, so the still-empty list is
                // returned.
                if (gifState == null) {
                    return this.frames;
                }

                // The GIF decoder is not exposed, so it is read through reflection
                Field field = gifState.getClass().getDeclaredField("frameLoader");
                field.setAccessible(true);
                Object loader = field.get(gifState);

                field = loader.getClass().getDeclaredField("gifDecoder");
                field.setAccessible(true);
                GifDecoder gifDecoder = (GifDecoder) field.get(loader);
                int frameCount = gifDecoder.getFrameCount();
                if (frameCount <= 0) {
                    return this.frames;
                }
                // Keep about sampleStep frames spread evenly over the animation
                int sampleStep = this.sampleStep;
                // Ceiling division gives the gap between kept frames: 12 frames with sampleStep 5
                // gives (12 + 4) / 5 = 3, keeping indices 0, 3, 6 and 9. A sampleStep of 0 throws
                // ArithmeticException, which the catch below turns into an empty result.
                int frameStep = (frameCount + sampleStep - 1) / sampleStep;

                // Rewinding first means the first advance() lands on frame 0, so loop index i
                // matches the decoder's current frame.
                gifDecoder.resetFrameIndex();
                for (int i = 0; i < frameCount; i++ ) {
                    // advance() runs on every pass, kept or not, so the decoder stays in step with
                    // i.
                    gifDecoder.advance();
                    if (i % frameStep == 0) {
                        Bitmap bitmap =  gifDecoder.getNextFrame();
                        this.frames.add(bitmap);
                    }
                }
            } else {
                // Non-animated results are cast to BitmapDrawable; any other type throws here and
                // ends in the catch with no frame added.
                Bitmap b = ((BitmapDrawable)resource).getBitmap();
                this.frames.add(b);
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        // Runs after both success and a caught failure, releasing the Glide request once the
        // frames have been read.
        future.cancel(false);

        return this.frames;
    }
}
