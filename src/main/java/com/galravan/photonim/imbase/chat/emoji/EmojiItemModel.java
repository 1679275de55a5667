/*
 * Describes one emoji cell for a Cement list. It supplies the item_emoji layout and a creator for
 * ViewHolders, and each holder finds the ImageView with id ivEmoji. On every bind it asks
 * EmojiManager for a URI built from 40 and the bean's text, and Glide loads that URI into the
 * holder's image.
 */
package com.galravan.photonim.imbase.chat.emoji;

import app.activity.EmojiManager;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.normelix.gartalor.view.bean.EmojiBean;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.base.cement.CementAdapter;
import com.mm.recorduisdk.base.cement.CementItem;
import com.mm.recorduisdk.base.cement.CementViewHolder;

public class EmojiItemModel extends CementItem<EmojiItemModel.ViewHolder> {
    public EmojiBean data;

    public EmojiItemModel(EmojiBean data) {
        this.data = data;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_emoji;
    }

    @Override
    public CementAdapter.ViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return new CementAdapter.ViewHolderCreator<ViewHolder>() {
            @Override
            public ViewHolder create(View view) {
                return new ViewHolder(view);
            }
        };
    }

    @Override
    public void bindData(ViewHolder holder) {
        // The base binding runs first, so its setup of the holder happens before the image request
        // starts.
        super.bindData(holder);
        // Glide takes the item view's context, so the request follows that context's lifecycle.
        Glide.with(holder.itemView.getContext())
                .load(EmojiManager.INSTANCE.getEmojiUri(40,data.getText()))
                .into(holder.emojiIv);
    }

    public static class ViewHolder extends CementViewHolder {
        public ImageView emojiIv;

        public ViewHolder(View itemView) {
            super(itemView);
            emojiIv = itemView.findViewById(R.id.ivEmoji);
        }
    }
}
