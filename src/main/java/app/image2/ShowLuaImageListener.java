/*
 * Permission-result callback. When the result is true it queues a SaveImageTask on ThreadPool
 * under the name "LuaImageUtil". Otherwise it shows a toast saying the relevant permission is
 * needed.
 */
package app.image2;

import android.graphics.Bitmap;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import executor.ThreadPool;

public final class ShowLuaImageListener implements Function1<Boolean, Unit> {
    public final Bitmap bitmap;
    public final Bitmap overlay;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final ni.AnimationEndCallback callback;

    public ShowLuaImageListener(boolean a1, boolean a2, boolean a3, Bitmap bitmap, Bitmap overlay, ni.AnimationEndCallback callback) {
        this.flagA = a1;
        this.flagB = a2;
        this.flagC = a3;
        this.bitmap = bitmap;
        this.overlay = overlay;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Boolean o) {
        boolean flagB = this.flagB;
        boolean flagC = this.flagC;
        Bitmap bitmap = this.bitmap;
        Bitmap overlay = this.overlay;
        ni.AnimationEndCallback callback = this.callback;

        // Auto-unboxing throws NullPointerException if the result is null.
        boolean allGranted = o;
        if (allGranted) {
            // flagA chooses SaveImageTask's last three arguments, either true, true, false or
            // false, false, true. flagB and flagC pass through unchanged, and overlay is passed
            // before bitmap.
            if (flagA) {
                SaveImageTask task = new SaveImageTask(overlay, bitmap, callback, flagB, flagC, true, true, false);
                ThreadPool.instance.execute("LuaImageUtil", task);
            } else {
                SaveImageTask task2 = new SaveImageTask(overlay, bitmap, callback, flagB, flagC, false, false, true);
                ThreadPool.instance.execute("LuaImageUtil", task2);
            }
            return Unit.INSTANCE;
        }
        app.toast.ToastUtil.show(0, "需要相关权限才能执行此操作");
        return Unit.INSTANCE;
    }
}
