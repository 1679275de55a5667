/*
 * Click handler that SimpleListAdapter.onBindViewHolder puts on rows; a tap sends the row's
 * adapter position to the adapter's item listener.
 */
package adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ItemClickListener implements View.OnClickListener {
    public final SimpleListAdapter adapter;
    public final SimpleListAdapter.BaseViewHolder holder;

    public ItemClickListener(SimpleListAdapter adapter, SimpleListAdapter.BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The listener and the position are both read at click time, so a moved row reports its
        // current position.
        adapter.itemClickListener.onItemClick(holder.getAdapterPosition());
    }
}
