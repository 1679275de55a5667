/*
 * Binds the views of a chat input fragment under a root view the caller supplies. Each field is
 * filled from a required lookup. The delete and new-emoji views also get debounced click listeners
 * that forward to the fragment. unbind may run once; it nulls every bound field and removes both
 * listeners.
 */
package com.galravan.photonim.imbase.chat;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.view.VoiceTextView;
import com.normelix.gartalor.view.AtEmojiEditTextView;

public class ChatExtraFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to record that the bindings are cleared.
   */
  private ChatExtraFragment target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewTvDeleteMulti;

  private View viewIvNewEmoji;

  /**
   * There is no decor-view overload, so source must be the inflated root that holds every listed
   * id, or a lookup throws.
   */
  public ChatExtraFragment_ViewBinding(final ChatExtraFragment target, View source) {
    this.target = target;

    View view;
    target.etInput = Utils.castView(Utils.findRequiredView(source, R.id.etInput, "field 'etInput'"), R.id.etInput, "field 'etInput'", AtEmojiEditTextView.class);
    target.ivEmoji = Utils.castView(Utils.findRequiredView(source, R.id.ivEmoji, "field 'ivEmoji'"), R.id.ivEmoji, "field 'ivEmoji'", ImageView.class);
    target.flExtra = Utils.castView(Utils.findRequiredView(source, R.id.flExtra, "field 'flExtra'"), R.id.flExtra, "field 'flExtra'", FrameLayout.class);
    target.tvVoice = Utils.castView(Utils.findRequiredView(source, R.id.tvVoice, "field 'tvVoice'"), R.id.tvVoice, "field 'tvVoice'", VoiceTextView.class);
    target.flSendMsg = Utils.castView(Utils.findRequiredView(source, R.id.flSendMsg, "field 'flSendMsg'"), R.id.flSendMsg, "field 'flSendMsg'", FrameLayout.class);
    // The ViewStub itself is bound; any content it later inflates is not bound here.
    target.vsEmoji = Utils.castView(Utils.findRequiredView(source, R.id.vsEmoji, "field 'vsEmoji'"), R.id.vsEmoji, "field 'vsEmoji'", ViewStub.class);
    target.llChatContainer = Utils.castView(Utils.findRequiredView(source, R.id.llChatContainer, "field 'llChatContainer'"), R.id.llChatContainer, "field 'llChatContainer'", LinearLayout.class);
    // A single lookup serves both the field and the listener, so the same view instance receives
    // both.
    view = Utils.findRequiredView(source, R.id.tvDeleteMulti, "field 'tvDeleteMultil' and method 'onDeleteMutilClick'");
    target.tvDeleteMultil = Utils.castView(view, R.id.tvDeleteMulti, "field 'tvDeleteMultil'", TextView.class);
    viewTvDeleteMulti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteMutilClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNewEmoji, "field 'ivNewEmoji' and method 'onNewEmojiClick'");
    target.ivNewEmoji = Utils.castView(view, R.id.ivNewEmoji, "field 'ivNewEmoji'", ImageView.class);
    viewIvNewEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewEmojiClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be nulled first; a repeated call sees null and throws
    // IllegalStateException.
    ChatExtraFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etInput = null;
    target.ivEmoji = null;
    target.flExtra = null;
    target.tvVoice = null;
    target.flSendMsg = null;
    target.vsEmoji = null;
    target.llChatContainer = null;
    target.tvDeleteMultil = null;
    target.ivNewEmoji = null;

    // Removing the listeners breaks the link from these views to the fragment through the
    // anonymous listener classes.
    viewTvDeleteMulti.setOnClickListener(null);
    viewTvDeleteMulti = null;
    viewIvNewEmoji.setOnClickListener(null);
    viewIvNewEmoji = null;
  }
}
