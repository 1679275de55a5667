/*
 * Shows emote groups in a grid inside an input panel and edits a bound emote edit text. initView
 * inflates the layout, sets up spacing decorations, loads groups through EmoteProvider and wires
 * the delete, send and item listeners, each given this panel, before hiding the panel. hide and
 * resetPanel report the panel's visibility to a CommentView through the status listener, whose
 * updateLayoutVisibility then repositions the comment bar. setEditText must be called before the
 * delete button can appear, and detaching clears the shared EmoteConfig emote cache.
 */
package com.mm.recorduisdk.emote;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.widget.comment.CommentView;
import com.mm.recorduisdk.widget.recyclerview.layoutmanager.GridLayoutManagerWithSmoothScroller;
import com.mm.recorduisdk.widget.text.EmoteEditeText;

import core.common.base.kit.ui.widget.model.EmoteGroup;
import core.common.base.kit.ui.widget.provider.EmoteProvider;
import dimen.DensityUtils;
import core.record.ui.adapter.emote.EmoteAdapter;
import core.record.ui.emote.DeleteTouchListener;
import core.record.ui.emote.EmoteConfig;
import core.record.ui.emote.EmoteGroupItem;
import core.record.ui.emote.EmoteItemClickListener;
import core.record.ui.emote.SendClickListener;
import core.record.ui.widget.comment.CommentStatusListener;
import core.record.ui.widget.decoration.BottomSpacingDecoration;
import core.record.ui.widget.decoration.GridSpacingDecoration;
import core.record.ui.widget.decoration.footer.FooterSizeSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import momo.talvetra.com.inputpanel.base.BaseChildPanel;

import app.router.ServiceLocator;

public class EmoteChildPanel extends BaseChildPanel {
    public static final int DEFAULT_POSITION = 0;
    public OnSendClickListener sendClickListener = null;
    /**
     * Any message other than 300, or one that arrives with no edit text bound, is ignored.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // message 300 deletes one character in the bound edit text
            if (msg.what == 300 && editText != null) {
                // Focusing the field and moving the caret to its end first makes the delete key
                // act on the last character when the field was not being edited.
                if (!editText.isFocused()) {
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                }
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                editText.dispatchKeyEvent(keyEventDown);
            }
        }
    };
    public View deleteButton = null;
    public EmoteEditeText editText = null;
    public EmotionRecyclerview emotionRecyclerView;
    public EmoteAdapter adapter;
    public View sendView = null;
    public GridLayoutManagerWithSmoothScroller layoutManager;
    public GridSpacingDecoration gridDecoration;
    public BottomSpacingDecoration footerDecoration;
    public int emoteFlag = 1;
    public int defaultEmoteFlag = 2;
    /**
     * When set, this must be a CommentStatusListener, because hide and resetPanel cast it to reach
     * its CommentView.
     */
    public OnStatusChangedListener statusListener = null;
    public boolean flagEnabled = false;
    public Runnable pendingRunnable = null;

    public EmoteChildPanel(Context context) {
        super(context, null, 0);
    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.child_input_panel_emote, this);
        deleteButton = findViewById(R.id.emotionbar_iv_delete);
        sendView = findViewById(R.id.view_send);
        emotionRecyclerView = findViewById(R.id.emotion_panel_view);
        adapter = new EmoteAdapter();
        // Both decorations are kept in fields so that resetPanel can apply new EmoteConfig spacing
        // to them and drop their cached values.
        gridDecoration = new GridSpacingDecoration(EmoteConfig.spacing, EmoteConfig.spacing, EmoteConfig.edgeSpacing);
        footerDecoration = new BottomSpacingDecoration(0, EmoteConfig.bottomSpacing);
        emotionRecyclerView.addItemDecoration(gridDecoration);
        emotionRecyclerView.addItemDecoration(footerDecoration);
        // With no item animator, replacing the whole item list on reset shows no change
        // animations.
        emotionRecyclerView.setItemAnimator(null);
        loadEmotes();
        // The grid starts with four columns; resetPanel later passes EmoteConfig.spanCount to this
        // layout manager.
        layoutManager = new GridLayoutManagerWithSmoothScroller(getContext(), 4);
        emotionRecyclerView.setLayoutManager(layoutManager);
        deleteButton.setOnTouchListener(new DeleteTouchListener(this));
        sendView.setOnClickListener(new SendClickListener(this));
        adapter.setItemClickListener(new EmoteItemClickListener(this));
        emotionRecyclerView.setAdapter(adapter);
        // The panel starts hidden, and hide also updates the comment view if a status listener is
        // already set.
        hide();
    }

    @Override
    public void resetPanel() {
        updateDeleteVisibility();
        gridDecoration.edgeSpacing = EmoteConfig.edgeSpacing;
        // Nulling the cache makes the decoration use the new edge spacing instead of previously
        // stored offsets; the footer cache below is cleared for the same reason.
        gridDecoration.cache = null;
        footerDecoration.bottomSpacing = EmoteConfig.bottomSpacing;
        footerDecoration.cache = null;
        adapter.clearData();
        loadEmotes();
        layoutManager.b2(EmoteConfig.spanCount);
        if (statusListener != null) {
            CommentView commentView = ((CommentStatusListener) statusListener).commentView;
            commentView.panelShown = true;
            commentView.updateLayoutVisibility();
        }
    }

    /**
     * The button is visible only while an edit text is bound; until the inherited initialized flag
     * is set, the call does nothing. The watcher added in setEditText runs this after every edit.
     */
    public final void updateDeleteVisibility() {
        if (!initialized) {
            return;
        }
        if (editText != null) {
            deleteButton.setVisibility(VISIBLE);
            // Each visibility change is also reported to VdsAgent with the same value.
            VdsAgent.onSetViewVisibility(deleteButton, VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(deleteButton, GONE);
        }
    }

    /**
     * Wraps each group from the provider in an EmoteGroupItem, keeping the provider's order, and
     * passes the adapter's own current state back with the new items; an empty provider list gives
     * an empty grid.
     */
    public final void loadEmotes() {
        ArrayList items = new ArrayList<>();
        Map map = EmoteConfig.emoteCache;
        List<EmoteGroup> values = ServiceLocator.get(EmoteProvider.class).getEmoteGroups();
        ArrayList emoteFaceGroups = new ArrayList<>();
        for (EmoteGroup model : values) {
            emoteFaceGroups.add(new EmoteGroupItem(model));
        }
        items.addAll(emoteFaceGroups);
        adapter.setItems(items, adapter.currentState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
        if (statusListener != null) {
            CommentView commentView = ((CommentStatusListener) statusListener).commentView;
            commentView.panelShown = false;
            commentView.updateLayoutVisibility();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // emoteCache is a static field on EmoteConfig, so this clears it for every user of that
        // class, not only this panel.
        EmoteConfig.emoteCache.clear();
    }

    public interface OnSendClickListener {
    }

    /**
     * Each non-null call attaches another watcher to the given field; a null argument unbinds the
     * field without changing the button at once.
     */
    public void setEditText(EmoteEditeText editText) {
        this.editText = editText;
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateDeleteVisibility();
                }
            });
        }
    }

    public int getEmoteFlag() {
        return emoteFlag;
    }

    public void setEmoteFlag(int emotionFlag) {
        if (emotionFlag != this.emoteFlag) {
            emoteFlag = emotionFlag;
        }
    }

    public void setOnSendClick(OnSendClickListener listener) {
        sendClickListener = listener;
    }

    public interface OnStatusChangedListener {
    }

    public void setOnStatusChangedListener(OnStatusChangedListener listener) {
        statusListener = listener;
    }

    public void setEmotionFooterAndSize(int size) {
        if (size > 0) {
            new FooterSizeSpec(DensityUtils.dpToPx(size));
        }
    }
}
