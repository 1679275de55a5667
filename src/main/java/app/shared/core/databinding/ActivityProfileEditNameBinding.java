/*
 * Binds the profile name editing views: inflate builds activity_profile_edit_name without a parent
 * and checks the five required children one at a time in nested lookups, creating the binding only
 * when all are found. The variable id holds the id being looked up, so a null lookup falls out of
 * the nesting to a single throw that names that id.
 */
package app.shared.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.common.CommonEditToolBar;

/**
 * Views of the nickname/intro editing screen (activity_profile_edit_name): the tool bar with its
 * save button, the input, the hint under it, the character count and the line under the input.
 */
public final class ActivityProfileEditNameBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CommonEditToolBar commonToolBar;
    public final EditText profileEditView;
    public final TextView profileEditHintView;
    public final TextView profileEditCountView;
    public final View layoutProfileEditLine;

    private ActivityProfileEditNameBinding(ConstraintLayout rootView, CommonEditToolBar commonToolBar,
            EditText profileEditView, TextView profileEditHintView, TextView profileEditCountView,
            View layoutProfileEditLine) {
        this.rootView = rootView;
        this.commonToolBar = commonToolBar;
        this.profileEditView = profileEditView;
        this.profileEditHintView = profileEditHintView;
        this.profileEditCountView = profileEditCountView;
        this.layoutProfileEditLine = layoutProfileEditLine;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityProfileEditNameBinding inflate(LayoutInflater inflater) {
        // Inflated detached (null parent, not attached); the root is cast to ConstraintLayout, so
        // the layout's top view must be one.
        View root = inflater.inflate(R.layout.activity_profile_edit_name, null, false);
        // id is reassigned before each lookup, so this order decides which missing view gets
        // reported when several are absent.
        int id = R.id.common_tool_bar;
        CommonEditToolBar commonToolBar = ViewBindings.findChildViewById(root, id);
        if (commonToolBar != null) {
            id = R.id.profile_edit_view;
            EditText profileEditView = ViewBindings.findChildViewById(root, id);
            if (profileEditView != null) {
                id = R.id.profile_edit_hint_view;
                TextView profileEditHintView = ViewBindings.findChildViewById(root, id);
                if (profileEditHintView != null) {
                    id = R.id.profile_edit_count_view;
                    TextView profileEditCountView = ViewBindings.findChildViewById(root, id);
                    if (profileEditCountView != null) {
                        id = R.id.layout_profile_edit_line;
                        // The divider line is bound as a plain View, so any view type with this id
                        // satisfies the lookup.
                        View line = ViewBindings.findChildViewById(root, id);
                        if (line != null) {
                            return new ActivityProfileEditNameBinding((ConstraintLayout) root, commonToolBar,
                                    profileEditView, profileEditHintView, profileEditCountView, line);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; for example, if profile_edit_hint_view is missing, id
        // still equals it and the message names that resource.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
