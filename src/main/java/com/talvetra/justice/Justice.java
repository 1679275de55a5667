/*
 * Public entry point for classifying images, animated files and frame sequences through a
 * JusticeEngine it owns. Each call passes the engine's native handle to JTMtUtil, and every call
 * except isSpamImage also passes the current option bits. The frame-based variants collect one
 * native result string per frame and then merge them with the engine's JTResultUtil. Path-based
 * calls need setContext first because frame extraction uses the context, and callback-style calls
 * report failures as negative codes with a formatted error string. Option bits changed through
 * enableResultOptions and disableResultOptions persist on the engine and affect every later call.
 */
package com.talvetra.justice;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import com.talvetra.justice.frames.FrameExtractor;
import com.talvetra.justice.mediadataprovider.MediaDataProvider;
import com.talvetra.justice.mediadataprovider.MediaType;
import com.talvetra.justice.result.JTResultOptions;
import com.talvetra.justice.result.JusticeResult;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class Justice {

    public static final int INNER_VERSION = 10070;

    private final JusticeEngine engine;

    public Justice(String resourceDir, String[] dirs) {
        // Only a null or empty resourceDir is rejected here; dirs is passed on unchecked.
        if (resourceDir == null || resourceDir.isEmpty())
            throw new IllegalArgumentException("Resource dir empty!!");
        engine = new JusticeEngine(resourceDir, dirs);
    }

    public Justice(List<Pair<String,String>> pairs) {
        // A null list throws NullPointerException here rather than IllegalArgumentException.
        if (pairs.isEmpty())
            throw new IllegalArgumentException("The input is empty!");
        engine = new JusticeEngine(pairs);
    }

    public void disableResultOptions(EnumSet<JTResultOptions> options) {
        for (JTResultOptions option : options) {
            // Clears only this option's bits and leaves the others; with resultOptions 5 and a
            // value of 4, 5 & ~4 gives 1.
            engine.resultOptions = engine.resultOptions & ~option.getValue();
        }
    }

    public void enableResultOptions(EnumSet<JTResultOptions> options) {
        for (JTResultOptions option : options) {
            // Sets this option's bits; with resultOptions 1 and a value of 4, 1 | 4 gives 5, and
            // enabling an option twice changes nothing.
            engine.resultOptions = engine.resultOptions | option.getValue();
        }
    }

    public void setContext(Context context) {
        // Must be set before any path-based call, since while this is null those return an empty
        // string or report code -1.
        engine.context = context;
    }

    public JTEntireConfig getEntireConfig() {
        return engine == null ? null : engine.entireConfig;
    }

    public boolean isSpamImage(android.graphics.Bitmap input) {
        // Uses the handle only, so the option bits set on this object play no part in this check.
        return JTMtUtil.ism1(engine.nativeHandle, input);
    }

    public boolean isSpamImage(byte[] pixels, int width, int height, PixelFormatType pixel_format) {
        return JTMtUtil.ism2(engine.nativeHandle, pixels, width, height, pixel_format.getIndex());
    }

    public String predict(String path) {
        // An empty path, a missing context or no decoded frames all fall through to an empty
        // string rather than an error.
        if (!TextUtils.isEmpty(path) && engine.context != null) {
            FrameExtractor frameExtractor = new FrameExtractor(path,engine.context);
            ArrayList<Bitmap> frames = frameExtractor.getFrames();
            if (frames != null && !frames.isEmpty()) {
                ArrayList<String> results = new ArrayList<>();
                for (Bitmap frame : frames) {
                    // One result string per frame, in frame order, all using the same option bits.
                    results.add(JTMtUtil.r1(engine.nativeHandle,frame,engine.resultOptions));
                }
                float elapsedTime = frameExtractor.getElapsedMillis();
                // The merge combines the per-frame strings with the extraction time, and the
                // caller gets its string form.
                return engine.resultUtil.getCommonResult(results,elapsedTime,true).getStrResult();
            }
        }
        return "";
    }

    public String predict(byte[] pixels, int width, int height, PixelFormatType pixel_format) {
        return JTMtUtil.r2(engine.nativeHandle,pixels,width,height,pixel_format.getIndex(),engine.resultOptions);
    }

    public String predict(Bitmap bitmap) {
        return JTMtUtil.r1(engine.nativeHandle,bitmap,engine.resultOptions);
    }

    public void predictCommon(String path, JusticeResult.OnCommonCallback callback) {
        // Checks run in this order and each stops with its own code: -1 for a missing context, -12
        // for an empty path, -14 for no decoded frames.
        if(engine.context == null){
            callback.onFailure(-1,engine.resultUtil.getErrStr(-1,"Context is null!"));
            return;
        }

        if(TextUtils.isEmpty(path)){
            callback.onFailure(-12,engine.resultUtil.getErrStr(-12,"Input empty!"));
            return;
        }

        FrameExtractor frameExtractor = new FrameExtractor(path,engine.context);
        ArrayList<Bitmap> frames = frameExtractor.getFrames();
        if(frames == null || frames.isEmpty()){
            callback.onFailure(-14,engine.resultUtil.getErrStr(-14,"Gif decode error!"));
            return;
        }


        // FacesDetail is ORed into a local copy, so face details are always requested here while
        // engine.resultOptions itself stays unchanged.
        int commonResultOptions = engine.resultOptions | JTResultOptions.FacesDetail.getValue();
        ArrayList<String> results = new ArrayList<>();
        for (Bitmap frame : frames) {
            results.add(JTMtUtil.r1(engine.nativeHandle,frame,commonResultOptions));
        }

        if(results.isEmpty()){
            callback.onFailure(-16,engine.resultUtil.getErrStr(-16,"Justice predict error"));
            return;
        }

        float elapsedTime = frameExtractor.getElapsedMillis();
        callback.onCommonCallback(engine.resultUtil.getCommonResult(results,elapsedTime,true));
    }

    public void predictCommon(Bitmap bitmap, JusticeResult.OnCommonCallback callback) {
        int common_result_options = engine.resultOptions | JTResultOptions.FacesDetail.getValue();
        String orig_result = JTMtUtil.r1(engine.nativeHandle,bitmap,common_result_options);
        // Single-image variants pass the raw native string and the callback straight to
        // commonFunc; no context or empty-input checks happen here.
        engine.resultUtil.commonFunc(orig_result,callback);
    }

    public void predictCommon(byte[] pixels, int width, int height, PixelFormatType pixel_format, JusticeResult.OnCommonCallback callback) {
        int common_result_options = engine.resultOptions | JTResultOptions.FacesDetail.getValue();
        String orig_result = JTMtUtil.r2(engine.nativeHandle,pixels,width,height,pixel_format.getIndex(),common_result_options);
        engine.resultUtil.commonFunc(orig_result,callback);
    }

    public void predictSpam(String path, JusticeResult.OnSpamCallback callback) {
        if(engine.context == null){
            callback.onFailure(-1,engine.resultUtil.getErrStr(-1,"Context is null!"));
            return;
        }

        if(TextUtils.isEmpty(path)){
            callback.onFailure(-12,engine.resultUtil.getErrStr(-12,"Input empty!"));
            return;
        }

        FrameExtractor frameExtractor = new FrameExtractor(path,engine.context);
        ArrayList<Bitmap> frames = frameExtractor.getFrames();
        if(frames == null || frames.isEmpty()){
            callback.onFailure(-14,engine.resultUtil.getErrStr(-14,"Gif decode error!"));
            return;
        }

        ArrayList<String> results = new ArrayList<>();
        for (Bitmap frame : frames) {
            // Unlike predictCommon, the stored options are used as they are, without adding
            // FacesDetail.
            results.add(JTMtUtil.r1(engine.nativeHandle,frame,engine.resultOptions));
        }
        if(results.isEmpty()){
            callback.onFailure(-16,engine.resultUtil.getErrStr(-16,"Justice predict error"));
            return;
        }

        float elapsedTime = frameExtractor.getElapsedMillis();
        JusticeResult.CommonResult commonResult = engine.resultUtil.getCommonResult(results,elapsedTime,true);
        // A null merged result is reported as code -17 instead of reaching onSpamCallback.
        if(commonResult == null){
            callback.onFailure(-17,engine.resultUtil.getErrStr(-17,"Predict results error!"));

        }else{
            // isSpam is true only when spam details exist and their flag equals 1; without details
            // the label passed is the string "0".
            callback.onSpamCallback(commonResult.getSpamDetailInfo() != null && commonResult.getSpamDetailInfo().getIsSpam() == 1,commonResult.getSpamDetailInfo() != null ? commonResult.getSpamDetailInfo().getLabel() : "0",commonResult);
        }
    }

    public void predictSpam(Bitmap bitmap, JusticeResult.OnSpamCallback callback) {
        String orig_result = JTMtUtil.r1(engine.nativeHandle,bitmap,engine.resultOptions);
        // Single-image spam variants skip the context and input checks and hand the raw string and
        // callback to spamFunc.
        engine.resultUtil.spamFunc(orig_result,callback);
    }

    public void predictSpam(byte[] pixels, int width, int height, PixelFormatType pixel_format, JusticeResult.OnSpamCallback callback) {
        String orig_result = JTMtUtil.r2(engine.nativeHandle,pixels,width,height,pixel_format.getIndex(),engine.resultOptions);
        engine.resultUtil.spamFunc(orig_result,callback);
    }

    public void predict(MediaDataProvider mediaDataProvider,JusticeResult.OnCommonCallback callback) {
        ArrayList<String> resultsList = new ArrayList<>();

        int tempCode = 0;
        String message = " ";

        // The do-while(false) block lets each failed check break out to the single dispatch at the
        // end, which sends either the merged result or the recorded code and message.
        do {
            if(mediaDataProvider == null) {
                tempCode = -12;
                message = "Input null!";
                break;
            }

            int imageCount = mediaDataProvider.getImageFramesCount();
            if(imageCount == 0) {
                tempCode = -12;
                message = "image frames empty!";
                break;
            }

            // sample at most 6 frames of a video, 5 otherwise
            int frequency = mediaDataProvider.mediaType() == MediaType.VIDEO ? 6 : 5;
            // Ceiling division turns the cap into a step: 14 video frames give (14 + 5) / 6 = 3,
            // sampling indices 0, 3, 6, 9 and 12, while 3 non-video frames give step 1, so all are
            // used.
            frequency = (imageCount + (frequency - 1))/frequency;

            for(int i=0;i<imageCount;i+=frequency) {
                Bitmap bitmap = mediaDataProvider.getImageFrameAtIndex(i);
                resultsList.add(JTMtUtil.r1(engine.nativeHandle, bitmap, engine.resultOptions));
            }

            if(resultsList.isEmpty()) {
                tempCode = -16;
                message = "predict error!";
                break;
            }

        }while (false);

        if(tempCode == 0) {
            // Provider frames have no extraction time, so 0 is passed as the elapsed time.
            callback.onCommonCallback(engine.resultUtil.getCommonResult(resultsList, 0, true));
        }else {
            callback.onFailure(tempCode,engine.resultUtil.getErrStr(tempCode,message));
        }
    }

}
