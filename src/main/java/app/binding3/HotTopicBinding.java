/*
 * Abstract binding for a topic list screen with an indicator, a vertical pager, a search icon, an
 * empty view and a content container. bind creates the TopicHotListBinding subclass, which maps
 * these views from the layout and supplies setTopicTab and reset.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.view.HerEmptyView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.VerticalViewPager;

import com.normelix.gartalor.local.topic.TopicFollowFragViewModel;

/**
 * 数据绑定接口实现（用于生成布局关联的数据绑定类）
 */
public abstract class HotTopicBinding extends ViewDataBinding {
    /**
     * Passed to the base as its count of observable slots, so this binding reserves none.
     */
    public static final int DEFAULT_FLAG = 0;

    public final HerEmptyView emptyView;

    public final MagicIndicator magicIndicator;

    public final VerticalViewPager pager;

    public final AppCompatImageView searchIcon;

    public final FrameLayout contentContainer;

    /**
     * 构造数据绑定实例
     */
    public HotTopicBinding(Object _bindingComponent, View _root, HerEmptyView emptyView, MagicIndicator indicator, VerticalViewPager pager, AppCompatImageView searchIcon, FrameLayout contentContainer) {
        super(_bindingComponent, _root, DEFAULT_FLAG);
        this.emptyView = emptyView;
        this.magicIndicator = indicator;
        this.pager = pager;
        this.searchIcon = searchIcon;
        this.contentContainer = contentContainer;
    }

    public abstract void setTopicTab(TopicFollowFragViewModel topicTab);

    /**
     * Wraps an already inflated view using a null binding component. The subclass constructor maps
     * the views, tags the root and schedules the first bind.
     */
    public static HotTopicBinding bind(View view) {
        return new TopicHotListBinding(view, null);
    }
    public abstract void reset();
}
