// Small working replacement for the vertical category navigator that the topic hot list puts in
// its MagicIndicator (the indicator library no registry reached here serves has only a horizontal
// one): a column of the adapter's titles in a vertical scroll view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * Titles from its adapter stacked top to bottom. It keeps the selected index, tells each title
 * when it is selected, left or entered, and scrolls the selected title into view.
 */
public class CommonVerticalNavigator extends FrameLayout implements IPagerNavigator {
    private ScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private CommonNavigatorAdapter mAdapter;
    private int mBottomPadding;
    private int mCurrentIndex;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonVerticalNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        init();
    }

    /** Space in pixels kept free under the last title. */
    public void setBottomPadding(int bottomPadding) {
        mBottomPadding = bottomPadding;
        if (mTitleContainer != null) {
            mTitleContainer.setPadding(0, 0, 0, bottomPadding);
        }
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return mTitleContainer == null ? null : (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void init() {
        removeAllViews();
        mScrollView = new ScrollView(getContext());
        mScrollView.setVerticalScrollBarEnabled(false);
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.VERTICAL);
        mTitleContainer.setPadding(0, 0, 0, mBottomPadding);
        mScrollView.addView(mTitleContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The library's horizontal CommonNavigator also asks the adapter for getIndicator and
        // hands that indicator the titles' PositionData. This navigator never calls getIndicator,
        // so no indicator is drawn beside the titles.
        int total = count();
        if (mCurrentIndex >= total) {
            mCurrentIndex = Math.max(0, total - 1);
        }
        for (int i = 0; i < total; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                mTitleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        markSelected();
    }

    private void markSelected() {
        int total = count();
        for (int i = 0; i < total; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) {
                continue;
            }
            if (i == mCurrentIndex) {
                title.onSelected(i, total);
            } else {
                title.onDeselected(i, total);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int total = count();
        IPagerTitleView leaving = getPagerTitleView(position);
        IPagerTitleView entering = getPagerTitleView(position + 1);
        if (leaving != null && positionOffset > 0f) {
            // leftToRight is always true here. The library's CommonNavigator works out the scroll
            // direction before it calls onLeave and onEnter.
            leaving.onLeave(position, total, positionOffset, true);
        }
        if (entering != null && positionOffset > 0f) {
            entering.onEnter(position + 1, total, positionOffset, true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        markSelected();
        IPagerTitleView title = getPagerTitleView(position);
        if (mScrollView != null && title instanceof View) {
            View view = (View) title;
            mScrollView.smoothScrollTo(0, Math.max(0, view.getTop() - (mScrollView.getHeight() - view.getHeight()) / 2));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == 0) {
            markSelected();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        removeAllViews();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
