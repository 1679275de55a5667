package app.binding3;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.local.setting.AccountSettingItemView;

import androidx.viewbinding.ViewBinding;

/**
 * Final view references set once in the constructor. phone and phoneLogout share a type, so
 * argument order alone decides which is which.
 */
public final class AccountSettingsBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;

    public final CommonToolBar commonToolBarView;

    public final AccountSettingItemView phone;

    public final AccountSettingItemView phoneLogout;

    public AccountSettingsBinding(LinearLayoutCompat rootView,
            CommonToolBar commonToolBarView,
            AccountSettingItemView phone,
            AccountSettingItemView phoneLogout) {
        this.rootView = rootView;
        this.commonToolBarView = commonToolBarView;
        this.phone = phone;
        this.phoneLogout = phoneLogout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
