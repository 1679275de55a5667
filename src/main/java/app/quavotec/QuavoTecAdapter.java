/*
 * Adapter for a row of sticker category tabs. It binds each StickerInfo's name, or a fixed label
 * for the "my_cate_id" entry, and styles the selected tab. Each row gets a QuavoTecClickListener,
 * which calls selectPosition and then notifies listener. selectedPosition starts at -1, meaning no
 * tab is selected.
 */
package app.quavotec;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;

import java.util.List;

import app.callback5.FacePanelListener;
import app.ui2.ViewUtils2;
import moment.StickerInfo;

public final class QuavoTecAdapter extends RecyclerView.Adapter<QuavoTecAdapter.TabViewHolder> {
    public List<StickerInfo> items;
    public int selectedPosition = -1;
    public FacePanelListener listener;

    public QuavoTecAdapter(List<StickerInfo> items) {
        this.items = items;
    }

    /**
     * Returns false only when a non-negative position is already selected. Otherwise it refreshes
     * the old and new rows and stores the new one. Example: with 2 selected, selecting 5 rebinds
     * rows 2 and 5 and returns true; selecting 5 again returns false.
     */
    public final boolean selectPosition(int position) {
        if (position >= 0 && position == this.selectedPosition) {
            return false;

        } else {

            // The previous row is rebound so it loses its highlight.
            notifyItemChanged(this.selectedPosition);
            notifyItemChanged(position);

            this.selectedPosition = position;
            return true;
        }
    }

    @Override
    public final int getItemCount() {
        // A null list shows no tabs.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(TabViewHolder holder, int position) {
        final StickerInfo item = this.items.get(position);

        // Selection is set before the styling branch below, which reads it back from the view.
        holder.itemView.setSelected(position == this.selectedPosition);
        final boolean equals = TextUtils.equals(item.stickerId, "my_cate_id");

        final TextView tabName = holder.tabName;

        if (equals) {
            tabName.setText("我的");

        } else {
            final String name = item.name;
            // An item with an empty name shows blank text but is still styled for its selection.
            if (!TextUtils.isEmpty(name)) {
                tabName.setText(name);
            } else {
                tabName.setText("");
            }
        }

        if (holder.itemView.isSelected()) {
            tabName.setTextColor(ViewUtils2.getColor2(R.color.white));
            tabName.setBackground(ViewUtils2.getDrawable2(R.drawable.bg_face_item));
        } else {
            tabName.setTextColor(ViewUtils2.getColor2(R.color.whitewith30tran));
            tabName.setBackground(null);
        }

        // A new listener is attached on every bind. It reads the holder's position at click time,
        // so it stays correct after rows move.
        holder.itemView.setOnClickListener(new QuavoTecClickListener(this, holder));
    }

    @Override
    public final TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.view_face_tab, parent, false);
        return new TabViewHolder(view);
    }

    public final class TabViewHolder extends RecyclerView.ViewHolder {
        public final TextView tabName;

        public TabViewHolder(View itemView) {
            super(itemView);
            // The view_face_tab layout must contain tv_tab_name.
            tabName = itemView.findViewById(R.id.tv_tab_name);
        }
    }
}
