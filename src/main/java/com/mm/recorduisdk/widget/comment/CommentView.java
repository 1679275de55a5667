/*
 * Comment bar with an emote edit text, an emote button and an input panel, whose layout follows
 * two flags, keyboardShown and panelShown. updateLayoutVisibility turns those flags into the
 * background's visibility and the bar's position; EmoteChildPanel sets panelShown and then calls
 * it. sendComment passes the typed text to a Lua send callback held by a CommentSendListener, then
 * resetInput clears the text, hides the keyboard and the input panel, and resets both flags.
 */
package com.mm.recorduisdk.widget.comment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.gartalor.ud.UDCommentView;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.emote.EmoteChildPanel;
import com.mm.recorduisdk.widget.text.MEmoteEditeText;

import core.app.lua.view.CommentSendListener;
import core.common.base.kit.ui.widget.input.InputHelper;

import kit.base.ui.util.KeyboardUtils;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.exception.InvokeError;

public class CommentView extends RelativeLayout {
    public static final int DEFAULT_STATE = 0;
    public View backgroundView;
    public View commentLayout;
    public View inputLayout;
    public MEmoteEditeText editText;
    public ImageView emoteButton;
    public MomoInputPanel inputPanel;
    public InputHelper inputHelper;
    public EmoteChildPanel emotePanel;
    public boolean keyboardShown = false;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public boolean panelShown = false;
    public OutsideCommentListener outsideCommentListener;

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.input_panel_comment_feed, this);
        backgroundView = findViewById(R.id.view_bg);
        commentLayout = findViewById(R.id.view_comment_layout);
        inputLayout = findViewById(R.id.feed_comment_input_layout);
        editText = findViewById(R.id.tv_feed_editer);
        emoteButton = findViewById(R.id.iv_feed_emote);
        inputPanel = findViewById(R.id.simple_input_panel);
    }

    /**
     * For example, with keyboardShown false and panelShown true, the background becomes visible
     * and the bar is aligned to the parent's bottom; with both false, the bar gets wrap-content
     * params and the background is hidden.
     */
    public final void updateLayoutVisibility() {
        if (!keyboardShown && !panelShown) {
            // Fresh params replace the old ones, which also drops the ALIGN_PARENT_BOTTOM rule
            // that the other branch adds.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            commentLayout.setLayoutParams(params);
            backgroundView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(backgroundView, GONE);
        } else {
            backgroundView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(backgroundView, VISIBLE);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) commentLayout.getLayoutParams();
            // addRule changes the existing params in place and does not trigger layout by itself,
            // so requestLayout is called after it.
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            requestLayout();
        }
    }

    public void resetInput() {
        if (!TextUtils.isEmpty(editText.getText())) {
            editText.setText("");
        }
        // The input panel's context must be an Activity, or this cast throws.
        Activity activity = (Activity) inputPanel.getContext();
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            // The keyboard is hidden first, while the view still holds focus, and only then is
            // focus cleared.
            KeyboardUtils.hideSoftInput(activity.getCurrentFocus());
            currentFocus.clearFocus();
        }
        inputPanel.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(inputPanel, GONE);
        emoteButton.setImageResource(R.drawable.ic_chat_emote_normal);
        // Both flags are cleared before updateLayoutVisibility, so the bar always returns to its
        // collapsed layout here.
        panelShown = false;
        keyboardShown = false;
        updateLayoutVisibility();
    }

    public final void sendComment() {
        // The text is read before resetInput empties the field.
        String comment = editText.getText().toString();
        // A listener set here must be a CommentSendListener, because of the cast below.
        if (outsideCommentListener != null) {
            // hand the text to the Lua send callback while its globals are alive
            UDCommentView userdata = ((CommentSendListener) outsideCommentListener).userdata;
            if (userdata.sendCallback != null) {
                Globals globals = userdata.globals;
                // Once the Lua globals are destroyed the callback is skipped, so the text is
                // dropped, but the input is still reset.
                if (globals != null && !globals.isDestroyed()) {
                    LuaFunction callback = userdata.sendCallback;
                    try {
                        if (callback.n()) {
                            callback.nativeInvokeS(callback.globals.c, callback.nativeGlobalKey, comment);
                            callback.globals.e_4 -= 1L;
                        }
                    } catch (InvokeError e) {
                        callback.s(e);
                    }
                }
            }
        }

        editText.clearFocus();
        resetInput();
    }

    public OutsideCommentListener getOutsideCommentListener() {
        return outsideCommentListener;
    }

    public void setEditText(String content) {
        editText.setText(content);
    }

    public void setEmotionFooterAndSize(int size){
        if(emotePanel != null){
            emotePanel.setEmotionFooterAndSize(size);
        }
    }

    public void setHintText(String hint) {
        editText.setHint(hint);
    }

    public void setOutsideCommentListener(OutsideCommentListener listener) {
        outsideCommentListener = listener;
    }

    public interface OutsideCommentListener {
    }
}
