/*
 * Hosts a Lua-driven page in a full-screen FrameLayout and forwards lifecycle, key and
 * activity-result events to a LuaPageManager created in onCreate. The callbacks dereference
 * luaHost without a null check, so onCreate must have run first. onResume sets flag 64 on the host
 * and onPause clears it, and both notify the root view's Lua userdata. In debug mode, each resume
 * adds the host to HotReloadHelper's callbacks and each pause removes it. onDestroy tears the page
 * down and drops the host's references.
 */
package app.lua.host;

import app.device.MediaUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talvetra.mls.InitData;
import com.talvetra.mls.HotReloadHelper;
import com.talvetra.mls.fun.globals.UDLuaView;
import com.talvetra.mls.fun.ui.LuaViewGroup;
import com.talvetra.mls.LuaPageManager;

import java.util.ArrayList;

import holder.ActivityHolder;
import luaview.ActivityResultCallback;
import luaview.DebugConfig;
import report.EditProcess;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

public final class LuaActivity extends androidx.appcompat.app.AppCompatActivity {
    public LuaPageManager luaHost;

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key is intercepted. Every event other than ACTION_UP, including key
        // repeats, invokes the root view's c0 Lua function with no arguments.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                LuaPageManager host = this.luaHost;
                if (host.rootView != null) {
                    LuaViewGroup viewGroup = host.rootView;
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        UDLuaView userData = viewGroup.getUserdata();
                        if (userData != null) {
                            LuaFunction luaFunction = userData.c0;
                            if (luaFunction != null) {
                                luaFunction.invoke(null);
                            }
                        }
                    }
                }
            }
            // While the root view has back-key handling disabled, both the down and the up event
            // are consumed, so the default back action never runs. With no root view, the event
            // goes to normal dispatch.
            LuaPageManager host2 = this.luaHost;
            if (host2.rootView != null) {
                if (!host2.rootView.getBackKeyEnabled()) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A callback registered under the request code handles the result and is then removed, so
        // each registration fires at most once. super runs only when no callback matched, which
        // includes every result after onDestroy has set activityHolder to null.
        boolean isHandler = false;
        LuaPageManager host = this.luaHost;
        ActivityHolder activityHolder = host.activityHolder;
        if (activityHolder != null) {
            SparseArray<ActivityResultCallback> sparseArray = activityHolder.resultCallbacks;
            ActivityResultCallback callback = null;
            if (sparseArray != null) {
                callback = sparseArray.get(requestCode);
            }
            if (callback != null) {
                callback.handleResult(resultCode, data);
                // Removal happens only after handleResult returns, so a callback that throws stays
                // registered.
                SparseArray<ActivityResultCallback> sparseArray2 = this.luaHost.activityHolder.resultCallbacks;
                if (sparseArray2 != null) {
                    sparseArray2.remove(requestCode);
                }
                isHandler = true;
            }
        }
        if (isHandler) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        // -1 for both dimensions is MATCH_PARENT, so the frame fills the window. The frame is
        // later handed to the host as its container.
        setContentView(frameLayout, new ViewGroup.LayoutParams(-1, -1));
        Intent intent = getIntent();
        boolean useHotReload = intent.getBooleanExtra("KEY_HOTRELOAD", false);
        Bundle extras = intent.getExtras();
        InitData data;
        if (extras == null) {
            data = null;
        } else {
            InitData initData2 = extras.getParcelable("__INIT_DATA");
            if (initData2 == null) {
                initData2 = new InitData(extras.getString("LUA_URL"));
            }
            data = initData2;
        }
        // Started with no extras there is no InitData to mark (data was set to null above).
        if (data != null) {
            data.Z |= 16;
        }
        // The host keeps the KEY_HOTRELOAD choice, which defaults to false.
        LuaPageManager host = new LuaPageManager(this, useHotReload);
        this.luaHost = host;
        host.container = frameLayout;
        Globals.isInit();
        host.setOption(true);

        // When Globals reports that it is not initialised, the host shows a message with an empty
        // second argument. A toast with duration 0 (LENGTH_SHORT) is also shown and passed to
        // VdsAgent, and the activity stays open.
        if (!Globals.isInit()) {
            host.showMessage("当前版本不支持", "");
            Globals.isInit();
            if (host != null) {
                Globals.isInit();
            }
            Toast toast = Toast.makeText(this, "something wrong", 0);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LuaPageManager host = this.luaHost;
        // Views are removed first. In debug mode the host is then taken out of the hot-reload
        // callbacks that onResume added it to.
        host.removeViews();

        if (DebugConfig.enabled) {
            HotReloadHelper.removeCallback(host);
        }
        // Assigns 256 outright, which replaces any earlier bits, such as the 64 set in onResume,
        // instead of adding to them.
        host.stateFlags = 256;

        // The a0 Lua function runs before rootView is cleared below. After that it can no longer be
        // reached from here.
        if (host.rootView != null) {
            UDLuaView userData = host.rootView.getUserdata();
            if (userData != null) {
                LuaFunction luaFunction = userData.a0;
                if (luaFunction != null) {
                    luaFunction.invoke(null);
                }
            }
        }
        // host.getGlobals() is read before the fields are cleared. The callbacks in this class check
        // rootView, context and activityHolder for null before use, so late events after this fall
        // through to default handling.
        EditProcess.INSTANCE.release(host.getGlobals());
        host.rootView = null;
        host.context = null;
        host.container = null;
        host.activityHolder = null;
        // addedViews is emptied rather than set to null, unlike the four fields above.
        host.addedViews.clear();
    }

    @Override
    public final void onPause() {
        super.onPause();
        LuaPageManager host = this.luaHost;
        // Clearing flag 64 undoes the addFlags call in onResume. The page's globals are marked as
        // not running before its Y function is called with the number 1.
        host.clearFlags((short) 64);
        if (host.rootView != null) {
            UDLuaView userData = host.rootView.getUserdata();
            if (userData != null) {
                userData.getGlobals().setRunning(false);
                LuaFunction luaFunction = userData.Y;
                if (luaFunction != null) {
                    luaFunction.invoke(LuaValue.rNumber(1));
                }
            }
        }
        // Because the host is unregistered on every pause, onResume has to register it again,
        // which it does in debug mode.
        if (DebugConfig.enabled) {
            HotReloadHelper.removeCallback(host);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LuaPageManager host = this.luaHost;
        Context context = host.context;
        // Display metrics are refreshed only when a context is present and more than 100 ms have
        // passed since MediaUtils.lastTimeMillis. A resume 50 ms after the last refresh skips it.
        if (context != null && System.currentTimeMillis() - MediaUtils.lastTimeMillis > 100) {
            MediaUtils.initDisplayMetrics(context);
        }
        host.addFlags((short) 64);
        if (host.rootView != null) {
            host.rootView.c();
        }
        if (DebugConfig.enabled) {
            ArrayList arrayList = HotReloadHelper.callbacks;
            if (DebugConfig.enabled) {
                ArrayList arrayList2 = HotReloadHelper.callbacks;
                // The contains check keeps a single entry for the host across repeated resumes.
                if (!arrayList2.contains(host)) {
                    arrayList2.add(host);
                }
                int i = HotReloadHelper.state;
                // This runs when state is neither 1 nor 2, or when bit 0 of modes is clear; state is
                // then set to 1.
                if ((i != 1 && i != 2) || ((HotReloadHelper.modes & 1) != 1)) {
                    // The HotReloadHelper listener is created once and reused as the reload target.
                    if (HotReloadHelper.listener == null) {
                        HotReloadHelper.Listener listener = new HotReloadHelper.Listener();
                        HotReloadHelper.listener = listener;
                        hotreload.HotReloadManager.INSTANCE.target = listener;
                    }
                    // The enabled flag is tested again inside the lock on the manager. Of several
                    // callers, only one calls connect and then clears enabled, so later resumes
                    // skip connecting.
                    HotReloadHelper.state = 1;
                    hotreload.HotReloadManager manager = hotreload.HotReloadManager.INSTANCE;
                    if (manager.enabled) {
                        synchronized (manager) {
                            if (manager.enabled) {
                                manager.connect();
                                manager.enabled = false;
                            }
                        }
                    }
                }
            }
        }
    }
}
