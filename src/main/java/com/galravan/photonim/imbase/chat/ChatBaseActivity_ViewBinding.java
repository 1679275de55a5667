/*
 * Connects the chat activity's layout to its fields and click handlers. The constructor looks up
 * each required view under a root view and casts it into the activity's field. It also attaches
 * debounced click listeners that call back into the activity. unbind reverses this exactly once,
 * clearing the fields and detaching the listeners.
 */
package com.galravan.photonim.imbase.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;
import com.galravan.photonim.imbase.view.TitleBar;
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundSurfaceView;

public class ChatBaseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private ChatBaseActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners.
   */
  private View viewEtInput;

  private View viewInputContainer;

  private View viewIvExtra;

  private View viewTvSendMsg;

  /**
   * The window's decor view is the lookup root, so the activity's content must already be set or
   * the required lookups throw.
   */
  public ChatBaseActivity_ViewBinding(ChatBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatBaseActivity_ViewBinding(final ChatBaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws on a type
    // mismatch, so a layout change fails here.
    target.titleBar = Utils.castView(Utils.findRequiredView(source, R.id.titleBar, "field 'titleBar'"), R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.roundSurfaceView = Utils.castView(Utils.findRequiredView(source, R.id.surface_view, "field 'roundSurfaceView'"), R.id.surface_view, "field 'roundSurfaceView'", RoundSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.etInput, "method 'onInputClick'");
    viewEtInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputClick();
      }
    });
    // The input field and its container both forward to onInputClick, so a tap anywhere in the
    // input area has one effect.
    view = Utils.findRequiredView(source, R.id.input_container, "method 'onInputClick'");
    viewInputContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInputClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivExtra, "method 'onExtraClick'");
    viewIvExtra = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSendMsg, "method 'onSendMsgClick'");
    viewTvSendMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendMsgClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds the target already nulled and throws instead of clearing twice.
    ChatBaseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.roundSurfaceView = null;

    // Detaching the anonymous listeners drops their references back to the activity.
    viewEtInput.setOnClickListener(null);
    viewEtInput = null;
    viewInputContainer.setOnClickListener(null);
    viewInputContainer = null;
    viewIvExtra.setOnClickListener(null);
    viewIvExtra = null;
    viewTvSendMsg.setOnClickListener(null);
    viewTvSendMsg = null;
  }
}
