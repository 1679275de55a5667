/*
 * Base adapter type with a nested section item that renders layout_empty_view and binds its
 * section_title text view through SectionViewHolderFactory.
 */
package com.normelix.gartalor.view.recycler;

import android.view.View;
import android.widget.TextView;

import app.recycler.visibility.FooterAdapter;
import app.recycler.visibility.FooterViewHolder;

import com.ralrarix.mln.kit.wrapper_fundamental.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SectionAdapter<T>
  extends app.recycler2.BaseRecyclerAdapter<app.recycler.visibility.FooterViewHolder>
{
  public SectionAdapter()
  {
    new HashMap();
    new ArrayList();
    new HashMap();
    new ArrayList();
    new ArrayList();
    new SectionItem(0);
  }
  
  /**
   * Its holders come from SectionViewHolderFactory, which needs this instance because
   * SectionViewHolder is an inner class.
   */
  public static final class SectionItem
    extends FooterAdapter<SectionItem.SectionViewHolder>
  {
    public SectionItem(int paramInt) {}
    
    @Override
    public final int getLayoutResId()
    {
      return R.layout.layout_empty_view;
    }
    
    @Override
    public final SectionViewHolderFactory getViewHolderFactory()
    {
      // A new factory is built on each call.
      return new SectionViewHolderFactory(this);
    }
    
    public final class SectionViewHolder
      extends FooterViewHolder
    {
      public final TextView titleView;
      
      public SectionViewHolder(View paramView)
      {
        super(paramView);
        // findViewById returns null when the inflated layout has no view with the section_title
        // id.
        this.titleView = ((TextView)paramView.findViewById(R.id.section_title));
      }
    }
  }
}
