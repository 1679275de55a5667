/*
 * Abstract data-binding base for a topic follow list. It keeps an empty view, a RecyclerView and a
 * SmartRefreshLayout, plus fragment and state variables that subclasses store through the abstract
 * setters.
 */
package app.binding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normelix.gartalor.local.topic.TopicFollowFragViewModel;
import com.normelix.gartalor.local.topic.TopicFollowListFragment;
import com.normelix.gartalor.view.HerEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class TopicFollowListBindingBase extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final HerEmptyView emptyView;
    /**
     * Unlike the view fields, fragment and state are not final and are not set by the constructor,
     * so they stay null until assigned.
     */
    public TopicFollowListFragment fragment;
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public TopicFollowFragViewModel state;

    static {
        DEFAULT_VALUE = 0;
    }

    public abstract void setFragment(TopicFollowListFragment fragment);

    public abstract void setState(TopicFollowFragViewModel state);

    public TopicFollowListBindingBase(Object _bindingComponent, View _root, HerEmptyView emptyView2, RecyclerView recyclerView2, SmartRefreshLayout refreshLayout2) {
        // Reserves one observable slot for the subclass to use.
        super(_bindingComponent, _root, 1);
        this.emptyView = emptyView2;
        this.recyclerView = recyclerView2;
        this.refreshLayout = refreshLayout2;
    }
}
