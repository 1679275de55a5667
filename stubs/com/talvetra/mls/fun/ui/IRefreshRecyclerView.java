// Stand-in for the maker's Lua UI engine (no registry serves it): a Lua list view that holds a
// RecyclerView (the list pages scroll).
package com.talvetra.mls.fun.ui;

import androidx.recyclerview.widget.RecyclerView;

public interface IRefreshRecyclerView {
    RecyclerView getRecyclerView();
}
