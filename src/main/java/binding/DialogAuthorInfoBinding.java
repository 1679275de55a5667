package binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of dialog_author_info, whose root is a FrameLayout.
 */
public final class DialogAuthorInfoBinding implements ViewBinding {
    public final FrameLayout root;

    public DialogAuthorInfoBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
