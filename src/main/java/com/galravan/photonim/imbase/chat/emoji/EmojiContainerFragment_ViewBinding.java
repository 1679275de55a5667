/*
 * Wires an EmojiContainerFragment to views found under the given root view. The constructor stores
 * the emoji RecyclerView on the fragment and routes clicks on the delete and send views to
 * onDelClick and onSendClick. unbind clears the fragment field and both listeners, and it may run
 * only once.
 */
package com.galravan.photonim.imbase.chat.emoji;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;

public class EmojiContainerFragment_ViewBinding implements Unbinder {
    private EmojiContainerFragment target;

    private View delView;
    private View sendView;

    public EmojiContainerFragment_ViewBinding(final EmojiContainerFragment target, View source) {
        this.target = target;

        int emoji_rv = R.id.emoji_rv;
        // findRequiredView throws if source has no view with this id, so a layout without emoji_rv
        // fails when binding.
        target.emojiRv = Utils.castView(Utils.findRequiredView(source, emoji_rv, "field 'emojiRv'"), emoji_rv, "field 'emojiRv'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.ivDel, "method 'onDelClick'");
        delView = view;
        // The debouncing listener ignores further clicks until the current one has been processed,
        // so quick repeated taps reach onDelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEmojiSend, "method 'onSendClick'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClick();
            }
        });
    }

    @Override
    public void unbind() {
        EmojiContainerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.emojiRv = null;
        // The listeners hold the fragment, so they are removed before the view references are
        // dropped.
        delView.setOnClickListener(null);
        delView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
