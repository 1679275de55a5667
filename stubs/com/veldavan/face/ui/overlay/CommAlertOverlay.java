// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): its alert overlay, a title, a message and confirm/cancel buttons over a shaded
// background, with the colour setters that the app's style code calls.
package com.veldavan.face.ui.overlay;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommAlertOverlay extends LinearLayout {
    public interface CommAlertOverlayListener {
        void onCancel();

        void onConfirm();
    }

    private final TextView title;
    private final TextView msg;
    private final TextView confirm;
    private final TextView cancel;
    private CommAlertOverlayListener listener;

    public CommAlertOverlay(Context context) {
        this(context, null);
    }

    public CommAlertOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = add(context);
        msg = add(context);
        confirm = add(context);
        cancel = add(context);
        confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        setBackgroundShadowAlpha(0.25f);
    }

    private TextView add(Context context) {
        TextView view = new TextView(context);
        addView(view);
        return view;
    }

    public void setCommAlertOverlayListener(CommAlertOverlayListener listener) {
        this.listener = listener;
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setMsgColor(int color) {
        msg.setTextColor(color);
    }

    public void setConfirmColor(int color) {
        confirm.setTextColor(color);
    }

    public void setCancelColor(int color) {
        cancel.setTextColor(color);
    }

    public void setBackgroundShadowAlpha(float alpha) {
        setBackgroundColor(Color.argb(Math.round(alpha * 255), 0, 0, 0));
    }
}
