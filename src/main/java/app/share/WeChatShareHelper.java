/*
 * Wraps the WeChat open SDK for sending images and webpage links. A lazily built process-wide
 * instance registers the app once. Each share checks that WeChat is installed, builds a media
 * message with a thumbnail and sends it to the scene the caller picks. When WeChat is missing, a
 * toast is shown and nothing is sent.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.toast.ToastShower;

import base.AppContext;

import util.TextUtils2;

public final class WeChatShareHelper {
    public static WeChatShareHelper instance;
    public final IWXAPI api;

    public WeChatShareHelper(Context context) {
        IWXAPI createWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        this.api = createWXAPI;
        createWXAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static WeChatShareHelper getInstance() {
        if (instance == null) {
            instance = new WeChatShareHelper(AppContext.context);
        }
        return instance;
    }

    public final boolean isWeChatInstalled() {
        return this.api.isWXAppInstalled();
    }

    /**
     * Callers must not reuse the bitmap after this call, because it is recycled once the thumbnail
     * is made. The scene value goes straight into the request.
     */
    public final void shareImageFile(int i, Bitmap bitmap, String str) {
        IWXAPI iwxapi = this.api;
        if (!iwxapi.isWXAppInstalled()) {
            ToastShower.showSafely("您还没有安装微信，分享失败");
            return;
        }
        Context context = AppContext.context;
        // A null path becomes the empty string, whose File does not exist, so imagePath stays null
        // and the bitmap route is taken.
        File file = new File(str == null ? "" : str);
        byte[] bArr = null;
        String imagePath;
        if (!file.exists()) {
            imagePath = null;
        } else {
            // The file is exposed through a content URI under the package name plus
            // ".wechatShare", and WeChat's package is granted access to it before the URI is sent.
            Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".wechatShare", file);
            context.grantUriPermission("com.tencent.mm", uriForFile, 1);
            imagePath = uriForFile.toString();
        }
        // Share by content URI when the file exists and WeChat supports it, else by bitmap
        WXImageObject wXImageObject;
        if (!TextUtils2.isEmpty(imagePath) && iwxapi.getWXAppSupportAPI() >= 654314752) {
            wXImageObject = new WXImageObject();
            wXImageObject.setImagePath(imagePath);
        } else {
            wXImageObject = new WXImageObject(bitmap);
        }
        WXMediaMessage wXMediaMessage = new WXMediaMessage();
        wXMediaMessage.mediaObject = wXImageObject;
        // The thumbnail is always 150 by 150 whatever the aspect ratio, then JPEG-encoded at
        // quality 100. If scaling returns null, thumbData stays null.
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        if (createScaledBitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            createScaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            bArr = byteArrayOutputStream.toByteArray();
        }
        wXMediaMessage.thumbData = bArr;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wXMediaMessage;
        req.scene = i;
        iwxapi.sendReq(req);
    }

    public final void shareImage(Bitmap bitmap, int i) {
        // An empty path never names an existing file, so this always shares the bitmap itself.
        shareImageFile(i, bitmap, "");
    }

    public final void shareWebpage(String str, String str2, String str3, Bitmap bitmap, int i) {
        IWXAPI iwxapi = this.api;
        if (!iwxapi.isWXAppInstalled()) {
            ToastShower.showSafely("您需要安装微信客户端");
            return;
        }
        WXWebpageObject wXWebpageObject = new WXWebpageObject();
        wXWebpageObject.webpageUrl = str3;
        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXWebpageObject);
        wXMediaMessage.title = str;
        wXMediaMessage.description = str2;
        // If setThumbImage throws, the exception is dropped and the link is still sent without a
        // thumbnail.
        try {
            wXMediaMessage.setThumbImage(bitmap);
        } catch (Exception e) {
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wXMediaMessage;
        req.scene = i;
        iwxapi.sendReq(req);
    }
}
