/*
 * Binds a TestSendFragment's views from its root view and wires two click handlers, following the
 * ButterKnife Unbinder pattern. The constructor looks up each required view by id, casts it to its
 * widget class and stores it on the fragment, keeping the two clickable views so unbind can detach
 * their listeners. unbind nulls every bound field and listener and may run only once.
 */
package com.galravan.photonim.imbase.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galravan.photonim.imbase.R;

public class TestSendFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the bindings as cleared.
   */
  private TestSendFragment target;

  /**
   * Held apart from target.tvStart so unbind can still remove the listener after nulling the
   * fragment's field.
   */
  private View tvStartView;

  private View tvSetView;

  public TestSendFragment_ViewBinding(final TestSendFragment target, View source) {
    this.target = target;

    int llTestRoot = R.id.llTestRoot;
    // findRequiredView throws if source lacks the id, and the description string names the field
    // in that error.
    target.llTestRoot = Utils.castView(Utils.findRequiredView(source, llTestRoot, "field 'llTestRoot'"), llTestRoot, "field 'llTestRoot'", LinearLayout.class);
    int etInterval = R.id.etInterval;
    target.etInterval = Utils.castView(Utils.findRequiredView(source, etInterval, "field 'etInterval'"), etInterval, "field 'etInterval'", EditText.class);
    int etSendNum = R.id.etSendNum;
    target.etSendNum = Utils.castView(Utils.findRequiredView(source, etSendNum, "field 'etSendNum'"), etSendNum, "field 'etSendNum'", EditText.class);
    int tvSendNum = R.id.tvSendNum;
    target.tvSendNum = Utils.castView(Utils.findRequiredView(source, tvSendNum, "field 'tvSendNum'"), tvSendNum, "field 'tvSendNum'", TextView.class);
    int tvSendSuccessNum = R.id.tvSendSuccessNum;
    target.tvSendSuccessNum = Utils.castView(Utils.findRequiredView(source, tvSendSuccessNum, "field 'tvSendSuccessNum'"), tvSendSuccessNum, "field 'tvSendSuccessNum'", TextView.class);
    int tvTotalTime = R.id.tvTotalTime;
    target.tvTotalTime = Utils.castView(Utils.findRequiredView(source, tvTotalTime, "field 'tvTotalTime'"), tvTotalTime, "field 'tvTotalTime'", TextView.class);
    int tvStart = R.id.tvStart;
    // Looked up once for both the field and the click handler, so the description names both uses.
    View view = Utils.findRequiredView(source, tvStart, "field 'tvStart' and method 'onTvStartClick'");
    target.tvStart = Utils.castView(view, tvStart, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls onTvStartClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvStartClick();
      }
    });
    int etCustomContent = R.id.etCustomContent;
    target.etCustomContent = Utils.castView(Utils.findRequiredView(source, etCustomContent, "field 'etCustomContent'"), etCustomContent, "field 'etCustomContent'", EditText.class);
    int tvSet = R.id.tvSet;
    // The local view is reused for tvSet only after tvStart's view has been saved in tvStartView.
    view = Utils.findRequiredView(source, tvSet, "field 'tvSet' and method 'onTvSetClick'");
    target.tvSet = Utils.castView(view, tvSet, "field 'tvSet'", TextView.class);
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSetClick();
      }
    });
  }

  public void unbind() {
    TestSendFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the check above rejects any later call.
    this.target = null;

    target.llTestRoot = null;
    target.etInterval = null;
    target.etSendNum = null;
    target.tvSendNum = null;
    target.tvSendSuccessNum = null;
    target.tvTotalTime = null;
    target.tvStart = null;
    target.etCustomContent = null;
    target.tvSet = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
  }
}
