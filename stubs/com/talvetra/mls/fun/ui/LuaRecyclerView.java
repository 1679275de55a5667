// Stand-in for the maker's Lua UI engine (no registry serves it): the view of a Lua list
// (TableView/CollectionView), a frame around the RecyclerView that shows the rows.
package com.talvetra.mls.fun.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class LuaRecyclerView extends FrameLayout implements IRefreshRecyclerView {
    private final RecyclerView recyclerView;

    public LuaRecyclerView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
