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
 * All fields are final and are set once; each is named after its id in
 * new_activity_topic_feed_list.
 */
public final class TopicFeedHeaderBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final AppBarLayout appbar;

  public final CollapsingToolbarLayout collapsingToolbarLayout;

  public final HerEmptyView emptyView;

  public final TextView followTopic;

  public final TopicFeedListHead layoutInfo;

  public final View mask;

  public final View maskRight;

  public final LinearLayoutCompat publishContainer;

  public final CoordinatorLayout root;

  public final AppCompatImageView shareIv;

  public final TabLayout tabLayout;

  public final TextView titleName;

  public final AppCompatImageView toolBarBack;

  public final Toolbar toolbar;

  public final ParentViewPager viewPager;

  /**
   * Sixteen views are stored as given. mask and maskRight share a type, as do shareIv and
   * toolBarBack, so swapped arguments compile but bind the wrong view.
   */
  public TopicFeedHeaderBinding(FrameLayout rootView, AppBarLayout appbar,
      CollapsingToolbarLayout collapsingToolbarLayout, HerEmptyView emptyView,
      TextView followTopic, TopicFeedListHead layoutInfo,
      View mask, View maskRight, LinearLayoutCompat publishContainer,
      CoordinatorLayout root, AppCompatImageView shareIv,
      TabLayout tabLayout, TextView titleName,
      AppCompatImageView toolBarBack, Toolbar toolbar,
      ParentViewPager viewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.emptyView = emptyView;
    this.followTopic = followTopic;
    this.layoutInfo = layoutInfo;
    this.mask = mask;
    this.maskRight = maskRight;
    this.publishContainer = publishContainer;
    this.root = root;
    this.shareIv = shareIv;
    this.tabLayout = tabLayout;
    this.titleName = titleName;
    this.toolBarBack = toolBarBack;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Returns the outer FrameLayout, not the CoordinatorLayout with id root. Callers that need the
   * coordinator must use its own field.
   */
  @Override
  public final View getRoot() {
    return rootView;
  }
}
