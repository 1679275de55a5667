/*
 * Plain view binding for a topic search screen. It holds a toolbar, a title, an empty view, a
 * topic search header, two recycler lists and two smart refresh layouts. The constructor only
 * stores the nine views it is given, and getRoot returns the root layout. There is no observable
 * data, variable or rebind step, so callers update the views directly.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.local.topic.TopicSearchHeaderView;
import com.normelix.gartalor.view.HerEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 数据绑定接口实现（用于生成布局关联的数据绑定类）
 */
public final class TopicSearchBinding implements ViewBinding {
    /**
     * The layout stored here is what getRoot hands to callers that attach or inspect the screen.
     */
    public final ConstraintLayout rootLayout;

    public final TextView titleView;

    public final CommonToolBar toolBar;

    public final HerEmptyView emptyView;

    public final RecyclerView recyclerView;

    /**
     * This list and searchSmartRefreshLayout are separate fields from recyclerView and
     * smartRefreshLayout. Code using them must pick the matching field by name, since the types
     * alone do not tell them apart.
     */
    public final RecyclerView searchRecyclerView;

    public final SmartRefreshLayout searchSmartRefreshLayout;

    public final TopicSearchHeaderView searchHeaderView;

    public final SmartRefreshLayout smartRefreshLayout;

    /**
     * 构造数据绑定实例
     */
    public TopicSearchBinding(ConstraintLayout rootLayout, TextView titleView, CommonToolBar toolBar, HerEmptyView emptyView, RecyclerView recyclerView, RecyclerView searchRecyclerView, SmartRefreshLayout searchSmartRefreshLayout, TopicSearchHeaderView searchHeaderView, SmartRefreshLayout smartRefreshLayout) {
        // recyclerView and searchRecyclerView share a type, as do searchSmartRefreshLayout and
        // smartRefreshLayout, so swapped arguments still compile but bind the wrong views.
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.toolBar = toolBar;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.searchRecyclerView = searchRecyclerView;
        this.searchSmartRefreshLayout = searchSmartRefreshLayout;
        this.searchHeaderView = searchHeaderView;
        this.smartRefreshLayout = smartRefreshLayout;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
