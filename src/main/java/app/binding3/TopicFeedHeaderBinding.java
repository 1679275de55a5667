package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.normelix.gartalor.local.feed.ParentViewPager;
import com.normelix.gartalor.local.topic.TopicFeedListHead;
import com.normelix.gartalor.view.HerEmptyView;

import androidx.viewbinding.ViewBinding;

/**
 * Views for a topic feed page with a collapsing app bar, tabs, a view pager and an empty state.
 * All fields are final and are set once.
 */
public final class TopicFeedHeaderBinding implements ViewBinding {
  public final FrameLayout frameRoot;

  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingLayout;

  public final HerEmptyView emptyView;

  public final TextView titleText;

  public final TopicFeedListHead topicHead;

  public final View topDivider;

  public final View bottomDivider;

  public final LinearLayoutCompat tabBar;

  public final CoordinatorLayout coordinatorLayout;

  public final AppCompatImageView backIcon;

  public final TabLayout tabLayout;

  public final TextView countText;

  public final AppCompatImageView shareIcon;

  public final Toolbar toolbar;

  public final ParentViewPager viewPager;

  /**
   * Sixteen views are stored as given. topDivider and bottomDivider share a type, as do backIcon
   * and shareIcon, so swapped arguments compile but bind the wrong view.
   */
  public TopicFeedHeaderBinding(FrameLayout frameRoot, AppBarLayout appBar,
      CollapsingToolbarLayout collapsingLayout, HerEmptyView emptyView,
      TextView titleText, TopicFeedListHead topicHead,
      View topDivider, View bottomDivider, LinearLayoutCompat tabBar,
      CoordinatorLayout coordinatorLayout, AppCompatImageView backIcon,
      TabLayout tabLayout, TextView countText,
      AppCompatImageView shareIcon, Toolbar toolbar,
      ParentViewPager viewPager) {
    this.frameRoot = frameRoot;
    this.appBar = appBar;
    this.collapsingLayout = collapsingLayout;
    this.emptyView = emptyView;
    this.titleText = titleText;
    this.topicHead = topicHead;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.tabBar = tabBar;
    this.coordinatorLayout = coordinatorLayout;
    this.backIcon = backIcon;
    this.tabLayout = tabLayout;
    this.countText = countText;
    this.shareIcon = shareIcon;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Returns frameRoot, the first argument, rather than coordinatorLayout. Callers that need the
   * coordinator must use its own field.
   */
  @Override
  public final View getRoot() {
    return frameRoot;
  }
}
