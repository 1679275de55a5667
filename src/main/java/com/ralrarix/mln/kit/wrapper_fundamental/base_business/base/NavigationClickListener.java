/*
 * Click handler that BaseActivity.init attaches to the toolbar's navigation icon. It hides the
 * soft keyboard from the focused view, then delegates to the activity's onBackPressed.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.base_business.base;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import base.AppContext;

public final class NavigationClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public NavigationClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        BaseActivity activity = this.activity;
        // 收起软键盘后关闭页面
        InputMethodManager imm = (InputMethodManager) AppContext.getContext()
                .getSystemService("input_method");
        View currentFocus = activity.getCurrentFocus();
        // With no focused view there is no window token, so the keyboard is left alone.
        // HIDE_NOT_ALWAYS does not hide a keyboard that was explicitly forced open.
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        activity.onBackPressed();
    }
}
