/*
 * Permission-result callback. When the Boolean result is true it starts
 * LTImageUtil.saveBitmapsInBackground with the stored bitmaps, file name and callback. Otherwise
 * it shows a toast saying the relevant permission is needed.
 */
package app.image2;

import android.graphics.Bitmap;

import com.normelix.gartalor.ud.LTImageUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SaveBitmapPermissionCallback implements Function1 {
    public final ni.AnimationEndCallback callback;
    public final boolean flag = false;
    public final Bitmap bitmap;
    public final Bitmap overlay;
    public final String fileName;

    public SaveBitmapPermissionCallback(Bitmap bitmap, Bitmap overlay, String fileName, ni.AnimationEndCallback callback) {
        this.bitmap = bitmap;
        this.overlay = overlay;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        boolean flag = this.flag;
        Bitmap bitmap = this.bitmap;
        Bitmap overlay = this.overlay;
        String fileName = this.fileName;
        ni.AnimationEndCallback callback = this.callback;

        // Unboxing throws NullPointerException for a null result and ClassCastException for a
        // non-Boolean one.
        boolean allGranted = (Boolean) o;
        if (allGranted) {
            // The trailing arguments are true, true, flag and false, and flag is always false.
            LTImageUtil.saveBitmapsInBackground(bitmap, overlay, callback, fileName, true, true, flag, false);
            return Unit.INSTANCE;
        }
        app.toast.ToastUtil.show(0, "需要相关权限才能执行此操作");
        return Unit.INSTANCE;
    }
}
