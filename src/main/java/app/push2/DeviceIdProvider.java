/*
 * Builds one process-wide device-identifier source and exposes its OAID. The Context constructor
 * probes vendor conditions in a fixed order and keeps the first match in holder. It stores that
 * match's type code both in androidx.media.b.b0_3 and in oaidType. getOaid, isSupported and putIds
 * then read through holder. The other constructors reuse holder and oaidType for different data: a
 * model loader with a model number (kind 1), or a string array with an entry count (kind 2). These
 * serve onPrepared, setAt and toString.
 */
package app.push2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader;

import app.talvotix.Callback;
import app.log.Logger2;
import app.prepare.PrepareListener;
import app.push.DefaultIdSource;

import java.io.File;
import java.util.Map;

public class DeviceIdProvider implements IdProvider, PrepareListener {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile DeviceIdProvider instance;

    public int oaidType;

    /**
     * Its type depends on the constructor: an id source, a CVCenterModelLoader, or a String[] set
     * through setAt. Each method casts it to the type it expects.
     */
    public Object holder;

    /**
     * 0 for the Context constructor, 1 for the loader constructor, otherwise the given value. Only
     * 2 changes toString.
     */
    public final int kind;

    public DeviceIdProvider(CVCenterModelLoader loader, int n) {
        this.kind = 1;
        this.holder = loader;
        this.oaidType = n;
    }

    public DeviceIdProvider(int n) {
        this.kind = n;
        if (n != 3)
            this.oaidType = 0;
    }

    /**
     * The singleton is built from the application context rather than the caller's context. The
     * second null check inside the lock stops two threads from each building one.
     */
    public static DeviceIdProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null)
                    instance = new DeviceIdProvider(context.getApplicationContext());
            }
        }
        return instance;
    }

    public final void putIds(Map map) {
        if (map == null)
            return;
        // udid, vaid and aaid are never collected, so only oaid and its type are added
        String udid = null;
        if (!TextUtils.isEmpty(udid))
            map.put("udid", udid);
        // Null from the source becomes "", which the emptiness check then skips.
        udid = getOaid();
        if (!TextUtils.isEmpty(udid))
            map.put("oaid", udid);
        udid = null;
        if (!TextUtils.isEmpty(udid))
            map.put("vaid", udid);
        udid = null;
        if (!TextUtils.isEmpty(udid))
            map.put("aaid", udid);
        // The type is always written, even when no oaid was added; for example "0" when the
        // default source was chosen.
        map.put("oaid_type", String.valueOf(this.oaidType));
    }

    /**
     * Empty strings and out-of-range indexes are silently ignored, so slots can stay null. This
     * needs holder to be a String[].
     */
    public final void setAt(int n, String s) {
        if (!TextUtils.isEmpty(s) && n < ((String[]) this.holder).length)
            ((String[]) this.holder)[n] = s;
    }

    @Override
    public final String getOaid() {
        // This relies on holder being an IdProvider, as the Context constructor sets up.
        String oaid = ((IdProvider) this.holder).getOaid();
        return oaid == null ? "" : oaid;
    }

    @Override
    public final boolean isSupported() {
        return ((IdProvider) this.holder).isSupported();
    }

    @Override
    public final void onPrepared(Map map) {
        // The check and the callback run under the lock on the loader's d field, so they are
        // serialized with other code that locks it.
        synchronized (((CVCenterModelLoader) holder).d) {
            if (((CVCenterModelLoader) holder).a != null) {
                // Here oaidType carries the model number given to the loader constructor, and it
                // picks which downloaded file to look up.
                File file = com.talvetra.resdownloader.manager.c_2.a().b(CVCenterModelLoader.d(oaidType));
                if (file != null && file.exists()) ((Callback) ((CVCenterModelLoader) holder).a).onPath(file.getAbsolutePath());
                else MDLog.e("SDK_VIDEO_SDK", "MMCV cartoon模型加载失败");
            }
        }
    }

    @Override
    public final String toString() {
        String modelParams = "{";
        switch (this.kind) {
            case 2: {
                String[] strArr = (String[]) holder;
                String modelParams2 = "";
                if (strArr == null)
                    return modelParams2;
                // An entry count of 0 means use the whole array. The field is overwritten in
                // place, so a 3-entry array makes oaidType 3 for every later call.
                if (oaidType == 0)
                    oaidType = strArr.length;
                int width = oaidType;
                boolean x = false;

                for (int i = 0; i < width; i++) {
                    // x is false only for the first entry, so a comma goes before each entry
                    // except the first.
                    if (x)
                        modelParams = androidx.appcompat.widget.a_2.k(modelParams, ",");
                    x = true;
                    modelParams = androidx.datastore.preferences.protobuf.e_2.d(modelParams).append(((String[]) holder)[i]).toString();
                }
                return androidx.appcompat.widget.a_2.k(modelParams, "}");
            }
            default:
                return super.toString();
        }
    }

    public DeviceIdProvider(Context context) {
        boolean res = false;
        this.kind = 0;
        // Checked in order: DeviceUtils.isMiui, then a system identity package, a system openid
        // package, a system content provider, and the mdid library class. The first match picks
        // the source, with type codes 1, 2, 4, 5 and 3. If none matches, type 0 with
        // DefaultIdSource is used.
        if (DeviceUtils.isMiui()) {
            androidx.media.b.b0_3 = 1;
            this.holder = new MiuiIdSource(context);
        } else {
            try {
                // Only a system-flagged install counts; a user-installed copy of the package
                // leaves res false. A missing package throws and lands in the catch.
                PackageInfo c4 = context.getPackageManager().getPackageInfo("com.huawei.hwid", PackageManager.GET_META_DATA);
                if ((c4.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    res = true;
                else
                    res = false;
                // The version flag is recorded whether or not the package is a system app, before
                // the source is chosen.
                if (c4.versionCode >= 20602000) HuaweiIdSource.versionSupported = true;
                else HuaweiIdSource.versionSupported = false;
            } catch (Exception e_0) {
                res = false;
            }

            if (res) {
                androidx.media.b.b0_3 = 2;
                this.holder = new HuaweiIdSource(context);
            } else {
                boolean bl = false;
                try {
                    PackageInfo packageInfo2 = context.getPackageManager().getPackageInfo("com.heytap.openid", PackageManager.GET_META_DATA);
                    if (packageInfo2 != null) {
                        long l = 0;
                        // getLongVersionCode exists only from API 28, so older releases read the
                        // int versionCode.
                        if (Build.VERSION.SDK_INT >= 28) {
                            l = packageInfo2.getLongVersionCode();
                        } else {
                            l = packageInfo2.versionCode;
                        }
                        if ((packageInfo2.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                            bl = true;
                        // Any version code of 1 or more marks the source as supported. The system
                        // flag alone decides whether it is chosen.
                        if (l >= 1) OppoIdSource.versionSupported = true;
                        else OppoIdSource.versionSupported = false;
                    }
                } catch (Exception e_3) {
                    bl = false;
                }
                if (bl) {
                    androidx.media.b.b0_3 = 4;
                    this.holder = new OppoIdSource(context);
                } else {
                    String vivoUri = VivoIdSource.CONTENT_URI;
                    try {
                        // Only the authority of this content URI is resolved. A provider that is
                        // not system-flagged, or none at all, leaves bl false.
                        ProviderInfo providerInfo = context.getPackageManager().resolveContentProvider(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/").getAuthority(), PackageManager.GET_META_DATA);
                        if (providerInfo != null) {
                            if ((providerInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                                bl = true;
                            else bl = false;
                        } else {
                            bl = false;
                        }
                    } catch (Exception exception) {
                        bl = false;
                    }
                    if (bl) {
                        androidx.media.b.b0_3 = 5;
                        this.holder = new VivoIdSource(context);
                    } else {
                        // bl starts true and becomes false if the library class is not found or if
                        // initialization throws. The catch takes Throwable so that linkage errors
                        // are caught as well.
                        bl = true;
                        try {
                            Class loadClass = ClassLoaderUtils.findClass(context, "com.bun.miitmdid.core.JLibrary");
                            if (loadClass != null)
                                DefaultIdSource.initLibrary(context, loadClass);
                            else
                                bl = false;
                        } catch (Throwable th) {
                            bl = false;
                            Logger2.d("mdid:check error " + th);
                        }
                        if (bl) {
                            androidx.media.b.b0_3 = 3;
                            this.holder = new MiitIdSource(context);
                        } else {
                            androidx.media.b.b0_3 = 0;
                            this.holder = new DefaultIdSource();
                        }
                    }
                }
            }
        }
        // oaidType copies the shared type code as set by whichever branch ran.
        this.oaidType = androidx.media.b.b0_3;
        Logger2.d("create id manager is: " + oaidType);
    }


}
