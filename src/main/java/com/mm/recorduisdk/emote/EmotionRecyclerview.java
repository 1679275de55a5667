/*
 * A RecyclerView that detects long presses itself and then stops passing the gesture on. On
 * ACTION_DOWN it posts a message delayed by 500 ms that carries the down point. When that message
 * arrives and a child still lies under that point, longPressTriggered is set. Moving onto a
 * different child before then cancels the pending message. Once the flag is set, move, up and
 * cancel events are consumed here and never reach the RecyclerView.
 */
package com.mm.recorduisdk.emote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class EmotionRecyclerview extends RecyclerView {
    public static final int STATE_NONE = 0;
    public int downX;
    public int downY;
    public boolean longPressTriggered = false;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the view; arg1 and arg2 hold the down coordinates.
     */
    public final Handler longPressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            View v = findChildViewUnder(msg.arg1, msg.arg2);
            if (v != null) {
                longPressTriggered = true;
            }
        }
    };


    public EmotionRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                longPressTriggered = false;
                // Drops any message left from an earlier gesture, so an old press cannot set the
                // flag during this one.
                longPressHandler.removeCallbacksAndMessages(null);
                Message d_message = longPressHandler.obtainMessage();
                d_message.arg1 = downX;
                d_message.arg2 = downY;
                longPressHandler.sendMessageDelayed(d_message, 500L);
                break;
            case MotionEvent.ACTION_MOVE:
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                //长按发生后，不再传递滑动事件
                if (longPressTriggered) {
                    if (findChildViewUnder(x, y) != null) {
                        longPressTriggered = true;
                    }
                    // Returning true without calling super consumes the move, so the list does not
                    // scroll while a long press is active.
                    return true;
                }
                View d = findChildViewUnder(downX, downY);
                View u = findChildViewUnder(x, y);
                // Views are compared by identity, e.g. down on one row and the finger now over the
                // next row, or over a gap where u is null, cancels the pending press.
                if (d != u) {
                    longPressHandler.removeCallbacksAndMessages(null);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //长按发生后不再传递
                if (longPressTriggered) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any pending message so the flag is not set after the view has left the window.
        longPressHandler.removeCallbacksAndMessages(null);
    }
}
