/*
 * One-shot attach listener: on its first attach it unregisters itself and calls ViewCompat.g_2.c
 * on the view, and detaching is ignored.
 */
package ui.widget;

import android.view.View;

import java.util.WeakHashMap;

import r0.ViewCompat;
import r0.h0_2;

public final class ViewAttachRequester implements View.OnAttachStateChangeListener {

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Removing itself first makes the call run at most once, even if the view is attached
        // again.
        view.removeOnAttachStateChangeListener(this);
        WeakHashMap<View, h0_2> viewMap = ViewCompat.a;
        ViewCompat.g_2.c(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {

    }
}
