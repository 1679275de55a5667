/*
 * Lua view userdata around a `LuaCommentLayout` whose `CommentView` holds the input panel and text
 * box. The layout is created by `newView` or `p_3` and kept in `commentLayout`, which most bound
 * methods dereference without a null check. Lua callbacks are stored as `LuaFunction` fields,
 * replaced ones are destroyed first, and `destory` removes the layout listener and releases
 * everything. After `destory`, calls that use `commentLayout` throw `NullPointerException`.
 */
package com.normelix.gartalor.ud;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.view.UDViewGroup;
import com.mm.recorduisdk.widget.comment.CommentView;
import com.mm.recorduisdk.widget.comment.MomoInputPanel;

import lib.app.core.widget.SendCommentAdapter;
import lib.app.core.widget.WillChangeHeightTask;

import java.util.Objects;

import ui.keyboard.util.KeyboardUtils;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@MLN(type = MLN.Type.Normal)
public class UDCommentView<V extends LuaCommentLayout> extends UDViewGroup {

    /**
     * Set by `createCommentLayout` and cleared by `destory`.
     */
    public LuaCommentLayout commentLayout;

    /**
     * This object owns the two Lua functions: each is destroyed when replaced and again in
     * `destory`.
     */
    public LuaFunction sendCommentCallback;
    public LuaFunction willShowCallback;
    /**
     * Created lazily once and reused for later `setSendCommentCallBack` calls.
     */
    public CommentView.OutsideCommentListener commentListener;

    @LuaBinding
    public UDCommentView(long L, LuaValue[] values) {
        super(L, values);
    }

    /**
     * Both view factories call `createCommentLayout`, so each call replaces `commentLayout` with a
     * new layout.
     */
    @Override
    public ViewGroup p_3(LuaValue[] p) {
        return createCommentLayout();
    }

    public LuaCommentLayout createCommentLayout() {
        commentLayout = new LuaCommentLayout(getContext());
        return commentLayout;
    }

    @Override
    public View newView(LuaValue[] paramArgs) {
        return createCommentLayout();
    }


    @LuaBinding
    public LuaValue[] showPanel(LuaValue[] init) {
        CommentView commentView = commentLayout.commentView;
        MomoInputPanel inputPanel = commentView.inputPanel;
        // panel gone and keyboard not showing in the current mode
        if (inputPanel != null && inputPanel.getVisibility() == View.GONE
                && (inputPanel.useFullScreenHelper ? !inputPanel.fullScreenHelper.keyboardShowing : !inputPanel.panelHelper.keyboardShowing)) {
            // The keyboard is requested only when the panel is gone and the keyboard-showing flag
            // is false. `useFullScreenHelper` decides which helper's flag is checked.
            KeyboardUtils.showKeyboard(commentView.inputPanel, commentView.inputEditText);
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] back(LuaValue[] init) {
        CommentView commentView = commentLayout.commentView;
        FrameLayout inputPanel = commentView.inputPanel;
        // `resetInput` runs only while the panel is visible, so calling `back` with the panel
        // hidden is a no-op.
        if (inputPanel != null && inputPanel.getVisibility() == View.VISIBLE) {
            commentView.resetInput();
        }
        return null;
    }


    @LuaBinding
    public LuaValue[] willChangeHeight(LuaValue[] values) {
        if (willShowCallback != null) {
            // The old function is destroyed before replacement. `values[0]` is read
            // unconditionally, and a non-function argument clears the callback.
            willShowCallback.destroy();
        }
        willShowCallback = values[0].isFunction() ? values[0].toLuaFunction() : null;

        if (commentLayout != null && commentLayout.getCommentView() != null && commentLayout.getCommentView().realInputView != null) {
            // The height task is posted 100 ms later on the real input view. If any link in the
            // chain is null the task is skipped, but the callback stays stored.
            commentLayout.getCommentView().realInputView.postDelayed(new WillChangeHeightTask(this), 100);
        }

        return null;
    }


    @LuaBinding
    public LuaValue[] hidePanel(LuaValue[] init) {
        // Unlike `back`, this resets input whether or not the panel is visible.
        commentLayout.commentView.resetInput();
        return null;
    }

    @LuaBinding
    public LuaValue[] resume(LuaValue[] init) {
        // This only checks that the comment view exists, throwing `NullPointerException` if it
        // does not; it has no other effect.
        Objects.requireNonNull(commentLayout.commentView);
        return null;
    }

    @LuaBinding
    public LuaValue[] isPanelShowing(LuaValue[] init) {
        FrameLayout inputPanel = commentLayout.commentView.inputPanel;
        // Returns a Lua boolean that is true only while the panel exists and is visible.
        return LuaValue.rBoolean(inputPanel != null && inputPanel.getVisibility() == View.VISIBLE);
    }


    @LuaBinding
    public LuaValue[] setSendCommentCallBack(LuaValue[] values) {
        if (sendCommentCallback != null) {
            sendCommentCallback.destroy();
        }
        sendCommentCallback = values[0].isFunction() ? values[0].toLuaFunction() : null;

        // The listener is attached only for a function argument. A non-function clears the field
        // but does not detach a listener attached earlier.
        if (sendCommentCallback != null) {
            if (commentListener == null) {
                commentListener = new SendCommentAdapter(this);
            }
            commentLayout.setSendCommentCallBack(commentListener);
        }

        return null;
    }


    @LuaBinding
    public LuaValue[] setWillShowCallback(LuaValue[] values) {
        if (willShowCallback != null) {
            willShowCallback.destroy();
        }
        willShowCallback = values[0].isFunction() ? values[0].toLuaFunction() : null;
        return null;
    }


    @LuaBinding
    public LuaValue[] pause(LuaValue[] init) {
        // This behaves the same as `resume`: a null check with no other effect.
        Objects.requireNonNull(commentLayout.commentView);
        return null;
    }


    @LuaBinding
    public LuaValue[] destory(LuaValue[] init) {
        LuaCommentLayout layout = commentLayout;
        CommentView commentView = layout.commentView;
        ViewTreeObserver.OnGlobalLayoutListener listener = commentView.globalLayoutListener;
        // The listener was registered on the activity's content view. It has to be removed there,
        // or it stays registered after these references are dropped.
        if (listener != null) {
            ((ViewGroup) commentView.activity.findViewById(android.R.id.content)).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        // Clearing both references lets the layout and view be released, and makes later calls
        // that use `commentLayout` throw.
        layout.commentView = null;
        commentLayout = null;
        if (sendCommentCallback != null) {
            sendCommentCallback.destroy();
            sendCommentCallback = null;
        }
        if (willShowCallback != null) {
            willShowCallback.destroy();
            willShowCallback = null;
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] setEmotionFooterAndSize(LuaValue[] p) {
        // The first argument is required and is converted with `toInt`.
        int paramInt1 = p[0].toInt();

        commentLayout.setEmotionFooterAndSize(paramInt1);
        return null;
    }

    @LuaBinding
    public LuaValue[] setInputText(LuaValue[] values) {
        // A non-string argument sets empty text rather than leaving the old text.
        String text = values[0].isString() ? values[0].toJavaString() : "";
        commentLayout.setInputText(text);
        return null;
    }

    @LuaBinding
    public LuaValue[] setPlaceHoler(LuaValue[] values) {
        // A non-string argument clears the hint to an empty string.
        String text = values[0].isString() ? values[0].toJavaString() : "";
        commentLayout.setHintText(text);
        return null;
    }

    public static final String[] methods = new String[]{
            "showPanel",
            "willChangeHeight",
            "hidePanel",
            "resume",
            "back",
            "isPanelShowing",
            "setSendCommentCallBack",
            "setWillShowCallback",
            "pause",
            "destory",
            "setEmotionFooterAndSize",
            "setFooter",
            "setInputText",
            "setPlaceHoler",
    };

}
