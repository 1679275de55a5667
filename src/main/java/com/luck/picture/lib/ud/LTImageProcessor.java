/*
 * Exposes static entry points, reached from Lua through Globals, that open an image or video
 * picker, a camera-only fragment, an image preview, or a file compressor. Each method first
 * requires the Globals' Java userdata to be a k and returns silently otherwise, then takes the
 * Context in its a field. The picker and camera methods write their settings and a result listener
 * into static fields of PictureSelectionConfig and into the config returned by
 * PictureSelectionConfig.a() before launching. These fields are process-wide shared state, so the
 * listener in place is always the one from the most recent call. Results reach Lua through the g
 * callback's a method: true with the converted list on a result, or false on cancel.
 */
package com.luck.picture.lib.ud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.luck.picture.lib.PictureOnlyCameraFragment;
import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import i0.a.a.e;
import i0.a.a.f;
import i0.a.a.h;
import i0.a.a.i;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import m.a.q.e0.g;
import m.a.q.k;
import m.a.v.n.j;
import m.u.a.a.e1.m_2;
import m.u.a.a.x1.a;
import m.u.a.a.x1.b;
import m.u.a.a.x1.c;

import org.luaj.vm2.Globals;

import q.b.a.d;

import z.q_2;
import z.x.b.l;

@LuaClass(isSingleton = true, isStatic = true)
@MLN(type = MLN.Type.Static)
public class LTImageProcessor {

    // Resolves the generic media list type once when the class is loaded
    static {
        new TypeToken<ArrayList<LocalMedia>>() {
        }.getType();
    }

    /**
     * Launches PictureSelectorSupporterActivity with maxSelectNum as the limit. If any early
     * return below is taken, the callback is not called, yet the engine, style and compression
     * static fields set above already hold the new values.
     */
    @LuaBridge
    public static void getPicture(Globals globals, final int maxSelectNum, boolean isCompress, final g moCallback) {
        if (!(globals.getJavaUserdata() instanceof k)) return;
        k ud = (k) globals.getJavaUserdata();
        m_2 holder = m_2.a(ud.a);
        PictureSelectionConfig tmp = PictureSelectionConfig.a();
        // 默认值
        tmp.a_4 = 1;
        tmp.n = tmp.n;
        PictureSelectionConfig.P0 = m.u.a.a.j1.a.b.a;
        // The limit collapses to 1 when k is 1; otherwise it is the caller's value unchecked, so
        // maxSelectNum 9 gives 9.
        tmp.l = tmp.k == 1 ? 1 : maxSelectNum;

        PictureSelectionConfig.S0 = b.a.a(false);
        // The compression object is installed only when isCompress is true; passing false clears
        // one left by an earlier call.
        PictureSelectionConfig.Q0 = isCompress ? new a() : null;
        m.u.a.a.m1.m_2<LocalMedia> listener = new m.u.a.a.m1.m_2<LocalMedia>() {
            @Override
            public void onCancel() {
                moCallback.a(false);
            }

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                moCallback.a(true, c.a(result));
            }
        };

        // Returns without opening anything or calling back when this static check is true.
        if (m.u.a.a.f1.a.U()) return;
        Activity activity = holder.b();
        // A null Activity throws NullPointerException here instead of returning quietly.
        Objects.requireNonNull(activity, "Activity cannot be null");
        if (activity.isFinishing()) return;
        if (activity.isDestroyed()) return;
        tmp.w0 = true;
        tmp.y0 = false;

        // The listener lives in a static field, so a second call made before the first result
        // arrives replaces the first caller's listener.
        PictureSelectionConfig.T0 = listener;
        // P0 may be null only when a_4 is 3; a_4 is 1 here, so a null engine always throws.
        if (PictureSelectionConfig.P0 == null && tmp.a_4 != 3) {
            throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
        }
        activity.startActivity(new Intent(activity, PictureSelectorSupporterActivity.class));
        // The exit animation is ps_anim_fade_in; the enter animation comes from the style stored
        // in S0.
        activity.overridePendingTransition(PictureSelectionConfig.S0.d().a, R.anim.ps_anim_fade_in);
    }

    /**
     * Same flow as getPicture, differing in a_4 set to 2, n set to 0 and a style built from
     * b.a.a(true); Q0 is not assigned here, so whatever an earlier call left there stays.
     */
    @LuaBridge
    public static void getVideo(Globals g, final int maxSelectNum, boolean isCompress, final g moCallback) {
        if (!(g.getJavaUserdata() instanceof k)) return;
        k ud = (k) g.getJavaUserdata();
        m_2 holder = m_2.a(ud.a);

        PictureSelectionConfig tmp = PictureSelectionConfig.a();

        // 默认值
        tmp.a_4 = 2;
        tmp.n = 0;
        PictureSelectionConfig.P0 = m.u.a.a.j1.a.b.a;
        tmp.l = tmp.k == 1 ? 1 : maxSelectNum;
        PictureSelectionConfig.S0 = b.a.a(true);

        m.u.a.a.m1.m_2<LocalMedia> listener = new m.u.a.a.m1.m_2<LocalMedia>() {
            @Override
            public void onCancel() {
                moCallback.a(false);
            }

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                moCallback.a(true, c.a(result));
            }
        };

        if (m.u.a.a.f1.a.U()) return;
        Activity activity = holder.b();
        Objects.requireNonNull(activity, "Activity cannot be null");
        Objects.requireNonNull(listener, "OnResultCallbackListener cannot be null");
        if (activity.isFinishing()) return;
        if (activity.isDestroyed()) return;
        tmp.w0 = true;
        tmp.y0 = false;
        PictureSelectionConfig.T0 = listener;
        if (PictureSelectionConfig.P0 == null && tmp.a_4 != 3) {
            throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
        }
        activity.startActivity(new Intent(activity, PictureSelectorSupporterActivity.class));
        activity.overridePendingTransition(PictureSelectionConfig.S0.d().a, R.anim.ps_anim_fade_in);
    }

    /**
     * Opens PictureOnlyCameraFragment inside the current Activity instead of starting a new one,
     * after setting b and clearing E0, L, M and N on the config.
     */
    @LuaBridge(@LuaBridge.Func(params = @LuaBridge.Type(typeArgs = {String.class, q_2.class}, value = l.class)))
    public static void startCamera(Globals g, final g moCallback) {
        if (!(g.getJavaUserdata() instanceof k)) return;
        k ud = (k) g.getJavaUserdata();
        m_2 holder = m_2.a(ud.a);
        PictureSelectionConfig tmp = PictureSelectionConfig.a();
        tmp.a_4 = 1;
        tmp.b = true;
        tmp.E0 = false;
        tmp.L = false;
        tmp.M = false;
        tmp.N = false;
        m.u.a.a.m1.m_2<LocalMedia> listener = new m.u.a.a.m1.m_2<LocalMedia>() {
            @Override
            public void onCancel() {
                moCallback.a(false);
            }

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                moCallback.a(true, c.a(result));
            }
        };

        if (m.u.a.a.f1.a.U()) return;
        Activity activity = holder.b();
        Objects.requireNonNull(activity, "Activity cannot be null");
        tmp.w0 = true;
        tmp.y0 = false;
        PictureSelectionConfig.T0 = listener;
        Fragment fragment = null;
        FragmentManager manager = null;
        // Only an Activity of type d or q.n.a.k supplies a FragmentManager; any other type leaves
        // manager null and the check below throws NullPointerException.
        if (activity instanceof d) {
            manager = ((d) activity).getSupportFragmentManager();
        } else if (activity instanceof q.n.a.k) {
            manager = ((q.n.a.k) activity).getSupportFragmentManager();
        }
        Objects.requireNonNull(manager, "FragmentManager cannot be null");
        String tag = PictureOnlyCameraFragment.l;
        // A fragment already registered under the camera tag is looked up first and passed to a
        // new transaction on the same manager before the new fragment is handed to j.v with that
        // tag.
        fragment = manager.J(tag);
        if (fragment != null) {
            q.n.a.a transaction = new q.n.a.a(manager);
            transaction.i(fragment);
            transaction.e();
        }
        j.v(manager, tag, new PictureOnlyCameraFragment());
    }

    /**
     * Compresses the single file at filePath. The callback is reached here only through the error
     * listener, which passes the path, false and null.
     */
    @LuaBridge
    public static void startCompress(Globals global, String filePath, final g moCallback) {
        if (!(global.getJavaUserdata() instanceof k)) return;
        k ud = (k) global.getJavaUserdata();
        Context context = ud.a;

        h.a builder = new h.a(context);
        // Queues one source built from filePath at index 0; filePath is null when the Lua argument
        // was not a string.
        builder.f.add(new i0.a.a.g(builder, filePath, 0));
        builder.b = 100;
        // The j and b handlers are anonymous subclasses that override nothing.
        builder.c = new i0.a.a.j() {
        };
        builder.e = new i0.a.a.b() {
        };
        builder.d = new i() {
            @Override
            public void a(String s, Throwable throwable) {
                if (moCallback != null) {
                    moCallback.a(s, false, null);
                }
            }
        };
        h compressor = new h(builder, null);
        Context launchContext = builder.a;
        List<e> providers = compressor.f;
        // Each provider becomes its own f task on AsyncTask.SERIAL_EXECUTOR, so the tasks run one
        // at a time in queue order. Each is removed through the iterator, so the list ends empty.
        if (providers != null && providers.size() != 0) {
            Iterator<e> iterator = compressor.f.iterator();
            while (iterator.hasNext()) {
                e provider = iterator.next();
                AsyncTask.SERIAL_EXECUTOR.execute(new f(compressor, launchContext, provider));
                iterator.remove();
            }
        } else {
            // With no providers, the compressor's listener receives an empty path and a
            // NullPointerException, if such a listener is set.
            i compressListener = compressor.d;
            if (compressListener != null) {
                NullPointerException error = new NullPointerException("image file cannot be null");
                compressListener.a("", error);
            }
        }
    }

    /**
     * Opens a preview of caller-supplied images at position pos, counted from 1; the U0 callback
     * installed here always returns false and ignores b.
     */
    @LuaBridge
    public static void startPreview(Globals globals, int pos, ArrayList<Map<String, String>> imgItems) {
        if (!(globals.getJavaUserdata() instanceof k)) return;
        k ud = (k) globals.getJavaUserdata();
        m_2 holder = m_2.a(ud.a);

        m.u.a.a.e1.l preview = new m.u.a.a.e1.l(holder);
        PictureSelectionConfig.P0 = m.u.a.a.j1.a.b.a;
        PictureSelectionConfig.U0 = new m.u.a.a.m1.c() {
            @Override
            public boolean a(LocalMedia localMedia) {
                return false;
            }

            @Override
            public void b(int p) {
            }

        };
        ArrayList<LocalMedia> arr = null;
        // A null or empty imgItems leaves arr null, and that null is still passed to the preview.
        if (imgItems != null && imgItems.size() > 0) {
            arr = new ArrayList<>(imgItems.size());
            for (Map<String, String> item : imgItems) {
                LocalMedia oImg = new LocalMedia();
                String path = null;
                // The path fills both b and e; a missing "path" key leaves both null.
                path = item.get("path");
                oImg.b = path;
                oImg.e = path;
                String width = item.get("width");
                // A missing width or height becomes 0; non-numeric text makes Integer.parseInt
                // throw NumberFormatException, which ends the call before the preview opens.
                oImg.t = width != null ? Integer.parseInt(width) : 0;
                String height = item.get("height");
                oImg.u = height != null ? Integer.parseInt(height) : 0;
                oImg.q = item.get("mimeType");
                arr.add(oImg);
            }
        }

        // Converts the 1-based position to zero-based: pos 1 gives index 0, while pos 0 would give
        // -1.
        preview.a(pos - 1, false, arr);
    }


}
