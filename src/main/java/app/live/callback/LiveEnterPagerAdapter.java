package app.live.callback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.normelix.gartalor.live.LiveEnterActivity;

import org.jetbrains.annotations.NotNull;

/**
 * viewPage 适配器
 **/
public final class LiveEnterPagerAdapter extends FragmentPagerAdapter {
    /**
     * 直播Activity
     */
    public final LiveEnterActivity activity;

    public LiveEnterPagerAdapter(@NotNull LiveEnterActivity activity, FragmentManager fm) {
        // The activity is kept so count and items are read live from activity.fragments.
        super(fm, 1);
        this.activity = activity;
    }

    /**
     * @return Fragment s的数量
     */
    @Override
    public final int getCount() {
        // The page count always equals the fragments' current size.
        return activity.fragments.size();
    }

    /**
     * @param i 下标
     * @return fragment
     */
    @Override
    @NotNull
    public final Fragment getItem(int i) {
        // i must be below getCount(), since it indexes activity.fragments directly.
        return activity.fragments.get(i);
    }
}
