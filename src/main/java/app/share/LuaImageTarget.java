/*
 * Glide target that runs once a bitmap loads. It resizes and saves the bitmap on the shared thread
 * pool, then hands the result to a callback chain that publishes content.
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

public final class LuaImageTarget extends SimpleTarget<Bitmap> {
    public final Activity activity;
    public final boolean flag;
    public final ShareWeb shareWeb;
    /**
     * Passed as is to the publishing callback; the share callback gets its own new weak reference
     * to activity.
     */
    public final WeakReference<Activity> weakActivity;

    public LuaImageTarget(boolean z, ShareWeb shareWeb2, Activity activity2, WeakReference<Activity> weakReference) {
        this.flag = z;
        this.shareWeb = shareWeb2;
        this.activity = activity2;
        this.weakActivity = weakReference;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        ShareWeb shareActivity = this.shareWeb;
        String str = null;
        if (shareActivity != null) {
            str = shareActivity.getTitle();
        }
        // A null ShareWeb and a null title both become the empty string, so the runnable never
        // receives a null title.
        if (str == null) {
            str = "";
        }
        ResizeAndSaveRunnable resizeAndSaveRunnable = new ResizeAndSaveRunnable(this.flag, bitmap, str, new ShareCallback(new PublishBitmapCallbackAlt(this.weakActivity, bitmap, this.activity), new WeakReference(this.activity), "postContent", this.flag));
        ThreadPool.instance.execute("LuaImageUtil", resizeAndSaveRunnable);
    }
}
