/*
 * Inflates the web screen layout without a parent, then looks up its four child views by id in
 * order: toolbar, refresh container, loading view and error view. The views are kept as final
 * fields, and getRoot returns the FrameLayout root. If any lookup fails, inflation stops at that
 * view and throws an exception naming its resource.
 */
package app.common.web.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talvetra.mk.bussiness.R;

/**
 * Views of the web screen (activity_mk_webview): the root, its toolbar, the pull-to-refresh
 * container the web view goes in, and the loading and error views over it.
 */
public final class ActivityMkWebviewBinding implements ViewBinding {
    public final FrameLayout webRootLayout;
    public final Toolbar mkToolbar;
    public final SwipeRefreshLayout refreshContainer;
    public final ProgressBar mkLoading;
    public final TextView mkError;

    private ActivityMkWebviewBinding(FrameLayout webRootLayout, Toolbar mkToolbar, SwipeRefreshLayout refreshContainer,
            ProgressBar mkLoading, TextView mkError) {
        this.webRootLayout = webRootLayout;
        this.mkToolbar = mkToolbar;
        this.refreshContainer = refreshContainer;
        this.mkLoading = mkLoading;
        this.mkError = mkError;
    }

    @Override
    public FrameLayout getRoot() {
        return webRootLayout;
    }

    public static ActivityMkWebviewBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the caller must add getRoot to its window or
        // container itself.
        View root = inflater.inflate(R.layout.activity_mk_webview, null, false);
        // id is updated before each lookup, so the exception at the end names exactly the view
        // that was missing.
        int id = R.id.mk_toolbar;
        Toolbar mkToolbar = ViewBindings.findChildViewById(root, id);
        if (mkToolbar != null) {
            id = R.id.refresh_container;
            SwipeRefreshLayout refreshContainer = ViewBindings.findChildViewById(root, id);
            if (refreshContainer != null) {
                id = R.id.mk_loading;
                ProgressBar mkLoading = ViewBindings.findChildViewById(root, id);
                if (mkLoading != null) {
                    id = R.id.mk_error;
                    TextView mkError = ViewBindings.findChildViewById(root, id);
                    if (mkError != null) {
                        // The cast assumes the layout's root is a FrameLayout. Any other root type
                        // fails with a ClassCastException.
                        return new ActivityMkWebviewBinding((FrameLayout) root, mkToolbar, refreshContainer, mkLoading,
                                mkError);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. A missing mk_error view, for example, yields a
        // message with that id's resource name.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
