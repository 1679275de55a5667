/*
 * Wires the dialog fragment's recycler view from the inflated layout when constructed, and drops
 * that reference again on unbind.
 */
package com.galravan.photonim.imbase.view.listdialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;

public class ListDialogFragment_ViewBinding implements Unbinder {
  private ListDialogFragment target;

  public ListDialogFragment_ViewBinding(ListDialogFragment target, View source) {
    this.target = target;

    // The ButterKnife helpers throw if the layout has no view with this id, or if the view found
    // is not a RecyclerView.
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes a second unbind call fail on the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
