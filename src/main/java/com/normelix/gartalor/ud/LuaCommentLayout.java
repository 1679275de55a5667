/*
 * Inflates the Lua comment layout and, when the context is a b, wires its CommentView by hand:
 * window resize mode, a global layout listener on the content view that feeds the input panel,
 * click and touch handlers, an emote panel registered with the input panel, and state listeners.
 * With any other context the view is only inflated and looked up. The public setters forward hint
 * text, input text, emotion footer and send callback to the CommentView, and touches on the layout
 * itself are swallowed.
 */
package com.normelix.gartalor.ud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.normelix.gartalor.R;
import com.talvetra.mls.fun.weight.BorderRadiusFrameLayout;
import com.mm.recorduisdk.emote.EmoteChildPanel;
import com.mm.recorduisdk.widget.comment.CommentView;
import com.mm.recorduisdk.widget.comment.MomoInputPanel;

import e.n.b.a.c.l.a.b;
import e.q.g.l.s0.c;
import e.q.g.l.s0.d;
import e.q.g.l.s0.f;

import momo.talvetra.com.inputpanel.base.BaseInputPanel;

import n.b.a.d.e_2;

public class LuaCommentLayout extends BorderRadiusFrameLayout {


   public CommentView commentView;

    public LuaCommentLayout(Context context) {
        super(context);

        // Inflating with this as root attaches the layout's views as children, so findViewById
        // below can find comment_view.
        LayoutInflater.from (context).inflate (R.layout.lua_comment_layout, this);

        commentView = (CommentView) findViewById (R.id.comment_view);
        if (context instanceof b) {
            commentView.a = (b) context;
            // Resize mode makes the window shrink for the soft keyboard instead of panning.
            commentView.a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            b host = commentView.a;
            // If either k.l.a.b.X0 or k.l.a.b.V0 holds for the host, the input panel is switched
            // to full-screen activity mode.
            if (k.l.a.b.X0(host) || k.l.a.b.V0(host)) {
                commentView.g.setFullScreenActivity(true);
            }

            // 监听内容区域的布局变化
            b activity = commentView.a;
            MomoInputPanel inputPanel = commentView.g;
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            Point screenSize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
            // The listener takes the N0, X0 and V0 flags, whether the content view's first child
            // fits system windows, the content view, the input panel and the screen height in
            // pixels from the default display.
            e_2.a layoutListener = new e_2.a(
                    k.l.a.b.N0(activity),
                    k.l.a.b.X0(activity),
                    ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getFitsSystemWindows(),
                    k.l.a.b.V0(activity),
                    contentView,
                    inputPanel,
                    null,
                    screenSize.y);
            // Registered on the content view's tree, the listener sees every layout pass of the
            // page.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            commentView.i = layoutListener;

            View panelView = commentView.g;
            View switchView = commentView.d;
            View editView = commentView.c;
            f switchListener = new f(commentView);
            Activity panelActivity = (Activity) panelView.getContext();
            // Click wiring is skipped when no switch view exists.
            if (switchView != null) {
                switchView.setOnClickListener(new n.b.a.d.a(switchListener, panelView, editView));
            }
            // The edit view gets its touch listener only when k.l.a.b.O0 holds for the panel's
            // activity.
            if (k.l.a.b.O0(panelActivity)) {
                editView.setOnTouchListener(new n.b.a.d.b(false, panelView));
            }
            commentView.c.setOnEditorActionListener(new c(commentView));
            commentView.j = new EmoteChildPanel(commentView.a);
            commentView.j.setEmoteFlag(3);
            commentView.j.setEditText(commentView.c);
            commentView.j.setOnSendClick(new e.q.g.l.s0.a(commentView));
            BaseInputPanel basePanel = commentView.g;
            v.a.a.a.a.a[] panels = {commentView.j};
            // Adds each non-null panel once; the contains check keeps the emote panel from
            // appearing twice in the list.
            for (v.a.a.a.a.a panel : panels) {
                if (panel != null && !basePanel.d.contains(panel)) {
                    basePanel.d.add(panel);
                }
            }
            commentView.g.setOnInputPanelShowStateChangeListener(new d(commentView));
            commentView.j.setOnStatusChangedListener(new e.q.g.l.s0.b(commentView));
            commentView.e.setOnTouchListener(new e.q.g.l.s0.e_2(commentView));
            if (commentView.a != null) {
                commentView.d.setVisibility(View.VISIBLE);
            }
        }

    }

    public CommentView getCommentView (){

        return commentView;
    }

    public void setEmotionFooterAndSize (int emotionFooter){
        commentView.setEmotionFooterAndSize (emotionFooter);
    }

    public void setHintText (String text){
        commentView.setHintText (text);
    }

    public void setInputText (String text){
        commentView.setEditText (text);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps events from reaching views behind this layout.
        return true;
    }

    public void setSendCommentCallBack (CommentView.a listener){
        commentView.setOutsideCommentListener (listener);
    }

}
