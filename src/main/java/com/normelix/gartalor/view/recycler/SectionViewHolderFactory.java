/*
 * Creates a SectionViewHolder for each view passed in, tied to one SectionItem.
 */
package com.normelix.gartalor.view.recycler;

import android.view.View;

public final class SectionViewHolderFactory
  implements app.recycler2.BaseRecyclerAdapter.ViewHolderCreator<SectionAdapter.SectionItem.SectionViewHolder>
{
  private final SectionAdapter.SectionItem sectionItem;
  
  public SectionViewHolderFactory(SectionAdapter.SectionItem paramSectionItem)
  {
    this.sectionItem = paramSectionItem;
  }
  
  @Override
  public final SectionAdapter.SectionItem.SectionViewHolder create(View paramView)
  {
    // SectionViewHolder is an inner class, so the stored item serves as its enclosing instance.
    return this.sectionItem.new SectionViewHolder(paramView);
  }
}
