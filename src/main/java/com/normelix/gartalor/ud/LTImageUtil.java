/*
 * Static image helpers for sharing, called from Java and, through the methods marked @LuaBridge,
 * from Lua. Flows that save first find the current activity through ActivityLifecycleTracker and
 * pass through requestWritePermission, whose callback object then starts the work. Composing and
 * saving run on ThreadPool under the tag "LuaImageUtil", and results reach callers through
 * AnimationEndCallback. When no activity is tracked, or the activity is not a FragmentActivity,
 * these permission-gated flows do nothing and no callback fires. Path helpers build file names
 * from SpUtils.hash of a fixed prefix plus the current time in milliseconds.
 */
package com.normelix.gartalor.ud;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import prefs.SpUtils;

import app.color.FlagHolder;

import app.image2.ComposeAndSaveTask;
import app.image2.SaveBitmapPermissionCallback;
import app.image2.SaveImagePermissionFalse;
import app.image2.SaveImagePermissionTrue;
import app.image2.PermissionSaveCallback;
import app.image2.ComposeCardRunnable;

import app.callback3.BitmapSaver;

import app.callbacks.ActionHandler;
import app.callbacks.ResultDispatcher;

import app.anim3.QrCodeEncoder;

import app.dialog2.ActivityLifecycleTracker;

import com.permissionx.guolindev.PermissionMediator;

import com.permissionx.guolindev.request.PermissionBuilder;

import permission.PermissionUtils;

import dimen.DensityUtils;

import executor.ThreadPool;
import common.app.base.image.ShareImageRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.normelix.gartalor.view.PermissionDialog;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.lt.LTFile;
import com.talvetra.mls.fun.ud.UDColor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.ExecutionException;

import ni.AnimationEndCallback;

import executor.TaskExecutor2;

import kotlin.Unit;

import com.bumptech.glide.request.FutureTarget;

import kotlin.jvm.functions.Function1;

import base.AppContext;

@LuaClass(
        isStatic = true
)
@MLN(
        type = MLN.Type.Static
)
public class LTImageUtil {
    /**
     * 申请写存储权限，已有权限时直接回调 true
     */
    public static void requestWritePermission(Activity activity, Function1<Boolean, Unit> callback) {
        // Only a FragmentActivity can host the dialog and the permission request. Any other
        // Activity returns without ever invoking callback, so a caller waiting on it gets nothing.
        if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            // Fast path: the permission is already held, so callback runs at once on the calling
            // thread with true, and no dialog is shown.
            if(PermissionUtils.hasPermissions(activity, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                callback.invoke(true);
            } else {
                String[] permission = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                PermissionDialog dialog = new PermissionDialog();
                // The explanation dialog is shown before the request starts. The same dialog and
                // callback are then handed to ResultDispatcher, the object passed to request().
                dialog.showInActivity(fragmentActivity, "Hertown需要您开启文件写入权限，以便为您提供分享等功能", "choose_picture_in_album");

                PermissionBuilder request = new PermissionMediator(fragmentActivity).permissions(permission);
                request.explainReasonCallback = new ActionHandler(5);
                request.request(new ResultDispatcher(7, callback, dialog));
            }
        }
    }

    /**
     * Shrinks a bitmap until its JPEG encoding fits within 5 MiB (5 × 1024 × 1024 = 5,242,880
     * bytes). The JPEG bytes are only measured. If quality 100 or a lowered quality fits, the
     * input bitmap itself is returned unchanged, and only the scaling stage returns a new, smaller
     * bitmap. The input is never recycled, so the caller still owns it.
     */
    public static Bitmap compressBitmapUnderLimit(Bitmap bitmap) {
        int targetSize = 5 * 1024 * 1024;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        int size = baos.toByteArray().length;
        if (size <= targetSize) {
            return bitmap;
        }

        // Quality steps go 100 → 90 → 80 → 70 → 60 → 50. The loop stops once quality reaches 50,
        // so there are at most five re-encodes, and the last quality is reused for the scaling
        // stage.
        while (size > targetSize && quality > 50) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            size = baos.toByteArray().length;
        }

        if (size > targetSize) {
            Bitmap newBitmap = bitmap;
            int sample = 2;
            // Each pass scales the original, not the previous copy, by 1/2, 1/4 and then 1/8
            // (sample 2, 4, 8). For example, 4000×3000 becomes 2000×1500, then 1000×750, then
            // 500×375. After the 1/8 pass the copy is returned even if it is still above the
            // limit.
            while (size > targetSize && sample <= 8) {
                int newWidth = bitmap.getWidth() / sample;
                int newHeight = bitmap.getHeight() / sample;
                // only the previous scaled copy is released; the source is still needed for scaling
                if (newBitmap != bitmap) {
                    newBitmap.recycle();
                }
                newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
                baos.reset();
                newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                size = baos.toByteArray().length;
                sample *= 2;
            }
            return newBitmap;
        }

        return bitmap;
    }

    /**
     * 清空 files/HERTOWN/picCache 下的旧文件
     * @return 新图片在 picCache 中的保存路径
     */
    public static String prepareShareCachePath() {
        String shareFileName = SpUtils.hash("Hertown_share_" + System.currentTimeMillis()).concat(".jpg");

        File appPath = new File(AppContext.context.getFilesDir(), "HERTOWN");
        File picCache = new File(appPath, "picCache");
        try {
            // A missing directory is created. An existing one has its regular files deleted, and
            // its subdirectories are left in place.
            if(!picCache.exists()) {
                picCache.mkdirs();
            } else {
                File[] childFiles = picCache.listFiles();
                if (childFiles != null) {
                    int l = childFiles.length;
                    for(int i = 0; i < l; i++) {
                        if(childFiles[i].isFile()) {
                            childFiles[i].getAbsolutePath();
                            FlagHolder.checkFlagAlt();
                            childFiles[i].delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // Any exception above is swallowed, so this path is returned even if creating the
        // directory or deleting old files failed.
        return picCache.getAbsolutePath() + "/" + shareFileName;
    }


    /**
     * Loads url as a bitmap, paints it over the Lua color, and saves it as
     * LTFile.rootPath()/imageCache/<millis>.jpg. It reports (success, path) to callback on the
     * main thread.
     */
    @LuaBridge
    public static void composeImage(String url, UDColor color, AnimationEndCallback callback) {
        ThreadPool.instance.execute(
                "LuaImageUtil",
                new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            RequestBuilder<Bitmap> requestBuilder = Glide.with(AppContext.context).asBitmap().load(url);
                            // submit().get() blocks this pool thread until the load finishes or
                            // fails, which is why the whole body runs off the main thread.
                            FutureTarget<Bitmap> target = requestBuilder.submit();
                            Bitmap bitmap = target.get();
                            String imageName = LTFile.rootPath() + File.separator + "imageCache/" + System.currentTimeMillis() + ".jpg";
                            Bitmap newImage = fillBitmapBackground(bitmap, color.V);
                            // The Glide target is cleared only after fillBitmapBackground has
                            // drawn the loaded bitmap into a new one, so the saved image no longer
                            // depends on the loaded bitmap.
                            Glide.with(AppContext.context).clear(target);
                            
                            boolean result = BitmapSaver.save(newImage, imageName);

                            // The result is delivered on the main thread as (success, path); if
                            // the load fails, it is (false, null).
                            TaskExecutor2.runOnMainThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.call(result, imageName);
                                        }
                                    }
                            );
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            TaskExecutor2.runOnMainThread(() -> callback.call(false, null));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            TaskExecutor2.runOnMainThread(() -> callback.call(false, null));
                        }
                    }
                }
        );
    }

    /**
     * /storage/emulated/0/Download/xxx.jpg
     * /data/data/app包名/cache/xxx.jpg
     * /storage/emulated/0/DCIM/Camera/xxx.jpg
     * @return 图片保存路径
     */
    public static String getSharePicSavePath(boolean isSaveInDCIM) {
        // There are three locations, checked in order. DCIM/Camera on external storage is used
        // when isSaveInDCIM is set. Otherwise the current activity's cache directory is used, or
        // external Download when no activity is tracked. Only the path is built here; no directory
        // is created.
        String shareFileName = SpUtils.hash("Hertown_share_" + System.currentTimeMillis()).concat(".jpg");
        if (isSaveInDCIM) {
            String appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
            return appPath + shareFileName;
        } else {
            ActivityLifecycleTracker.ActivityRecord record;
            Context context;
            // The current activity is known only when currentActivityKey is set and
            // activityRecords still holds a record for that key. A miss in either step leaves
            // context null.
            if (ActivityLifecycleTracker.currentActivityKey != null
                    && (record = ActivityLifecycleTracker.activityRecords.get(ActivityLifecycleTracker.currentActivityKey)) != null) {
                context = record.activity;
            } else {
                context = null;
            }
            if (context != null) {
                return context.getCacheDir().getPath() + "/" + shareFileName;
            } else {
                // 如果当前没有获取到Activity的上下文，使用下载文件夹
                String appPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
                return appPath + shareFileName;
            }
        }
    }

    /**
     * Builds the invitation share picture of the request in the background (ShareBottomItemDialog);
     * saving it asks for the storage permission first.
     */
    public static void createShareImage(Activity activity, ShareImageRequest request) {
        // When not saving, the request runs at once with no permission check. When saving, it runs
        // only after the permission is granted, and a denial drops it silently.
        if (!request.isSave()) {
            ThreadPool.instance.execute("LuaImageUtil", request);
            return;
        }
        requestWritePermission(activity, granted -> {
            if (granted) {
                ThreadPool.instance.execute("LuaImageUtil", request);
            }
            // The lambda returns Unit.INSTANCE to satisfy Function1<Boolean, Unit>.
            return Unit.INSTANCE;
        });
    }

    /**
     * 用背景色填充图片背景
     * @param bitmap 图片
     * @param backgroundColor 背景色
     */
    public static Bitmap fillBitmapBackground(Bitmap bitmap, int backgroundColor) {
        // Null in gives null out, with nothing allocated.
        if (bitmap == null) return null;

        // The new bitmap has the source's size and config. drawColor fills it entirely, then the
        // source is drawn at (0,0), so the background shows only through the source's transparent
        // or translucent pixels. The source is neither changed nor recycled.
        Bitmap bmpWithBorder = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return bmpWithBorder;
    }

    public static void shareBitmapsToActivity(
            Bitmap topBitmap, Bitmap qrQrcodeBitmap,
            AnimationEndCallback result, String fileName,
            boolean isSaveInDCIM, boolean isShareQQ
    ) {
        ActivityLifecycleTracker.ActivityRecord record;
        Activity activity;
        // This is the same current-activity lookup as in getSharePicSavePath. With no activity the
        // method returns and result is never invoked.
        if (ActivityLifecycleTracker.currentActivityKey != null
                && (record = ActivityLifecycleTracker.activityRecords.get(ActivityLifecycleTracker.currentActivityKey)) != null) {
            activity = record.activity;
        } else {
            activity = null;
        }
        if (activity != null) {
            // PermissionSaveCallback receives the grant flag and carries every argument needed to
            // continue afterwards.
            requestWritePermission(
                    activity,
                    new PermissionSaveCallback(
                            topBitmap, qrQrcodeBitmap,
                            result, fileName,
                            isSaveInDCIM, isShareQQ
                    )
            );
        }
    }

    /**
     * 在后台线程合成并保存分享图
     */
    public static void saveBitmapsInBackground(
            Bitmap topBitmap, Bitmap qrQrcodeBitmap,
            AnimationEndCallback result, String fileName,
            boolean isSaveInDCIM, boolean isShareWeChat, boolean isShareRedBook,
            boolean isShareQQ
    ) {
        // This runs with no permission check. ComposeAndSaveTask takes the QR bitmap first and the
        // top bitmap second, the reverse of this method's parameters.
        ThreadPool.instance.execute(
                "LuaImageUtil",
                new ComposeAndSaveTask(
                        qrQrcodeBitmap, topBitmap,
                        result, fileName,
                        isSaveInDCIM, isShareWeChat,isShareRedBook,
                        isShareQQ
                )
        );
    }

    /**
     * 用户输入二维码链接，生成二维码并存入cache路径下
     */
    @LuaBridge
    public static void getQrCodeFile(String url, int size, AnimationEndCallback callback) {
        // A null or empty url returns without calling callback.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        // size is given in dp and converted to pixels before encoding. A null bitmap ends the call
        // with no callback.
        Bitmap qrcode = QrCodeEncoder.createQrBitmap(DensityUtils.dpToPx(AppContext.context, size), url);
        if (qrcode != null) {
            // Every call targets the same file, cache/share/qrCode.jpg. deleteOnExit only
            // registers it for deletion when the VM exits.
            String cachePath = AppContext.context.getCacheDir().getPath() + "/share/qrCode.jpg";
            File localFile = new File(cachePath);
            localFile.deleteOnExit();
            boolean result = BitmapSaver.save(qrcode, cachePath);
            // The callback gets only the path, and only when the save succeeded. A failed save is
            // silent.
            if (result && callback != null) {
                callback.call(cachePath);
            }
        }
    }

    public static void shareBitmapsWithCallback(
            Bitmap topBitmap, Bitmap qrQrcodeBitmap,
            String caller, AnimationEndCallback callback
    ) {
        ActivityLifecycleTracker.ActivityRecord record;
        Activity activity;
        // With no tracked activity nothing happens. Otherwise SaveBitmapPermissionCallback
        // receives the grant flag along with caller and callback.
        if (ActivityLifecycleTracker.currentActivityKey != null
                && (record = ActivityLifecycleTracker.activityRecords.get(ActivityLifecycleTracker.currentActivityKey)) != null) {
            activity = record.activity;
        } else {
            activity = null;
        }
        if (activity != null) {
            requestWritePermission(
                    activity,
                    new SaveBitmapPermissionCallback(
                            topBitmap, qrQrcodeBitmap,
                            caller, callback
                    )
            );
        }
    }

    /**
     * 在后台线程生成分享图
     * @param isShareQQ 是否分享到QQ
     * @param bgImageUrl 背景图
     * @param qrCodeLink 二维码本地路径
     * @param watermarkText 二维码上方的文字内容
     * @param fileName 文件名称
     * @param callback 结果回调
     */
    public static void saveSharePicInBackground(
            boolean isShareQQ, String bgImageUrl,
            String qrCodeLink, String watermarkText,
            String txtContent, String fileName,
            AnimationEndCallback callback
    ) {
        // There is no permission check here. ComposeCardRunnable takes its arguments in its own
        // order (callback, bgImageUrl, fileName, qrCodeLink, watermarkText, txtContent,
        // isShareQQ), which differs from this method's, so keep the mapping when changing either
        // signature.
        ThreadPool.instance.execute(
                "LuaImageUtil",
                new ComposeCardRunnable(
                        callback, bgImageUrl,
                        fileName, qrCodeLink,
                        watermarkText, txtContent, isShareQQ
                )
        );
    }

    /**
     * 申请写存储权限后保存分享图
     */
    @LuaBridge
    public static void saveSharePic(
            String picPath, String qrCodeLink, String watermarkText, String txtContent,
            String fileName, AnimationEndCallback callback
    ) {
        ActivityLifecycleTracker.ActivityRecord record;
        Activity activity;
        if (ActivityLifecycleTracker.currentActivityKey != null
                && (record = ActivityLifecycleTracker.activityRecords.get(ActivityLifecycleTracker.currentActivityKey)) != null) {
            activity = record.activity;
        } else {
            activity = null;
        }
        // The picture work is carried by SaveImagePermissionFalse once the permission result
        // arrives. Without a tracked activity, callback never fires.
        if (activity != null) {
            requestWritePermission(
                    activity,
                    new SaveImagePermissionFalse(
                            picPath, qrCodeLink,
                            watermarkText, txtContent,
                            fileName, callback
                    )
            );
        }
    }

    /**
     * 申请写存储权限后保存分享图到DCIM
     */
    @LuaBridge
    public static void saveSharePicToDCIM(
            String picPath, String qrCodeLink, String watermarkText, String txtContent,
            String fileName, AnimationEndCallback callback
    ) {
        ActivityLifecycleTracker.ActivityRecord record;
        Activity activity;
        if (ActivityLifecycleTracker.currentActivityKey != null
                && (record = ActivityLifecycleTracker.activityRecords.get(ActivityLifecycleTracker.currentActivityKey)) != null) {
            activity = record.activity;
        } else {
            activity = null;
        }
        if (activity != null) {
            // This matches saveSharePic except that SaveImagePermissionTrue is built, so the two
            // methods differ only in which callback class runs.
            requestWritePermission(
                    activity,
                    new SaveImagePermissionTrue(
                            picPath, qrCodeLink,
                            watermarkText, txtContent,
                            fileName, callback
                    )
            );
        }
    }
}
