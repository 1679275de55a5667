package app.binding3;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.local.setting.AccountSettingItemView;

import androidx.viewbinding.ViewBinding;

/**
 * Final view references set once in the constructor. firstItem and secondItem share a type, so
 * argument order alone decides which is which.
 */
public final class AccountSettingsBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;

    public final CommonToolBar toolBar;

    public final AccountSettingItemView firstItem;

    public final AccountSettingItemView secondItem;

    public AccountSettingsBinding(LinearLayoutCompat rootView,
            CommonToolBar toolBar,
            AccountSettingItemView firstItem,
            AccountSettingItemView secondItem) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
