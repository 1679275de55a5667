/*
 * Holds final references to the views of a layout whose root is a RelativeLayout: an
 * AvatarWidgetView, a CommonToolBar, a title TextView and a RecyclerView. Callers reach the views
 * through the public fields and reach the root through getRoot().
 */
package app.binding3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.view.AvatarWidgetView;

public final class AvatarListBinding implements ViewBinding {
    public final AvatarWidgetView avatarView;

    public final CommonToolBar toolbar;

    public final RelativeLayout root;

    public final TextView title;

    public final RecyclerView recyclerView;

    /**
     * Each argument is stored in the field of the same name, and no argument is checked for null,
     * so root must come first and the list view last.
     */
    public AvatarListBinding(RelativeLayout root, AvatarWidgetView avatarView, CommonToolBar toolbar, TextView title, RecyclerView recyclerView) {
        this.root = root;
        this.avatarView = avatarView;
        this.toolbar = toolbar;
        this.title = title;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
