/*
 * Plain view binding with no observable data. It holds a root constraint layout, a common toolbar
 * and a frame for content, and getRoot returns the root layout it was given.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.local.common.CommonToolBar;

import androidx.viewbinding.ViewBinding;

/**
 * 数据绑定接口实现（用于生成布局关联的数据绑定类）
 */
public final class ToolbarLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final CommonToolBar toolBar;

    public final FrameLayout contentLayout;

    /**
     * 构造数据绑定实例
     */
    public ToolbarLayoutBinding(ConstraintLayout rootLayout, CommonToolBar toolBar, FrameLayout contentLayout) {
        // Stores the three views exactly as given; null arguments are not rejected here.
        this.rootLayout = rootLayout;
        this.toolBar = toolBar;
        this.contentLayout = contentLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
