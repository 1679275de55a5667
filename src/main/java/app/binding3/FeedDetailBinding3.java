/*
 * Abstract binding for a feed detail header. It holds six views, the included topic binding, the
 * feed source and the content text. FeedDetailBindingImpl2 builds the constructor arguments from
 * the mapped layout. It implements both setters so that each stores its value, marks it dirty and
 * requests a rebind.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.FeedDetailSource;
import com.normelix.gartalor.local.feed.item.view.AllShowGridView;
import com.normelix.gartalor.local.view.FeedDetailClickLoveAnimView;
import com.normelix.gartalor.view.EmojiTextView;

/**
 * 数据绑定接口实现（用于生成布局关联的数据绑定类）
 */
public abstract class FeedDetailBinding3 extends ViewDataBinding {
    public FeedDetailSource mFeedSource;

    public String mContentText;

    public final TopicItemBinding4 topicBinding;

    public final EmojiTextView contentView;

    public final FeedDetailClickLoveAnimView loveAnimView;

    public final AllShowGridView gridView;

    public final TextView statusView;

    public final ConstraintLayout headerLayout;

    public final TextView tagView;

    /**
     * 构造数据绑定实例
     */
    public FeedDetailBinding3(Object _bindingComponent, View _root, EmojiTextView contentView, FeedDetailClickLoveAnimView loveAnimView, AllShowGridView gridView, TextView statusView, ConstraintLayout headerLayout, TextView tagView, TopicItemBinding4 topicBinding) {
        // The 2 reserves two observable slots in the base class. The subclass watches the first
        // topic in slot 0 and routes slot 1 to the included topic binding.
        super(_bindingComponent, _root, 2);
        this.contentView = contentView;
        this.loveAnimView = loveAnimView;
        this.gridView = gridView;
        this.statusView = statusView;
        this.headerLayout = headerLayout;
        this.tagView = tagView;
        this.topicBinding = topicBinding;
    }

    /**
     * 帖子信息
     *
     * @param feedSource 帖子原始数据
     */
    public abstract void setFeedSource(FeedDetailSource feedSource);

    public abstract void setContentText(String contentText);
}
