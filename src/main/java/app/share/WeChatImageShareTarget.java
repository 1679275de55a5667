/*
 * Glide target that shares a webpage link to WeChat with the loaded bitmap as its thumbnail. It
 * picks the chat or the friend-circle channel by the scene field.
 */
package app.share;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galravan.photonim.imbase.chat.ShareWeb;

public final class WeChatImageShareTarget extends SimpleTarget<Bitmap> {
    public final int scene;
    public final ShareWeb shareWeb;

    public WeChatImageShareTarget(int i, ShareWeb shareWeb2) {
        this.scene = i;
        this.shareWeb = shareWeb2;
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        int i = this.scene;
        ShareWeb shareWeb = this.shareWeb;
        // Scene 1 sends WeChat scene 0 with channel wechat_chat; any other value sends WeChat
        // scene 1 with wechat_friend_circle, so the field's values differ from the SDK's.
        if (i == 1) {
            String title = shareWeb != null ? shareWeb.getTitle() : null;
            String str = "";
            if (shareWeb != null) {
                String des = shareWeb.getDes();
                // A missing description becomes empty before truncateUtf8 shortens it; the title
                // may still be null.
                str = des == null ? str : des;
            }
            WeChatShareHelper.getInstance().shareWebpage(title, ShareUtilKt.truncateUtf8(str), (shareWeb != null ? shareWeb.getWebPagerUrl() : null) + "&share_channel=wechat_chat" + ShareUtilKt.buildShareSuffix(shareWeb), bitmap, 0);
            return;
        }
        String title2 = shareWeb != null ? shareWeb.getTitle() : null;
        String str2 = "";
        if (shareWeb != null) {
            String des2 = shareWeb.getDes();
            str2 = des2 == null ? str2 : des2;
        }
        WeChatShareHelper.getInstance().shareWebpage(title2, ShareUtilKt.truncateUtf8(str2), (shareWeb != null ? shareWeb.getWebPagerUrl() : null) + "&share_channel=wechat_friend_circle" + ShareUtilKt.buildShareSuffix(shareWeb), bitmap, 1);
    }
}
