/*
 * RecyclerView adapter that shows a row of bitmaps with a blank spacer view at each end, so the
 * adapter has two more positions than there are bitmaps. getItemViewType marks the first and last
 * positions as spacers and every other position as an image. onCreateViewHolder builds spacers of
 * itemWidth x itemHeight, and center-cropped, darkened image views of imageWidth x itemHeight.
 * onBindViewHolder shifts each position back by one to find its bitmap.
 */
package com.mm.recorduisdk.recorder.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class CoverListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<Bitmap> bitmaps;
    public final int imageWidth;
    public final int itemHeight;
    /**
     * Read only when a spacer view is created, so it must be set before the first layout; it
     * defaults to 0, which gives zero-width spacers, and a later change does not resize spacers
     * that already exist.
     */
    public int itemWidth;

    /**
     * Keeps the caller's list itself, so later changes to that list show up once the adapter is
     * notified.
     */
    public CoverListAdapter(int imageWidth, int imageHeight, ArrayList<Bitmap> bitmaps) {
        this.imageWidth = imageWidth;
        this.itemHeight = imageHeight;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getItemViewType(int position) {
        // the first and last positions are empty edge spacers
        if (position == 0 || position == bitmaps.size() + 1) {
            return 404;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return bitmaps.size() + 2;
    }

    public final class EdgeViewHolder extends RecyclerView.ViewHolder {
        protected EdgeViewHolder(View view) {
            super(view);
        }
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        protected ImageViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            ImageView iv = new CoverImageView(parent.getContext());
            iv.setLayoutParams(new RecyclerView.LayoutParams(imageWidth, itemHeight));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ImageViewHolder(iv);
        }
        View view = new View(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new EdgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            ((ImageView) holder.itemView).setImageBitmap(bitmaps.get(position - 1));
        }
    }

    public class CoverImageView extends ImageView {

        protected CoverImageView(Context context) {
            super(context);
        }
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Fills the canvas with half-transparent black after the image is drawn, which dims
            // every cover.
            canvas.drawColor(0x7F000000);
        }
    }
}
