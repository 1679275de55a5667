/*
 * Supplies a ViewPager2 with search result tabs from a list. Page fragments are tied to the host
 * fragment's child manager and lifecycle.
 */
package app.search;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.normelix.gartalor.ui.search.fragment.SearchResultFragment;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Search result pager adapter over the given tab fragments.
 */
public final class SearchResultPagerAdapter extends FragmentStateAdapter {

    public final List<BaseTabOptionFragment> tabFragments;

    public SearchResultPagerAdapter(SearchResultFragment fragment, List<? extends BaseTabOptionFragment> tabFragments) {
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        // The list is cast, not copied, so later changes to the caller's list change the item
        // count.
        this.tabFragments = (List<BaseTabOptionFragment>) tabFragments;
    }

    @Override public final int getItemCount() {
        return tabFragments.size();
    }

    @NotNull @Override public final Fragment createFragment(int position) {
        // Returns the same stored instance for a position each time; position must be within the
        // list.
        return tabFragments.get(position);
    }
}
