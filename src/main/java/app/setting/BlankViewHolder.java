/*
 * Wraps an item view for RecyclerView, with no fields or binding logic of its own.
 */
package app.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BlankViewHolder extends RecyclerView.ViewHolder {

	public BlankViewHolder(View itemView) {
		super(itemView);
	}
}
