/*
 * Turns the horizontal scroll offset of a music strip into a fixed 15000-unit window of the
 * fragment's music, and shows that window as text while scrolling. When the finger lifts or the
 * gesture is cancelled, the same start and end go to the editor's range listener and, unless
 * editing is paused, are played. The listener must be a CutMusicFragment.ScrollListener because
 * both callbacks cast it, and the fragment's editor must be a LandaToProcess.
 */
package com.mm.recorduisdk.recorder.musicpanel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.media.b;

import landato.LandaToProcess;
import landato.MusicEditor;

import com.mm.recorduisdk.recorder.musicpanel.edit.CutMusicFragment;

public class MusicHorizontalScrollView extends HorizontalScrollView {

    public ScrollViewListener listener = null;

    public MusicHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null){
            CutMusicFragment cutMusicFragment = ((CutMusicFragment.ScrollListener) listener).fragment;
            if (cutMusicFragment.music != null) {

                // Scroll offset over the wave layout width gives the fraction of the track. For
                // example, l=100, width 1000 and duration 60000 give a startTime of 6000.
                cutMusicFragment.startTime = (int) (((float) l /  cutMusicFragment.waveView.getMusicLayoutWidth()) * cutMusicFragment.music.duration);

                // The window length is fixed, so a startTime of 6000 gives an endTime of 21000,
                // even when that passes the track's duration.
                cutMusicFragment.endTime = cutMusicFragment.startTime + 15000;

                cutMusicFragment.timeText.setText(b.D(cutMusicFragment.startTime) + "-" + b.D(cutMusicFragment.endTime));
            }
        }
    }

    @Override
    public final void fling(int velocityX) {
        int disVelocityX = 0;//手指离开屏幕后水平方向的速度
        // Zero is passed in place of the real velocity, so the strip stops where the finger leaves
        // it instead of gliding on.
        super.fling(disVelocityX);
    }

    public void setScrollViewListener(ScrollViewListener listener){
        this. listener = listener;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Only a release or cancel reaches the range listener and player, so during a drag just
        // the label changes.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (listener != null){
                CutMusicFragment cutMusicFragment = ((CutMusicFragment.ScrollListener) listener).fragment;
                if (cutMusicFragment.music != null) {
                    MusicEditor editor = cutMusicFragment.editor;
                    int startTime = cutMusicFragment.startTime;
                    int endTime = cutMusicFragment.endTime;
                    // The editor must be a LandaToProcess for the range listener and player to
                    // be reached.
                    LandaToProcess editProcess = (LandaToProcess) editor;
                    LandaToProcess.RangeListener rangeListener = editProcess.rangeListener;
                    if (rangeListener != null) {
                        rangeListener.onRangeChanged(startTime, endTime);
                    }
                    // Playback over the new window starts only when the process is not paused; a
                    // paused editor only gets the range update.
                    if (!editProcess.paused) {
                        editProcess.player.play(1.0F, startTime, endTime, true);
                    }
                }
            }
        }


        return super.onTouchEvent(ev);
    }

    public interface ScrollViewListener {}
}
