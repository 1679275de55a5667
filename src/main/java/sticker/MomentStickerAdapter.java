/*
 * Displays KeyHolder stickers as thumbnails loaded from each entry's key and, on tap, hands the
 * chosen sticker to a StickerAddTask run through TaskExecutor2. The listener must be a
 * StickerPanelBinder, and the tapped entry is read from that binder's panel adapter list at the
 * holder's adapter position.
 */
package sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.album.StickerPanelBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.widget.StickerAddTask;

import imageloader.ImageRequest;

import moment.KeyHolder;

import java.util.List;

import executor.TaskExecutor2;

public final class MomentStickerAdapter extends RecyclerView.Adapter {
    
    public final List<KeyHolder> stickers;
    public MomentStickerListener listener;

    public interface MomentStickerListener {
    }

    public final class MomentStickerHolder extends RecyclerView.ViewHolder {
        public final ImageView stickerImage;

        public MomentStickerHolder(View itemView) {
            super(itemView);
            stickerImage = (ImageView) itemView.findViewById(R.id.sticker_iv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Taps are ignored until a listener is set.
                    MomentStickerListener listener = getAdapter().listener;
                    if (listener != null) {
                        int pos = getAdapterPosition();
                        StickerPanelBinder binder = (StickerPanelBinder) listener;
                        KeyHolder sticker = binder.panel.stickerAdapter.stickers.get(pos);
                        if (sticker != null) {
                            // The tapped view's screen coordinates, x then y, go to the task along
                            // with the view and position.
                            int[] location = new int[2];
                            View view = v;
                            view.getLocationOnScreen(location);
                            // The add work is handed to TaskExecutor2 with first argument 2
                            // instead of being done inside the click handler.
                            TaskExecutor2.execute(2, new StickerAddTask(binder, sticker, location, view, pos));
                        }
                    }
                }
            });
        }

        final MomentStickerAdapter getAdapter() {
            return MomentStickerAdapter.this;
        }
    }

    public MomentStickerAdapter(List<KeyHolder> list) {
        this.stickers = list;
    }

    @Override 
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override 
    public int getItemViewType(int position) {
        // All rows share this layout, and its id is the viewType that onCreateViewHolder inflates.
        return R.layout.layout_moment_sticker_item;
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The KeyHolder's key is used as the image address.
        new ImageRequest(this.stickers.get(position).key).loadInto(((MomentStickerHolder) holder).stickerImage);
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MomentStickerHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }
}
