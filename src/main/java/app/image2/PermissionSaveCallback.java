/*
 * Acts as the result handler of a permission request. It captures the bitmaps, destination path,
 * result callback and two flags at construction; on invoke it either starts a background save
 * through LTImageUtil.saveBitmapsInBackground or shows a fixed message. Returning Unit.INSTANCE
 * meets Kotlin's Function1 contract, so Kotlin code can use it where a function returning Unit is
 * expected.
 */
package app.image2;

import android.graphics.Bitmap;

import com.normelix.gartalor.ud.LTImageUtil;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.toast.ToastUtil;
import ni.AnimationEndCallback;

/**
 * Permission-gated save callback.
 *
 * <p>The permission flow passes whether permissions were granted into this
 * callback. On deny, shows a toast and does nothing else. On grant, dispatches
 * the pending save with the original flags.
 */
public final class PermissionSaveCallback implements Function1 {

    public final boolean withWatermark;

    public final Bitmap sourceBitmap;

    public final Bitmap watermarkBitmap;

    public final AnimationEndCallback resultCallback;

    public final String savePath;

    public final boolean keepOriginal;

    public PermissionSaveCallback(Bitmap sourceBitmap, Bitmap watermarkBitmap, AnimationEndCallback resultCallback, String savePath, boolean withWatermark, boolean keepOriginal) {
        this.withWatermark = withWatermark;
        this.sourceBitmap = sourceBitmap;
        this.watermarkBitmap = watermarkBitmap;
        this.savePath = savePath;
        this.resultCallback = resultCallback;
        this.keepOriginal = keepOriginal;
    }

    @Override
    public final Object invoke(Object granted) {
        Bitmap sourceBitmap = this.sourceBitmap;
        Bitmap watermarkBitmap = this.watermarkBitmap;
        String savePath = this.savePath;
        AnimationEndCallback resultCallback = this.resultCallback;
        boolean keepOriginal = this.keepOriginal;
        // The argument is unboxed as a Boolean before anything is saved: null throws
        // NullPointerException and any other type throws ClassCastException.
        if ((Boolean) granted) {
            // withWatermark sets both the fifth and sixth arguments to its own value. The seventh
            // argument is false in both branches, and keepOriginal is passed through unchanged.
            if (this.withWatermark) {
                LTImageUtil.saveBitmapsInBackground(sourceBitmap, watermarkBitmap, resultCallback, savePath, true, true, false, keepOriginal);
            } else {
                LTImageUtil.saveBitmapsInBackground(sourceBitmap, watermarkBitmap, resultCallback, savePath, false, false, false, keepOriginal);
            }
        } else {
            ToastUtil.show(0, "需要相关权限才能执行此操作");
        }

        return Unit.INSTANCE;
    }

}
