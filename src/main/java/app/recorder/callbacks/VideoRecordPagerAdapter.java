/*
 * Pager adapter that serves the record fragment's pageFragments array. The count is the array's
 * length and each position returns the stored fragment, so the array must be set before the pager
 * asks for pages, and positions must stay within it.
 */
package app.recorder.callbacks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

public final class VideoRecordPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public final VideoRecordFragment fragment;

    public VideoRecordPagerAdapter(VideoRecordFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.pageFragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.pageFragments[position];
    }
}
