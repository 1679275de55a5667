/*
 * Click handler that closes a Lua-managed window. It acts only when the manager's a0 flag is set:
 * it removes view W from V, runs Lua function Y if one is set, then sets b0.
 */
package lua.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvetra.mls.fun.ud.UDWindowManager;

import org.luaj.vm2.LuaFunction;

public final class WindowCloseListener implements View.OnClickListener {
    public final UDWindowManager manager;

    public WindowCloseListener(UDWindowManager windowManager) {
        this.manager = windowManager;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported to VdsAgent before any other handling.
        VdsAgent.onClick(this, view);
        UDWindowManager windowManager = this.manager;
        if (windowManager.a0) {
            try {
                // A failed removeView is swallowed, so Y still runs and b0 is still set.
                windowManager.V.removeView(windowManager.W);
            } catch (Exception ignored) {
            }
            LuaFunction luaFunction = windowManager.Y;
            if (luaFunction != null) {
                // Y is called with null arguments.
                luaFunction.invoke(null);
            }
            windowManager.b0 = true;
        }
    }
}
