package app.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BlankViewHolder extends RecyclerView.ViewHolder {

	protected BlankViewHolder() {
		// Hands the superclass a null view; this holder owns no view.
		super((View) null);
	}
}
