/*
 * Layout listener for the video editor that removes itself from the content layout's view tree
 * observer on the first global layout, so it runs once and does nothing more.
 */
package app.recorder.callbacks;

import android.view.ViewTreeObserver;

import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public final class VideoEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoEditFragment fragment;
    
    public VideoEditLayoutListener(VideoEditFragment f) { this.fragment = f; }
    
    @Override
    public void onGlobalLayout() {
        fragment.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
