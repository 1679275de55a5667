/*
 * Binds the viewPager field of an ImageCheckActivity by finding the view in the given root and
 * casting it to ImageOptiPager; unbind clears that field and may run only once.
 */
package com.galravan.photonim.imbase.chat.preview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;

/**
 * ImageCheckActivity 的视图绑定
 *
 */
public class ImageCheckActivity_ViewBinding implements Unbinder {
    private ImageCheckActivity target;

    public ImageCheckActivity_ViewBinding(ImageCheckActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ImageCheckActivity_ViewBinding(ImageCheckActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'", ImageOptiPager.class);
    }

    @Override
    public void unbind() {
        ImageCheckActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
