/*
 * Binds an ImageFragment's views: it finds the photo view and the download button, routes
 * debounced clicks on the download and close views to the fragment's onDownClick and onCloseClick,
 * and on unbind nulls the fields and detaches both listeners. Each clickable view is kept in a
 * field so unbind can remove the listener it set, and a second unbind throws.
 */
package com.galravan.photonim.imbase.chat.preview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;
import com.talvetra.momo.android.view.photoview.PhotoView;

public class ImageFragment_ViewBinding implements Unbinder {
    private ImageFragment target;

    private View tvDownView;
    private View ivCloseView;

    public ImageFragment_ViewBinding(final ImageFragment target, View source) {
        this.target = target;

        target.photoView = Utils.castView(Utils.findRequiredView(source, R.id.photoView, "field 'photoView'"), R.id.photoView, "field 'photoView'", PhotoView.class);
        // The error text names both the field and the method, so a missing view reports both of
        // its uses.
        View view = Utils.findRequiredView(source, R.id.tvDown, "field 'tvDown' and method 'onDownClick'");
        target.tvDown = Utils.castView(view, R.id.tvDown, "field 'tvDown'", ImageView.class);
        tvDownView = view;
        tvDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownClick();
            }
        });
        // The close view is only needed for its click handler, so no fragment field receives it.
        ivCloseView = Utils.findRequiredView(source, R.id.ivClose, "method 'onCloseClick'");
        ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        ImageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;
        target.tvDown = null;

        // Clearing the listeners drops the anonymous handlers that still reference the fragment.
        tvDownView.setOnClickListener(null);
        tvDownView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
