/*
 * Lets a dialog react to touches that land outside its content area. onTouch rebuilds the content
 * rectangle from the dialog's stored window offset plus the content view's position, lets inside
 * touches pass, and hands a rewritten copy of any outside touch to Dialog.onTouchEvent.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect dialogLocation) {
        this.dialog = dialog;
        this.left = dialogLocation.left;
        this.top = dialogLocation.top;
        ViewConfiguration vc = ViewConfiguration.get(dialog.getContext());
        this.touchSlop = vc.getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        View contentView = view.findViewById(android.R.id.content);
        float left = this.left + contentView.getLeft();
        float top = this.top + contentView.getTop();
        RectF dialogRect = new RectF(left, top, contentView.getWidth() + left, contentView.getHeight() + top);
        // Example: stored left 40, content left 10 and width 300 give x from 50 to 350, so a touch
        // at x 60 returns false and normal handling continues.
        if (dialogRect.contains(event.getX(), event.getY())) {
            return false;
        }
        // Touches outside the content are forwarded to the dialog as outside events.
        MotionEvent copyEvent = MotionEvent.obtain(event);
        if (event.getAction() == 1) {
            copyEvent.setAction(4);
        }
        // Below API 28 the copy becomes a down event one pixel past the window touch slop on both
        // axes, which puts it outside the window.
        if (Build.VERSION.SDK_INT < 28) {
            copyEvent.setAction(0);
            int i = this.touchSlop;
            copyEvent.setLocation(-i - 1, -i - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(copyEvent);
    }
}
