/*
 * A filter icon that applies an effect only while it is held. A long press, timed with the system
 * long-press timeout, enlarges and selects the icon. It then inserts a copy of the item's effect
 * into the panel's effect list at the current playback time, splitting any effect it lands inside.
 * On release after a long press the icon is reset, undo is shown if effects remain, and the
 * presenter is told the effect ended. A short tap only shows a hint toast. The FilterEvent must be
 * a FilterBinding, and longPressed links the delayed task to the release handling.
 */
package com.mm.recorduisdk.recorder.specialfilter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.recorder.model.Video;
import com.mm.recorduisdk.widget.CircleImageView;

import app.recorder2.EditPresenter;

import filterdata.EffectData;

import filter.FilterEffectList;

import app.filter.FilterItemModel;

import report.EditProcess;
import filterpanel.FilterBinding;

import java.util.Iterator;
import java.util.LinkedList;

import process.VideoProcess;

import project.android.imageprocessing.EffectTimeInfo;

import app.toast.ToastUtil;

import timing.TimeListener;

public class FilterImageView extends CircleImageView {

    public FilterEvent filterEvent;

    public final LongPressRunnable longPressRunnable = new LongPressRunnable();

    public boolean longPressed = false;

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterEvent(FilterEvent filterEvent) {
        this.filterEvent = filterEvent;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                longPressed = false;
                // The task runs only if no UP or CANCEL removes it first, which is how a long
                // press is told apart from a tap.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Removing the pending task first keeps a long press from starting after the
                // finger has lifted.
                removeCallbacks(longPressRunnable);

                if (longPressed) {
                    longPressed = false;
                    if (filterEvent != null) {
                        FilterBinding binding = (FilterBinding) filterEvent;
                        FilterItemModel.ViewHolder holder = binding.holder;
                        int adapterPosition = holder.getAdapterPosition();
                        CementItem item = binding.adapter.getModel(adapterPosition);
                        if (item != null) {
                            FilterItemModel model = (FilterItemModel) item;
                            View iconView = holder.iconView;
                            iconView.setScaleX(1.0F);
                            iconView.setScaleY(1.0F);
                            holder.selectView.setSelected(false);
                            EditProcess panel = binding.host.panel;
                            // Undo reappears only when at least one effect is recorded.
                            if (((FilterEffectList) panel.effectList).effects.size() > 0) {
                                View undoView = panel.undoView;
                                undoView.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(undoView, View.VISIBLE);
                            }
                            ((EditPresenter) panel.player).onEffectEnd();
                        }
                    }
                } else {
                    if (filterEvent != null) {
                        // A short tap shows a toast telling the user that the effect takes hold
                        // only with a long press.
                        ToastUtil.show(0, "特效需长按选择生效");
                    }
                }
                break;
            }
        }
        // Every event is consumed and super is never called, so this view's ordinary click
        // handling never runs.
        return true;
    }

    public interface FilterEvent {
    }

    public final class LongPressRunnable implements Runnable {

        @Override
        public final void run() {
            longPressed = true;
            if (filterEvent != null) {
                FilterBinding binding = (FilterBinding) filterEvent;
                FilterItemModel.ViewHolder holder = binding.holder;
                int adapterPosition = holder.getAdapterPosition();
                CementItem item = binding.adapter.getModel(adapterPosition);
                if (item != null) {
                    FilterItemModel model = (FilterItemModel) item;
                    View iconView = holder.iconView;
                    iconView.setScaleX(1.2F);
                    iconView.setScaleY(1.2F);
                    holder.selectView.setSelected(true);
                    EditProcess panel = binding.host.panel;
                    long currentTime = panel.currentTime;
                    Video video = panel.video;
                    // At or past the end of the video no effect is added, although the icon stays
                    // enlarged and selected.
                    if (currentTime < video.duration) {
                        View undoView = panel.undoView;
                        undoView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(undoView, View.GONE);
                        View hintView = panel.hintView;
                        hintView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(hintView, View.GONE);
                        EffectData source = model.effectData;
                        EffectData effect = new EffectData(source.id, source.cover, source.name, source.timeListener, source.tag);
                        panel.currentEffect = effect;
                        // The new effect starts at the current time and spans 1 unit for now;
                        // currentTime 3000 gives 3000 to 3001.
                        effect.endTime = (effect.startTime = panel.currentTime) + 1L;
                        FilterEffectList effectList = (FilterEffectList) panel.effectList;
                        LinkedList<EffectData> effects = effectList.effects;
                        Iterator<EffectData> iterator = effects.iterator();
                        int index = 0;
                        EffectData splitEffect = null;
                        // find the insert position; an existing effect covering the new one is split around it
                        while (iterator.hasNext()) {
                            EffectData existing = iterator.next();
                            // Scanning stops at the first effect that starts after the new one, so
                            // a list kept in start order stays in order. index counts the effects
                            // passed.
                            if (existing == effect || existing.startTime > effect.startTime) {
                                break;
                            }
                            index++;
                            // Trace: with an existing effect of 1000 to 5000 and a new one of 3000
                            // to 3001, the existing effect is cut to 1000 to 3000 and a copy takes
                            // 3001 to 5000. The list then reads old part, new effect, copy.
                            if (existing.endTime >= effect.endTime) {
                                if (existing.endTime > effect.startTime) {
                                    splitEffect = new EffectData(existing.id, existing.cover, existing.name, existing.timeListener, existing.tag);
                                    splitEffect.endTime = existing.endTime;
                                    splitEffect.startTime = effect.endTime;
                                    splitEffect.endTime = existing.endTime;
                                    existing.endTime = effect.startTime;
                                }
                                break;
                            }
                        }
                        effects.add(index, effect);
                        LinkedList<EffectData> addedEffects = effectList.addedEffects;
                        // A split with no length, such as one from an existing 1000 to 3001, is
                        // dropped, while the existing effect stays cut at the new start.
                        if (splitEffect != null && splitEffect.endTime > splitEffect.startTime) {
                            effects.add(index + 1, splitEffect);
                            addedEffects.add(splitEffect);
                        }
                        // addedEffects records any split part first and then the new effect.
                        addedEffects.add(effect);
                        TimeListener timeListener = panel.currentEffect.timeListener;
                        long startTime = panel.currentTime;
                        long duration = video.duration;
                        effectList.changeListener.onChanged();
                        if (timeListener != null) {
                            // The time info carries the effect's start time and the full video
                            // duration.
                            timeListener.addEffectTimeInfo(new EffectTimeInfo(startTime, duration));
                        }
                        VideoProcess process = ((EditPresenter) panel.player).process;
                        // Playback starts only when the processor is prepared; otherwise the
                        // effect is recorded without starting playback.
                        if (process.prepared) {
                            process.processor.play();
                        }
                        return;
                    }
                }
            }
        }
    }
}
