/*
 * Butterknife binding for TipDialogFragment: the constructor finds four required views in source,
 * casts them into the fragment's fields and sends taps on the cancel and confirm views to the
 * fragment's handlers. unbind reverses all of this and may be called only once.
 */
package com.galravan.photonim.imbase.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;

public class TipDialogFragment_ViewBinding implements Unbinder {
    private TipDialogFragment target;

    /**
     * Kept so unbind can still detach the click listeners after the fragment's fields are nulled.
     */
    private View viewCancel;
    private View viewConfirm;

    public TipDialogFragment_ViewBinding(final TipDialogFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from source, and the quoted text names the
        // field in that error.
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.castView(Utils.findRequiredView(source, R.id.tvContent, "field 'tvContent'"), R.id.tvContent, "field 'tvContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onCancelClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        viewCancel = view;
        // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap does not
        // run the handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onConfirmClick'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    public void unbind() {
        TipDialogFragment target = this.target;
        // A second unbind throws rather than doing nothing; target is cleared first so that later
        // calls hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvCancel = null;
        target.tvConfirm = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
