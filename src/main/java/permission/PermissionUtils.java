/*
 * Static helpers for Android runtime permissions. hasPermissions checks a set against the
 * application context, and hasMediaPermissions picks media permissions by type and SDK level.
 * requestMediaPermissions asks a PictureCommonFragment for the ones not yet granted and routes the
 * outcome to a callback. A lazily created instance is offered as well.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.utils.ActivityCompatHelper;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储权限管理
 */
public final class PermissionUtils {
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    public static PermissionUtils instance;

    /**
     * 判断是否已获取全部指定权限
     *
     * @param context     用于获取应用程序的ApplicationContext
     * @param permissions 要检查的权限
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // A null array counts as all granted and returns true. Otherwise the first permission
        // whose check is not 0 (granted) returns false. Example: CAMERA and RECORD_AUDIO with only
        // CAMERA granted gives false.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The check result for one permission: 0 (PERMISSION_GRANTED) when held, -1 otherwise.
     */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static PermissionUtils getInstance() {
        // The unlocked check skips the lock once an instance exists; the check inside the lock
        // stops two racing first callers from each creating one.
        if (instance == null) {
            synchronized (PermissionUtils.class) {
                if (instance == null) {
                    instance = new PermissionUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否已获取媒体读取权限
     * <p>
     * type 1: 图片，2: 视频，3: 音频，其他: 图片和视频
     */
    public static boolean hasMediaPermissions(int type, Context context) {
        // From Android 13 (TIRAMISU), the granular READ_MEDIA_* permissions are checked, and the
        // default case needs both images and video. Below that level, one READ_EXTERNAL_STORAGE
        // check answers every type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (type == 1) {
                return hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_IMAGES});
            } else if (type == 2) {
                return hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_VIDEO});
            } else if (type == 3) {
                return hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_AUDIO});
            } else {
                return hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_IMAGES}) &&
                        hasPermissions(context, new String[]{Manifest.permission.READ_MEDIA_VIDEO});
            }
        } else {
            return hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    /**
     * 获取存储权限
     */
    public static void requestMediaPermissions(Fragment fragment, String[] denied, PermissionResultCallback callback) {
        // The denied array is wrapped in a one-element list and then flattened again, so names
        // already granted are filtered out. A null array throws NullPointerException during that
        // loop.
        List<String[]> list = new ArrayList<>();
        list.add(denied);
        // When the host activity is destroyed, or the fragment is not a PictureCommonFragment, the
        // method returns without calling the callback.
        if (ActivityCompatHelper.isDestroy(fragment.getActivity())) {
            return;
        }
        if (fragment instanceof PictureCommonFragment) {
            FragmentActivity context = fragment.getActivity();
            List<String> perms = new ArrayList<>();
            for (String[] permission : list) {
                for (String s : permission) {
                    if (ContextCompat.checkSelfPermission(context, s) != 0) {
                        perms.add(s);
                    }
                }
            }
            // If every listed permission is already held, or the array is empty, onGranted runs at
            // once and no request is sent.
            if (perms.size() > 0) {
                //包含权限
                String[] array = new String[perms.size()];
                perms.toArray(array);

                ((PictureCommonFragment) fragment).setPermissionsResultAction(callback);
                // The callback is stored on the fragment before the request is sent, with code
                // 10086; the fragment's result hands it to the callback.
                fragment.requestPermissions(array, 10086);
            } else {
                callback.onGranted();
            }
        }
    }

}
