package com.normelix.gartalor.view.recycler;

import app.recycler.visibility.FooterViewHolder;

public abstract class RecyclerItem<T extends FooterViewHolder>
{
  /**
   * Ids start at -2 and count down (-2, -3, …), so every item id is negative.
   */
  public static long nextId = -2L;
  public final long itemId;
  
  // Each item takes the next id from a shared, decreasing counter.
  public RecyclerItem()
  {
    long l = nextId;
    nextId = -1L + l;
    this.itemId = l;
  }
  
  public void bind(T paramT) {}
  
  public abstract int getLayoutResId();
  
  public abstract SectionViewHolderFactory getViewHolderFactory();
}
