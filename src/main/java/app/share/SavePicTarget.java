/*
 * Glide target that runs once the bitmap arrives. It forwards the bitmap, the flag and the share
 * title to ShareUtilKt.saveLuaImage under the channel tag "savePic", with the stored activity.
 */
package app.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galravan.photonim.imbase.chat.ShareWeb;

public final class SavePicTarget extends SimpleTarget<Bitmap> {
    public final Activity activity;
    public final boolean flag;
    public final ShareWeb shareWeb;

    public SavePicTarget(boolean z, ShareWeb shareWeb2, Activity activity2) {
        this.flag = z;
        this.shareWeb = shareWeb2;
        this.activity = activity2;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        boolean z = this.flag;
        ShareWeb shareWeb = this.shareWeb;
        String title;
        // With no ShareWeb, or a ShareWeb whose title is null, an empty title is used instead.
        if (shareWeb == null || (title = shareWeb.getTitle()) == null) {
            title = "";
        }
        ShareUtilKt.saveLuaImage(bitmap, z, title, "savePic", this.activity);
    }
}
