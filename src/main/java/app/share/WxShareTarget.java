/*
 * Glide target that runs once a bitmap loads. It resizes and saves the bitmap on the thread pool,
 * then passes the result through a share callback tagged "Wx" to a save callback that is given the
 * bitmap and scene.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galravan.photonim.imbase.chat.ShareWeb;

import java.lang.ref.WeakReference;

import app.image2.ResizeAndSaveRunnable;

import executor.ThreadPool;

public final class WxShareTarget extends SimpleTarget<Bitmap> {
    public final Activity activity;
    public final boolean flag;
    public final ShareWeb shareWeb;
    public final int scene;

    public WxShareTarget(boolean z, ShareWeb shareWeb2, Activity activity2, int i) {
        this.flag = z;
        this.shareWeb = shareWeb2;
        this.activity = activity2;
        this.scene = i;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        ShareWeb shareActivity = this.shareWeb;
        String str = null;
        if (shareActivity != null) {
            str = shareActivity.getTitle();
        }
        // A missing ShareWeb or title yields an empty title rather than null.
        if (str == null) {
            str = "";
        }
        // The flag goes to both the runnable and the share callback, while scene reaches only the
        // save callback.
        ResizeAndSaveRunnable resizeAndSaveRunnable = new ResizeAndSaveRunnable(this.flag, bitmap, str, new ShareCallback(new SaveBitmapCallbackAlt(bitmap, this.scene), new WeakReference(this.activity), "Wx", this.flag));
        ThreadPool.instance.execute("LuaImageUtil", resizeAndSaveRunnable);
    }
}
