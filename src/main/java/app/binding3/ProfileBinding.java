/*
 * Declares the abstract data binding for the main profile fragment layout: back and setting
 * buttons, a ProfileListView and a ProfileViewModel variable, plus a static bind helper.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.profile.ProfileListView;
import com.normelix.gartalor.local.profile.ProfileViewModel;

public abstract class ProfileBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG;

    // views

    public final AppCompatImageView backButton;

    public final AppCompatImageView settingButton;

    public final ProfileListView profileList;

    // variables

    public ProfileViewModel viewModel;

    static {
        DEFAULT_FLAG = 0;
    }

    public ProfileBinding(Object bindingComponent, View root, AppCompatImageView back, AppCompatImageView setting, ProfileListView list) {
        // Zero observable local-field slots are reserved, so this binding tracks no field changes
        // of its own.
        super(bindingComponent, root, 0);
        this.backButton = back;
        this.settingButton = setting;
        this.profileList = list;
    }

    public abstract void setViewModel(ProfileViewModel model);

    /**
     * Binds an already inflated view using the default binding component and the
     * fragment_main_profile layout id. The cast assumes that layout's binding extends
     * ProfileBinding.
     */
    public static ProfileBinding bind(View view) {
        return (ProfileBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_main_profile);
    }
}
