/*
 * Base activity that wires a toolbar after each content view is set, themes the status bar and
 * tracks how long the page is in the foreground. Every setContentView overload calls initStatusBar
 * before inflating and init after it, and init fills toolbarHolder and toolbar from the inflated
 * layout. setTitle relies on that holder to mirror titles onto the toolbar. onResume and onPause
 * share exposureTime: it holds a start timestamp while resumed and an elapsed duration after a
 * pause.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.base_business.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralrarix.mln.kit.wrapper_fundamental.R;
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.utils.toolbar.CompatAppbarLayout;

import app.dispatch5.DispatchTask;
import bus.EventBus2;
import toolbar.ToolbarHolder;
import app.ui2.ViewUtils2;

public class BaseActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

    public ToolbarHolder toolbarHolder;
    public Toolbar toolbar;
    public Dialog dialog = null;
    public Long exposureTime = 0L;
    public String pageName = "";

    public static final int DEFAULT_STATUS = 0;

    public boolean resumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.init(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 用于初始化状态栏逻辑，子类看实际情况复写此方法完成初始化状态栏操作，也可以在子类调用setStatusBarTheme()完成
     */
    public void initStatusBar() {
    }

    /**
     * Builds a fresh ToolbarHolder on every setContentView call, so holder fields always reflect
     * the latest layout. toolbar ends up null when the layout has no toolbar_id. holder.view is
     * set only when appbar_id exists.
     */
    private void init() {
        final NavigationClickListener navigationListener = new NavigationClickListener(this);
        ToolbarHolder holder = new ToolbarHolder();
        View v = findViewById(R.id.appbar_id);
        Toolbar t = findViewById(R.id.toolbar_id);
        if (t != null) {
            t.setOnMenuItemClickListener(this);
            t.setNavigationOnClickListener(navigationListener);
            holder.toolbar = t;
            View appbar = v;
            // instanceof is false for a null appbar, so a layout without appbar_id skips this
            // block. toolbarAttached is set and the layout invalidated only on the first attach.
            if (appbar instanceof CompatAppbarLayout) {
                CompatAppbarLayout layout = (CompatAppbarLayout) appbar;
                if (!layout.toolbarAttached) {
                    layout.toolbarAttached = true;
                    layout.invalidate();
                }
            }
        }
        if (v != null) {
            holder.view = v;
        }
        toolbarHolder = holder;
        toolbar = holder.toolbar;
    }

    @Override
    @Instrumented
    public final boolean onMenuItemClick(MenuItem item) {
        VdsAgent.onMenuItemClick(this, item);
        VdsAgent.handleClickResult(new Boolean(false));
        return false;
    }

    /**
     * Dismisses only when the dialog is showing and the activity is not finishing; otherwise the
     * field keeps its dialog. If dismiss throws, the exception is swallowed and dialog is not
     * cleared.
     */
    public final synchronized void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing() && !isFinishing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Throwable t) {

        }
    }

    /**
     * 当前页面在前台展示的时候，设置浅色主题或深色主题
     * dark:如果设置为true，表示深色主题，false表示浅色主题
     *
     * @param dark true为深色主题，false为浅色主题
     */
    public final void setStatusBarTheme(boolean dark) {
        // dark=true clears the light-status-bar flag and dark=false sets it, leaving other bits
        // alone. For example, oldUi 0 with dark=false gives newUi equal to
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        View view = getWindow().getDecorView();
        if (view != null) {
            int oldUi = view.getSystemUiVisibility();
            int newUi = oldUi;
            if (dark) {
                newUi &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                newUi |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            view.setSystemUiVisibility(newUi);
        }

        // ViewUtils2 always receives the inverse of dark, matching the flag chosen above.
        if (dark) {
            ViewUtils2.setLightStatusBarIcons(this, false);
        } else {
            ViewUtils2.setLightStatusBarIcons(this, true);
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        // initStatusBar must run before inflation. init must run after it, because findViewById
        // only sees the inflated layout.
        initStatusBar();
        super.setContentView(layoutResID);
        init();
    }

    @Override
    public void setContentView(View view) {
        initStatusBar();
        super.setContentView(view);
        init();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        initStatusBar();
        super.setContentView(view, params);
        init();
    }

    @Override
    public final void setTitle(CharSequence title) {
        // The toolbar title is updated only when init found a toolbar; the window title is always
        // set.
        if (toolbarHolder != null && toolbarHolder.toolbar != null) {
            toolbarHolder.toolbar.setTitle(title);
        }
        super.setTitle(title);
    }

    @Override
    public final void setTitle(int resId) {
        if (toolbarHolder != null && toolbarHolder.toolbar != null) {
            toolbarHolder.toolbar.setTitle(resId);
        }
        super.setTitle(resId);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
        // Turns the start timestamp into elapsed milliseconds: resumed at 10000 and paused at
        // 13500 gives 3500.
        exposureTime = System.currentTimeMillis() - exposureTime;
        // Posts a DispatchTask with code 12 for this activity under the key "feed_exposureTime",
        // delayed 1000 ms.
        EventBus2.postDelayed("feed_exposureTime", new DispatchTask(12, this), 1000L);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        exposureTime = System.currentTimeMillis();
    }
}
