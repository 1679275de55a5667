/*
 * Butterknife binding for TitleBar that looks up seven required child views by id and stores them
 * in the TitleBar's fields; unbind nulls those fields again. No listeners are attached, so there
 * is nothing else to release.
 */
package com.galravan.photonim.imbase.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;

public class TitleBar_ViewBinding implements Unbinder {
    private TitleBar target;

    public TitleBar_ViewBinding(TitleBar target) {
        // The TitleBar serves as its own source, so the ids are searched within its own view tree.
        this(target, target);
    }

    public TitleBar_ViewBinding(TitleBar target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the fields
        // llOnline and tvOnline map to the ids ll_online and tv_online.
        target.ivLeft = Utils.castView(Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft'"), R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        target.ivRight = Utils.castView(Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight'"), R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvLeft = Utils.castView(Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft'"), R.id.tvLeft, "field 'tvLeft'", TextView.class);
        target.tvRight = Utils.castView(Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight'"), R.id.tvRight, "field 'tvRight'", TextView.class);
        target.llOnline = Utils.castView(Utils.findRequiredView(source, R.id.ll_online, "field 'llOnline'"), R.id.ll_online, "field 'llOnline'", LinearLayout.class);
        target.tvOnline = Utils.castView(Utils.findRequiredView(source, R.id.tv_online, "field 'tvOnline'"), R.id.tv_online, "field 'tvOnline'", TextView.class);
    }

    @Override
    public void unbind() {
        TitleBar target = this.target;
        // Calling unbind twice throws IllegalStateException, because the first call sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.ivRight = null;
        target.tvTitle = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.llOnline = null;
        target.tvOnline = null;
    }
}
