/*
 * Keeps the edit fragments in step with the pager: on each page selection it resumes the fragment
 * at the selected index and pauses every other one.
 */
package app.landato;

import androidx.viewpager.widget.ViewPager;

import com.mm.recorduisdk.recorder.musicpanel.edit.BaseEditMusicFragment;

/**
 * {@link app.landato.EditProcess}
 * 页面变化监听
 */
public final class MusicPagerListener implements ViewPager.OnPageChangeListener {
    public final app.landato.EditProcess editProcess;

    public MusicPagerListener(app.landato.EditProcess editProcess) {
        this.editProcess = editProcess;
    }

    /**
     * Scroll progress and scroll state are ignored; only the final selection changes fragment
     * state.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        BaseEditMusicFragment[] baseEditMusicFragments = this.editProcess.fragments;
        // Example: three fragments and position 1 give pause, resume, pause in array order; a
        // position outside the array pauses all of them.
        for (int index = 0; index < baseEditMusicFragments.length; index++) {
            BaseEditMusicFragment baseEditMusicFragment = baseEditMusicFragments[index];
            if (index == position) {
                baseEditMusicFragment.onFragmentResume();
            } else {
                baseEditMusicFragment.onFragmentPause();
            }
        }
    }
}
