/*
 * Abstract data binding base for a topic card. It holds a hot tag image, count and title text, an
 * inserted hot-topic item view, six nested cover bindings and a mutable mTopicInfo; binding the
 * topic is left to bindTopicInfo in a subclass.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.TopicInfo;
import com.normelix.gartalor.local.feed.item.view.InsertHotTopicFeedItemView;

public abstract class TopicInfoBinding extends ViewDataBinding {
  /**
   * NONE is a blank final set to 0 in the static block, so it is not a compile-time constant and
   * cannot serve as a switch case label.
   */
  public static final int NONE;

  public final TopicFeedsItemBinding featureFirstCoverLayout;

  public final TopicFeedsBinding featureLeftCoverLayout;

  public final TopicFeedsItemBinding featureSecondCoverLayout;

  public final TopicFeedsItemBinding featureThirdCoverLayout;

  public final TopicFeedsBinding featureMiddleCoverLayout;

  public final TopicFeedsBinding featureRightCoverLayout;

  public final AppCompatImageView imgHotTag;

  public final InsertHotTopicFeedItemView insertHotTopicFeedItem;

  public final TextView tvCount;

  public final TextView tvTitle;

  public TopicInfo mTopicInfo;

  static {
    NONE = 0;
  }

  /**
   * Parameter order differs from field order: imgHotTag comes first and the cover layouts are
   * grouped by type. Each group of three same-typed cover bindings can be swapped without a
   * compile error. The 7 asks ViewDataBinding to track seven local observable fields.
   */
  public TopicInfoBinding(Object _bindingComponent, View _root, AppCompatImageView imgHotTag,
      TopicFeedsItemBinding featureFirstCoverLayout, TopicFeedsItemBinding featureSecondCoverLayout,
      TopicFeedsItemBinding featureThirdCoverLayout, TopicFeedsBinding featureLeftCoverLayout,
      TopicFeedsBinding featureMiddleCoverLayout, TopicFeedsBinding featureRightCoverLayout,
      TextView tvCount, InsertHotTopicFeedItemView insertHotTopicFeedItem, TextView tvTitle) {
    super(_bindingComponent, _root, 7);
    this.imgHotTag = imgHotTag;
    this.featureFirstCoverLayout = featureFirstCoverLayout;
    this.featureSecondCoverLayout = featureSecondCoverLayout;
    this.featureThirdCoverLayout = featureThirdCoverLayout;
    this.featureLeftCoverLayout = featureLeftCoverLayout;
    this.featureMiddleCoverLayout = featureMiddleCoverLayout;
    this.featureRightCoverLayout = featureRightCoverLayout;
    this.tvCount = tvCount;
    this.insertHotTopicFeedItem = insertHotTopicFeedItem;
    this.tvTitle = tvTitle;
  }

  public abstract void bindTopicInfo(TopicInfo topicInfo);
}
