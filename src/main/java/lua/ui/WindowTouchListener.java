/*
 * Passes every touch on the window to the manager's Lua function Z as x and y coordinates. The
 * coordinates are converted from pixels to density-independent units first.
 */
package lua.ui;

import app.device.MediaUtils;

import android.view.MotionEvent;
import android.view.View;

import com.talvetra.mls.fun.ud.UDWindowManager;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaValue;

public final class WindowTouchListener implements View.OnTouchListener {
    public final UDWindowManager manager;

    public WindowTouchListener(UDWindowManager windowManager) {
        this.manager = windowManager;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Dividing by density converts pixels to density-independent units, e.g. 300 px at density
        // 3.0 becomes 100.
        float x = motionEvent.getX() / MediaUtils.density;
        float y = motionEvent.getY() / MediaUtils.density;
        UDWindowManager windowManager = this.manager;
        LuaFunction onTouchOutListener = windowManager.Z;
        if (onTouchOutListener != null) {
            // No action filter is applied, so down, move and up events all reach Z.
            onTouchOutListener.invoke(LuaValue.varargsOf(LuaNumber.valueOf(x), LuaNumber.valueOf(y)));
        }
        // Returning false leaves the event unconsumed, so later handlers still receive it.
        return false;
    }
}
