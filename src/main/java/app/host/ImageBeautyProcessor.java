/*
 * Loads a photo into a bitmap, wires it into a GL filter graph shown on a FastImageGLTextureView,
 * and applies face and body beautification to it. loadImage decodes, downsizes and rotates the
 * picture, then setupPipeline builds the chain from bitmap input to filter chain to output and
 * registers the input with the pipeline. updateFaceBeauty and updateBodyBeauty run native landmark
 * detection on a copy of the bitmap's pixels, keep the results in faceResult and push levels into
 * the lightning filter; applyBeautyParams then re-renders and logs the levels. release frees
 * native resources and the bitmap and hands filter teardown to the view. setupPipeline must have
 * run before the detection methods, which read sourceBitmap.
 */
package app.host;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import base.AppContext;
import app.device.MediaUtils;
import app.effects.EffectParams;
import app.effects.FrameBuffer;
import app.effects.FrameInfo;
import app.files.FileChecker;
import app.filter2.FilterPipeline;
import media.camera.FrameData;
import app.log2.LogHelper;
import app.output.PipelineOutput;
import app.pipeline.ImagePipeline;
import app.render.FilterRunner;
import app.script.RecorderCallback;
import photo.LowEndDeviceChecker;
import media.BitmapUtils;
import com.talvetra.moment.mediautils.BodyWarpProcessor;
import com.talvetra.resdownloader.manager.ResourceManager;

import com.core.glcore.util.BitmapPrivateProtocolUtil;
import com.core.glcore.util.BodyLandData;
import com.core.glcore.util.BodyLandHelper;
import com.core.glcore.util.HandSegmentHelper;
import com.core.glcore.util.SegmentHelper;
import com.galravan.mdlog.MDLog;
import com.dorviria.mcamera.mask.LightningEngineFilter;
import com.dorviria.mcamera.mask.StickerAdjustFilter;
import com.momocv.bodylandmark.BodyLandmarkPostInfo;
import com.momocv.videoprocessor.VideoParams;
import com.momocv.videoprocessor.VideoProcessor;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import project.android.imageprocessing.FastImageGLTextureView;
import project.android.imageprocessing.e_2;
import project.android.imageprocessing.filter.l_2;
import project.android.imageprocessing.input.d_2;

public final class ImageBeautyProcessor {


    /**
     * Face warp strengths last requested. updateFaceBeauty writes them, and they go both to the
     * lightning filter and to the native detection parameters as warp_level1_ and warp_level2_.
     */
    public float thinFaceLevel;
    public float bigEyeLevel;
    public final float smoothLevel = 0.55f;

    /**
     * Head of the filter chain, taken from filterChain.chain. applyBeautyParams uses it to test
     * whether the graph has been built.
     */
    public FilterRunner sourceFilter;
    /**
     * 输出管线
     */
    public ImagePipeline pipeline;
    /**
     * 图片处理管线
     */
    public FilterPipeline filterChain;
    /**
     * 图片输入
     */
    public d_2 bitmapInput;
    /**
     * 图片输出
     */
    public PipelineOutput outputFilter;
    /**
     * 显示的FastImageGLTextureView
     */
    public FastImageGLTextureView textureView;
    public StickerAdjustFilter stickerFilter;
    public LightningEngineFilter lightningFilter;
    /**
     * Handed to FilterPipeline in setupPipeline; nothing in this class adds to it.
     */
    public final CopyOnWriteArrayList targets = new CopyOnWriteArrayList<>();
    /**
     * 当前内存原始图片
     */
    public Bitmap sourceBitmap;
    /**
     * 美颜 mmcv算法模型
     */
    public VideoProcessor videoProcessor;
    /**
     * Becomes true only once VideoProcessor.LoadModel is given both face model paths. While it is
     * false, each detection looks the model files up again.
     */
    public boolean modelLoaded;
    public ArrayList<String> modelPaths;

    public FrameInfo faceResult;

    /**
     * Set after the first body model lookup even when the file was missing, so the lookup is not
     * repeated.
     */
    public boolean bodyModelLoaded;


    public FrameBuffer bodyFrame;
    public FrameBuffer faceFrame;

    /**
     * Counts face detections that found no face. At 20, updateFaceBeauty returns at once, and a
     * detection that finds a face resets it to 0.
     */
    public int detectCount = 0;
    /**
     * When true, updateFaceBeauty recopies the pixels, rebuilds faceFrame and detectParams, and
     * detects again even if a face is already known. Nothing in this class sets it.
     */
    public boolean forceRedetect = false;
    /**
     * Copy of sourceBitmap's pixel bytes (rowBytes × height), made once for face detection and
     * reused as faceFrame's data.
     */
    public byte[] pixelData;
    public BodyLandmarkPostInfo bodyLandmarkInfo;


    public boolean inited = true;
    public RecorderCallback recorderCallback;


    public int imageWidth;
    public int imageHeight;


    public float bodyThinLevel;
    public float legLengthLevel;
    public String imagePath;
    public volatile boolean released = false;

    /**
     * Set to true when applyOverlay adds an overlay filter; nothing here clears it.
     */
    public final AtomicBoolean busy = new AtomicBoolean(false);


    /**
     * 人像检测
     */
    public int faceDetectRetry = 0;
    /**
     * Face detection parameters. The object is rebuilt only when missing or forced, but its fields
     * are reassigned on every detection.
     */
    public EffectParams detectParams = new EffectParams(1);
    /**
     * Created lazily by updateBodyBeauty and released and cleared in release().
     */
    public BodyWarpProcessor beautyProcessor = null;

    /**
     * Re-renders the image only when the filter graph exists. It then always records the current
     * big eye, thin face, body thin and leg length levels in the photo log data, with skin values
     * always logged as 0.
     */
    public final void applyBeautyParams() {

        if (sourceFilter != null) {
            MDLog.i("EditProcess", "Image updateMMcvinfo rending image !!!!!!!!!!");
            pipeline.b();
            pipeline.d();
            textureView.c();

        }
        MediaUtils.getPhotoLogData().setPhotoBeautyBigeye(bigEyeLevel);
        MediaUtils.getPhotoLogData().setPhotoBeautyThinface(thinFaceLevel);
        MediaUtils.getPhotoLogData().setPhotoBeautySkinsmooth(0);
        MediaUtils.getPhotoLogData().setPhotoBeautySkinwhiten(0);
        MediaUtils.getPhotoLogData().setPhotoBeautyBodythin(bodyThinLevel);
        MediaUtils.getPhotoLogData().setPhotoBeautyLegLenght(legLengthLevel);


    }


    /**
     * Builds the rendering graph for a decoded bitmap. The sticker and lightning filters go into a
     * FilterPipeline whose chain becomes sourceFilter; the bitmap input feeds sourceFilter, which
     * feeds outputFilter. The bitmap size captured here is later used as the face detection
     * stride, so imageWidth must stay in step with sourceBitmap.
     */
    public final void setupPipeline(Context context, Bitmap bitmap, FastImageGLTextureView textureView, String imagePath) {
        this.imagePath = imagePath;
        this.textureView = textureView;
        this.sourceBitmap = bitmap;
        //init Filters
        stickerFilter = new StickerAdjustFilter(context);

        FrameData.init();
        lightningFilter = new LightningEngineFilter(AppContext.getContext(), true);

        filterChain = new FilterPipeline(stickerFilter, lightningFilter, targets);
        filterChain.applyLookup(0.0f, -1);

        sourceFilter = filterChain.chain;
        //input size
        imageWidth = this.sourceBitmap.getWidth();
        imageHeight = this.sourceBitmap.getHeight();

        //init pipeline
        pipeline = new ImagePipeline();
        textureView.setPipeline(pipeline);
        bitmapInput = new d_2(textureView, sourceBitmap);
        outputFilter = new PipelineOutput(pipeline);
        sourceFilter.addTarget(outputFilter);
        bitmapInput.addTarget(sourceFilter);
        // register the bitmap input as a root of the pipeline
        synchronized (pipeline) {
            pipeline.W.add(bitmapInput);
        }
        pipeline.d();
        // Both objects only hold references back to this processor and, for the callback, the
        // view.
        pipeline.sessionListener = new SessionListener(this);
        pipeline.viewCallback = new ViewCallback(this, this.textureView);
        filterChain.getClass();

        // Records the bitmap's dimensions, which after loadImage are the downscaled and rotated
        // size rather than the file's.
        MediaUtils.getPhotoLogData().setPhotoOriginWidth(imageWidth);
        MediaUtils.getPhotoLogData().setPhotoOriginHeight(imageHeight);
        MediaUtils.getPhotoLogData().setPhotoDetectBodyJoint(true);
        MediaUtils.getPhotoLogData().setPhotoDetectFace(true);


    }

    /**
     * Decodes imagePath into a bitmap fitted to the limits from androidx.media.b.R() and Q(),
     * corrects EXIF rotation, and builds the pipeline with it. Returns false, building nothing,
     * when no bitmap could be obtained. setupPipeline receives touchImageId, not imagePath, as the
     * path it stores.
     */
    public final boolean loadImage(Context context, String imagePath, FastImageGLTextureView fastImageGLTextureView,
                             String touchImageId) {
        boolean result = false;
        Bitmap bitmap = null;
        int width = androidx.media.b.R();
        int height = androidx.media.b.Q();

        // A bitmap from BitmapPrivateProtocolUtil is used as it is, with no downscaling or EXIF
        // rotation.
        bitmap = BitmapPrivateProtocolUtil.getBitmap(imagePath);
        if (bitmap == null) {
            File file = new File(imagePath);

            int inSampleSize = 1;
            // 获取图片的宽高
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            int bitmapWidth = options.outWidth / inSampleSize;
            int bitmapHeight = options.outHeight / inSampleSize;
            // Finds the smallest divisor that fits both limits. Example: a 4000×3000 file with
            // limits 1080×1920 tries 2 (2000 wide) and 3 (1333), then stops at 4 (1000×750). If
            // the bounds decode failed, outWidth and outHeight are -1 and the loop does not run.
            while (bitmapWidth > width || bitmapHeight > height) {
                inSampleSize++;
                bitmapWidth = options.outWidth / inSampleSize;
                bitmapHeight = options.outHeight / inSampleSize;
            }
            if (inSampleSize > 1) {
                Bitmap b = null;
                // Steps back one divisor, so at least one side of the decode still exceeds its
                // limit; createScaledBitmap below then makes the exact fit. In the 4000×3000
                // example the decode uses 3.
                inSampleSize = inSampleSize - 1;
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                options1.inSampleSize = inSampleSize;
                options1.inPreferredConfig = Bitmap.Config.ARGB_8888;

                options1.inPurgeable = true;

                Bitmap finalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options1);

                if (finalBitmap == null) {
                    b = null;
                } else {

                    int finalBitmapWidth = finalBitmap.getWidth();
                    int finalBitmapHeight = finalBitmap.getHeight();

                    double scaleParam = 0;
                    double scaleWidth = width;
                    double scaleHeight = height;
                    // Ratio of each side to its limit. The side with the larger ratio is scaled
                    // exactly to its limit and the other keeps the aspect ratio. Example: a
                    // decoded 1333×1000 against 1080×1920 gives 1.23 and 0.52, so width is fitted
                    // with scale 0.81, giving 1080×810.
                    double lessScale = finalBitmapWidth / scaleWidth;
                    double upScale = finalBitmapHeight / scaleHeight;

                    if (lessScale < upScale) {
                        scaleParam = scaleHeight / (double) finalBitmapHeight;
                        scaleWidth = finalBitmapWidth * scaleParam;

                    } else {
                        scaleParam = scaleWidth / (double) finalBitmapWidth;
                        scaleHeight = finalBitmapHeight * scaleParam;
                    }

                    b = Bitmap.createScaledBitmap(finalBitmap, Math.round((float) scaleWidth),
                            Math.round((float) scaleHeight), true);
                    // The unscaled decode is recycled at once; only the scaled copy is kept.
                    finalBitmap.recycle();
                    System.gc();
                }

                bitmap = b;
            } else {
                // A file already within both limits is decoded at full size without rescaling.
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), option);
            }
            if (bitmap != null) {

                // EXIF orientations 6, 3 and 8 map to 90, 180 and 270 degrees. Any other value,
                // including the mirrored ones, or a failure to read EXIF, leaves the bitmap
                // unrotated.
                int cameraOrientation = 0;
                Bitmap imageBitmap = null;
                try {
                    final ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                    int exifRotation = exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                    switch (exifRotation) {
                        case 8: {
                            cameraOrientation = 270;
                            break;
                        }
                        case 3: {
                            cameraOrientation = 180;
                            break;
                        }
                        case 6: {
                            cameraOrientation = 90;
                            break;
                        }
                    }
                } catch (Exception e) {
                    LogHelper.getInstance().logError(e);
                }
                // The rotated copy replaces the decoded bitmap, which is recycled; at 90 and 270
                // degrees the width and height swap.
                if (cameraOrientation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(cameraOrientation);
                    imageBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                            true);
                    bitmap.recycle();
                    bitmap = imageBitmap;
                }
            }
        }
        if (bitmap != null) {
            setupPipeline(context, bitmap, fastImageGLTextureView, touchImageId);
            result = true;
        }
        return result;
    }


    /**
     * Drops detection buffers and results, frees the native video and body-warp processors,
     * recycles the source bitmap, and releases the body, segment and hand helpers. It then passes
     * textureView.b a Runnable that destroys the filter graph and empties the pipeline's W and X
     * lists. Being synchronized, it cannot run during updateFaceBeauty, setSkinBeauty,
     * updateBodyBeauty or applyOverlay.
     */
    public final synchronized void release() {

        pixelData = null;
        bodyFrame = null;
        faceFrame = null;
        faceResult = null;
        if (videoProcessor != null) {
            videoProcessor.Release();
            videoProcessor = null;
        }
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (beautyProcessor != null) {
            beautyProcessor.release();
            beautyProcessor = null;
        }
        BodyLandHelper.release();
        // Clears the shared photo log data that setupPipeline and applyBeautyParams write to.
        MediaUtils.photoLogData = null;
        if (textureView != null) {
            // Filter teardown is done inside this Runnable rather than directly here. The filter
            // fields are read when it runs, not when it is handed over.
            textureView.b(new Runnable() {
                public void run() {
                    MDLog.i("ImageProcess", "releaseInReaderThread release ");
                    if (sourceFilter != null) {
                        sourceFilter.destroy();
                        sourceFilter.clearTarget();
                    }
                    if (bitmapInput != null) {
                        bitmapInput.destroy();
                        bitmapInput.clearTarget();
                    }
                    if (outputFilter != null) {
                        outputFilter.destroy();
                    }
                    if (pipeline != null) {
                        ArrayList filters = pipeline.W;
                        for (e_2 filter : (ArrayList<e_2>) filters) {
                            filter.destroy();
                        }
                        filters.clear();
                        filters = pipeline.X;
                        for (e_2 filter : (ArrayList<e_2>) filters) {
                            filter.destroy();
                        }
                        filters.clear();
                    }

                }
            });
        }
        SegmentHelper.release();
        HandSegmentHelper.release();
    }

    /**
     * Builds an overlay filter from two bitmaps with androidx.media.b.Y, appends it to the end of
     * sourceFilter and requests a render. A bitmap goes through BitmapUtils.scaleBitmap only when
     * it is non-null, not recycled and wider than maxWidth; otherwise it is passed unchanged. Does
     * nothing until setupPipeline has created the pipeline.
     */
    public final void applyOverlay(Bitmap firstBitmap, Bitmap secondBitmap, int maxWidth, int maxHeight) {
        synchronized (this) {
            if (pipeline != null) {
                busy.set(true);
                l_2 overlayFilter = androidx.media.b.Y(firstBitmap != null && !firstBitmap.isRecycled() && firstBitmap.getWidth() > maxWidth ? BitmapUtils.scaleBitmap(firstBitmap, maxWidth, maxHeight) : firstBitmap, secondBitmap != null && !secondBitmap.isRecycled() && secondBitmap.getWidth() > maxWidth ? BitmapUtils.scaleBitmap(secondBitmap, maxWidth, maxHeight) : secondBitmap);
                pipeline.b();
                sourceFilter.addEndFilter(overlayFilter);
                pipeline.d();
                textureView.c();
                pipeline.renderPending = true;
            }
        }
    }

    /**
     * 设置大眼 瘦脸
     */
    public final synchronized void updateFaceBeauty(float bigEye, float thinFace) {
        // Stores the new levels and applies them, detecting faces first if none are known. With a
        // face already found, it only updates the filter and re-renders. Otherwise it copies the
        // pixels once, fills faceFrame and detectParams, loads the two face models on first use,
        // and runs VideoProcessor.ProcessFrame with asynchronous detection off. When no face is
        // found it calls itself again, and each retry raises faceDetectRetry; the call that sees
        // faceDetectRetry at 6 returns, so one call runs at most six detections.
        MDLog.i("ImageProcess", "updateBigEyeAndThin %f - %f", bigEyeLevel, thinFaceLevel);

        // After 20 detections that found no face, each later call returns here without even
        // storing the new levels.
        if (detectCount >= 20) {
            MDLog.i("ImageProcess", "已经达到最大检测次数 %d !," + "不再检测人脸信息，所有人脸相关操作失败", 20);
            return;
        }
        bigEyeLevel = bigEye;
        thinFaceLevel = thinFace;

        //已经有人脸信息,直接调参数
        if (faceResult != null && faceResult.getFaceCount() > 0 && !forceRedetect) {
            if (lightningFilter != null) {
                lightningFilter.setFaceBeautyValue("big_eye", bigEyeLevel);
            }
            if (lightningFilter != null) {
                lightningFilter.setFaceBeautyValue("thin_face", thinFaceLevel);
            }
            applyBeautyParams();
            return;
        } else if (faceDetectRetry > 5) {
            return;
        }

        //检测人脸信息
        if (pixelData == null || forceRedetect) {
            // Copies rowBytes × height bytes. For a 1080×810 ARGB_8888 bitmap with rowBytes 4320,
            // that is 3,499,200 bytes.
            Bitmap bitmap = sourceBitmap;
            int rowBytes = bitmap.getRowBytes();
            int height = bitmap.getHeight();
            int size = rowBytes * height;
            ByteBuffer bb = ByteBuffer.allocate(size);
            bitmap.copyPixelsToBuffer(bb);
            byte[] tmpData;
            tmpData = bb.array();
            pixelData = tmpData;
        }

        if (faceFrame == null || forceRedetect) {
            faceFrame = new FrameBuffer();
            faceFrame.mmFrame.format_ = 4;
            faceFrame.mmFrame.width_ = sourceBitmap.getWidth();
            faceFrame.mmFrame.height_ = sourceBitmap.getHeight();
            faceFrame.mmFrame.data_ptr_ = ByteBuffer.wrap(pixelData).array();
            faceFrame.mmFrame.data_len_ = pixelData.length;
            // The stride of imageWidth × 4 bytes assumes four bytes per pixel and that imageWidth
            // still equals the bitmap width; 1080 wide gives 4320.
            faceFrame.mmFrame.step_ = imageWidth * 4;
        }

        if (detectParams == null || forceRedetect) {
            detectParams = new EffectParams(1);
        }
        // These fields are set on every call, so a reused detectParams always carries the current
        // warp levels.
        detectParams.baseParams.rotate_degree_ = 0;
        detectParams.baseParams.restore_degree_ = 0;
        detectParams.baseParams.fliped_show_ = false;
        detectParams.videoParams.beauty_switch_ = true;
        detectParams.videoParams.skin_switch_ = false;
        detectParams.faceParams.detect_single_frame_ = true;
        detectParams.faceParams.asynchronous_face_detect_ = false;
        detectParams.videoParams.warp_type_ = 104;
        detectParams.videoParams.warp_level1_ = thinFaceLevel;
        detectParams.videoParams.warp_level2_ = bigEyeLevel;
        detectParams.faceParams.debug_on_ = false;
        detectParams.faceParams.use_npd_ = false;
        if (videoProcessor == null) {
            videoProcessor = new VideoProcessor();
        }
        if (!modelLoaded) {
            // Low-end devices get the small fd model and others the big one. Both the fd and fa
            // files must exist and be valid; if either is missing, modelPaths becomes null,
            // LoadModel is skipped, and the lookup repeats on the next detection.
            modelPaths = new ArrayList();
            String pathFd = LowEndDeviceChecker.isLowEnd() ? "mmcv_android_fd_222_model_small_outer" : "mmcv_android_fd_222_model_big_outer";
            File fileFd = ResourceManager.getInstance().getModel(pathFd);
            if (fileFd != null && FileChecker.isValid(fileFd)) {
                modelPaths.add(fileFd.getAbsolutePath());
            }
            String pathFa = "mmcv_android_fa_model";
            File fileFa = ResourceManager.getInstance().getModel(pathFa);

            if (fileFa != null && FileChecker.isValid(fileFa)) {
                modelPaths.add(fileFa.getAbsolutePath());
            }
            if (modelPaths.size() != 2) {
                modelPaths = null;
            }
            if (modelPaths != null && modelPaths.size() >= 2) {
                modelLoaded = videoProcessor.LoadModel(modelPaths.get(0), modelPaths.get(1));
            }
        }
        // Low-end devices turn on npd_accelerate_ and use a frame interval of 15 instead of 8.
        // They skip 2 frames, or none when the lightning filter holds makeup.
        if (LowEndDeviceChecker.isLowEnd()) {
            detectParams.faceParams.npd_accelerate_ = true;
            if (lightningFilter != null
                    && lightningFilter.containMakeup())
                detectParams.videoParams.video_processor_frame_skip_ = 0;
            else
                detectParams.videoParams.video_processor_frame_skip_ = 2;
            detectParams.faceParams.frame_interval_ = 15;
        } else {
            detectParams.faceParams.frame_interval_ = 8;
        }

        // A fresh FrameInfo replaces faceResult on every detection, including failed ones. After a
        // failure, faceResult is therefore non-null with zero faces.
        FrameInfo result = new FrameInfo();
        videoProcessor.ProcessFrame(faceFrame.mmFrame, (VideoParams) detectParams.getParams(), result.videoInfo);
        result.fillFaceArrays(104);
        result.isValid = false;
        result.width = 0;
        result.height = 0;
        result.imageData = pixelData;
        result.angle = imageWidth;
        result.flags = imageHeight;
        if (result.getFaceCount() > 0) {
            if (lightningFilter != null) {
                lightningFilter.setFaceBeautyValue("big_eye", bigEyeLevel);
            }
            if (lightningFilter != null) {
                lightningFilter.setFaceBeautyValue("thin_face", thinFaceLevel);
            }
        }
        faceResult = result;

        // No face: count the failure and retry through the recursive call, which reuses the
        // pixelData and faceFrame already set.
        if (result.getFaceCount() <= 0) {
            detectCount++;
            faceDetectRetry++;
            updateFaceBeauty(bigEyeLevel, thinFaceLevel);
        } else {
            detectCount = 0;
            applyBeautyParams();
        }
        faceDetectRetry = 0;
    }


    /**
     * 设置美颜
     *
     * @param type  大小眼、瘦脸等
     * @param level 美颜程度
     */

    public final void setFaceBeauty(String type, float level) {
        // Routes one beauty setting. "slimming" and "long_leg" go to updateBodyBeauty with the
        // other body level kept, and any other type goes straight to the lightning filter. Face
        // detection starts only while faceResult is null, and it re-applies the stored big eye and
        // thin face levels, not this level. Unlike the other setters, this method is not
        // synchronized.
        if ("slimming".equals(type))
            updateBodyBeauty(level, legLengthLevel);
        else if ("long_leg".equals(type))
            updateBodyBeauty(bodyThinLevel, level);
        else {
            if (lightningFilter != null) {
                lightningFilter.setFaceBeautyValue(type, level);
            }

            if (faceResult == null) {
                updateFaceBeauty(bigEyeLevel, thinFaceLevel);
            }
            applyBeautyParams();
        }
    }

    /**
     * Sends skin smoothing and whitening to the lightning filter held by filterChain, running face
     * detection first while faceResult is null, then re-renders. Returns without effect before
     * setupPipeline has built filterChain. The two levels are not kept in fields.
     */
    public final synchronized void setSkinBeauty(final float skinSmooth, final float skinWhitening) {

        if (filterChain == null) {

            return;
        }

        if (faceResult == null) {
            updateFaceBeauty(bigEyeLevel, thinFaceLevel);
        }

        if (filterChain.lightningFilter != null) {
            filterChain.lightningFilter.setFaceBeautyValue("skin_smooth", skinSmooth);
        }

        if (filterChain.lightningFilter != null) {
            filterChain.lightningFilter.setFaceBeautyValue("skin_whitening", skinWhitening);
        }

        applyBeautyParams();
        faceDetectRetry = 0;
    }

    /**
     * Sets body thinning and leg lengthening. Body beauty is enabled in the lightning filter only
     * when either level is non-zero. The method then runs body landmark detection on the bitmap's
     * pixels, passes the landmarks, the levels and faceResult to BodyWarpProcessor, and
     * re-renders. If faceResult was null, an empty FrameInfo is created here, after which
     * setFaceBeauty and setSkinBeauty no longer start face detection. Any exception is only
     * logged, and the re-render is then skipped.
     */
    public final synchronized void updateBodyBeauty(float thin, float longLeg) {

        if(lightningFilter != null) {
            boolean enabled = thin != 0 ||  longLeg != 0;
            lightningFilter.setBodyBeautyEnable(enabled);
        }

        bodyThinLevel = thin;

        legLengthLevel = longLeg;

        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();
        ByteBuffer bb = ByteBuffer.allocate(sourceBitmap.getRowBytes() * sourceBitmap.getHeight());
        sourceBitmap.copyPixelsToBuffer(bb);

        if (!bodyModelLoaded) {
            File file = ResourceManager.getInstance().getResource("mmcv_android_live_bodylandmark_model");
            if (file != null && file.exists()) {
                BodyLandHelper.setModelTypeAndPath(true, file.getPath());// model path
            }
            bodyModelLoaded = true;
        }
        // Built once and reused by later calls; its stride, imageWidth × 4, assumes four bytes per
        // pixel.
        if (bodyFrame == null) {
            bodyFrame = new FrameBuffer();
            bodyFrame.mmFrame.format_ = 4;
            bodyFrame.mmFrame.width_ = imageWidth;
            bodyFrame.mmFrame.height_ = imageHeight;
            bodyFrame.mmFrame.data_ptr_ = ByteBuffer.wrap(bb.array()).array();
            bodyFrame.mmFrame.data_len_ = ByteBuffer.wrap(bb.array()).array().length;
            bodyFrame.mmFrame.step_ = imageWidth * 4;

        }

        EffectParams params = new EffectParams(5);
        if (params.bodyLandmarkParams != null) {
            params.bodyLandmarkParams.use_tracking_ = true;
        }
        params.baseParams.rotate_degree_ = 0;
        params.baseParams.restore_degree_ = 0;
        params.baseParams.fliped_show_ = false;
        if (params.bodyLandmarkParams != null) {
            params.bodyLandmarkParams.use_tracking_ = true;
        }
        if (params.bodyLandmarkParams != null) {
            params.bodyLandmarkParams.detect_single_frame_ = true;
        }

        if (bodyLandmarkInfo == null) {
            bodyLandmarkInfo = new BodyLandmarkPostInfo();
        }

        try {
            BodyLandHelper.process(bodyFrame, params, bodyLandmarkInfo);
            if (beautyProcessor == null) {
                beautyProcessor = new BodyWarpProcessor();
            }
            // The middle level is always smoothLevel, 0.55.
            beautyProcessor.setLevels(thin, smoothLevel, longLeg);
            if (faceResult == null) {
                faceResult = new FrameInfo();
            }
            beautyProcessor.prepare();
            beautyProcessor.process(faceResult, imageWidth, imageHeight, 0, 0, false, bodyLandmarkInfo);
            // With both levels at 0, the warp result is removed from faceResult.
            if (thin == 0 && longLeg == 0) {
                if (faceResult != null && faceResult.bodyWarpInfo != null) {
                    faceResult.bodyWarpInfo = null;
                }
            }

            // bodyLandData is created on first use; the same BodyLandmarkPostInfo object is filled
            // and attached on each call.
            BodyLandData bodyLandData = faceResult.bodyLandData;
            if (bodyLandData == null) {
                bodyLandData = new BodyLandData();
                faceResult.bodyLandData = bodyLandData;
            }
            bodyLandData.info = bodyLandmarkInfo;
            applyBeautyParams();
        } catch (Exception e) {
            MDLog.e("ImageProcess", "Body Land Detect Error !!!");
        }

        faceDetectRetry = 0;
    }


}
