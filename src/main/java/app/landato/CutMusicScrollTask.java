/*
 * Runnable that calls scrollTo on the fragment's Z with the stored x and a y of 0, so the scroll
 * can be posted to run later.
 */
package app.landato;

import com.mm.recorduisdk.recorder.musicpanel.edit.CutMusicFragment;

/**
 * 剪切音频--滑动任务
 */
public final class CutMusicScrollTask implements Runnable {
    public final CutMusicFragment fragment;
    public final int x;

    public CutMusicScrollTask(CutMusicFragment fragment, int x) {
        this.fragment = fragment;
        this.x = x;
    }

    @Override
    public final void run() {
        fragment.Z.scrollTo(x, 0);
    }
}
