/*
 * Builds a vertical panel in code: a strength seek bar above a horizontally scrolling list of
 * filter items fed by one CementAdapter2. Item clicks and bar changes go to listener objects that
 * are given this panel. applyFilter records the chosen index, scrolls to it, rebinds the list and
 * shows the bar only for indices above 0.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.base.cement.CementAdapter2;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.widget.seekbar.TickSeekBar;

import java.util.Collection;

import app.album.FilterItemClickListener;
import app.album.FilterSeekBarListener;
import app.callback5.IntensityListener;

/**
 * The filter panel: a strength bar over a row of filters. A tap on a filter selects it (a new
 * filter starts at full strength) and tells the FilterPanelListener; the bar reports its value
 * to the IntensityListener.
 */
public class MomentFilterPanelLayout extends LinearLayout {
    public interface FilterPanelListener {
        void onFilterSelected(int index);
    }

    public FilterPanelListener panelListener;
    public IntensityListener intensityListener;
    public int selectedFilterIndex;
    public final TickSeekBar intensitySeekBar;
    public final RecyclerView filterList;
    public final CementAdapter2 adapter = new CementAdapter2();

    public MomentFilterPanelLayout(Context context) {
        this(context, null);
    }

    public MomentFilterPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        intensitySeekBar = new TickSeekBar(context, null);
        intensitySeekBar.setOnSeekChangeListener(new FilterSeekBarListener(this));
        // 32dp in pixels, truncated: density 2.75 gives 88.
        addView(intensitySeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (32 * context.getResources().getDisplayMetrics().density)));
        filterList = new RecyclerView(context);
        filterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter.setItemClickListener(new FilterItemClickListener(this));
        filterList.setAdapter(adapter);
        addView(filterList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFilters(Collection<? extends CementItem> filters) {
        adapter.setItems(filters);
    }

    /** Marks the filter as chosen and brings it into view. */
    public void applyFilter(int index) {
        // Stored even when it lies outside the list, such as -1; only the scroll below checks the
        // range.
        selectedFilterIndex = index;
        if (index >= 0 && index < adapter.getItemCount()) {
            filterList.smoothScrollToPosition(index);
        }
        // Rebinds every item, so both the old and the new selection are redrawn without
        // remembering the previous index.
        adapter.notifyDataSetChanged();
        // INVISIBLE keeps the bar's space, so the filter row does not shift when index 0 or a
        // negative index hides it.
        intensitySeekBar.setVisibility(index > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
