/*
 * Hardens AlertDialog behaviour. Exceptions from show and dismiss are logged instead of thrown,
 * and shows and clicks are reported to VdsAgent. After show, the standard message text is set to
 * 16sp, and empty titles are ignored. Any content view is wrapped in a generic container layout.
 * As a click listener it dismisses only from the second click on. The four listener setters throw
 * a NullPointerException instead of registering anything.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralrarix.mln.kit.wrapper_fundamental.R;

public class MAlertDialog extends AlertDialog implements View.OnClickListener {

    public boolean cancelable;

    /**
     * Set by the first onClick; after that, each click dismisses the dialog.
     */
    public boolean clickedOnce;

    public ViewGroup contentContainer;

    protected MAlertDialog(Context context) {
        super(context, 0);
    }

    @Override
    public final void show() {
        try {
            super.show();
            // Inside the same try, so the show is reported only when super.show did not throw.
            VdsAgent.showDialog(this);
        } catch (Exception e) {
            MDLog.e("dialog show exception", e.getMessage());
        }

        // Runs after the try, so even if show failed. The font size changes only when the standard
        // message view exists.
        TextView textview = (TextView) getWindow().findViewById(android.R.id.message);
        if (textview != null) {
            textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }

    @Override
    public final void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            MDLog.e("dialog dismiss exception", e.getMessage());
        }
    }

    @Override
    public final void setTitle(int resid) {
        // The string is resolved first and routed through the CharSequence overload, so an empty
        // string resource is ignored too.
        setTitle(getContext().getString(resid));
    }

    @Override
    public final void setTitle(CharSequence title) {
        // A null or empty title leaves the current title unchanged.
        if (!TextUtils.isEmpty(title)) {
            super.setTitle(title);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (clickedOnce) {
            dismiss();
        } else {
            clickedOnce = true;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public final void setContentView(View layoutResID) {
        // Each call inflates a fresh container and replaces the dialog's view with it, so only the
        // most recent view passed in is shown.
        final View viewContainer = getLayoutInflater().inflate(R.layout.common_dialog_generic, null);
        this.setView(viewContainer);

        contentContainer = viewContainer.findViewById(R.id.dialog_layout_content);
        contentContainer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(contentContainer, View.VISIBLE);
        // Removes any children from the inflated layout so the slot holds only the given view.
        // That view must have no parent, because addView throws otherwise.
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        contentContainer.addView(layoutResID);
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public final void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // Keeps the value in the public cancelable field as well as passing it to the dialog.
        cancelable = flag;
    }

    @Override
    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Throws a NullPointerException on every call, so no cancel listener can be set.
        throw null;
    }

    @Override
    public final void setOnDismissListener(OnDismissListener listener) {
        throw null;
    }

    @Override
    public final void setOnKeyListener(OnKeyListener onKeyListener) {
        throw null;
    }

    @Override
    public final void setOnShowListener(OnShowListener listener) {
        throw null;
    }
}
