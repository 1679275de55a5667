/*
 * A FrameLayout that acts as a panel shown in place of the soft keyboard, handing most decisions
 * to two handlers built in init: one for fullscreen activities and one for ordinary layouts. The
 * isFullScreenActivity flag, set through setFullScreenActivity, chooses which handler receives
 * keyboard-state changes and height refreshes, and which source isKeyboardShowing reads.
 * Measuring, hiding, visibility filtering, the ignore-recommended-height setting and isVisible
 * always go to the ordinary handler, while recordKeyboardStatus always goes to the fullscreen one.
 * Set the flag before keyboard events arrive, because state recorded in one mode is not read in
 * the other.
 */
package cn.dreamtobe.kpswitch.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import cn.dreamtobe.kpswitch.IFSPanelConflictLayout;
import cn.dreamtobe.kpswitch.IPanelConflictLayout;
import cn.dreamtobe.kpswitch.IPanelHeightTarget;
import cn.dreamtobe.kpswitch.handler.KPSwitchFSPanelLayoutHandler;
import cn.dreamtobe.kpswitch.handler.KPSwitchPanelLayoutHandler;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.ViewUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * A {@link FrameLayout} implements panel feature.
 */
public class CommonSwitchPanelFrameLayout extends FrameLayout implements IPanelHeightTarget, IFSPanelConflictLayout, IPanelConflictLayout {

    /**
     * Defaults to false, so until setFullScreenActivity(true) is called every mode-dependent call
     * takes the ordinary-handler branch.
     */
    private boolean isFullScreenActivity = false;

    private KPSwitchFSPanelLayoutHandler fsPanelHandler;
    /** What the fullscreen handler was last told: the served handler keeps it to itself. */
    private boolean fsKeyboardShowing;
    private KPSwitchPanelLayoutHandler panelLayoutHandler;


    public CommonSwitchPanelFrameLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CommonSwitchPanelFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonSwitchPanelFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonSwitchPanelFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Every constructor calls this, so both handlers exist before any measure or visibility call.
     * The attrs argument is null when the one-argument constructor is used, and only the ordinary
     * handler receives it.
     */
    private void init(Context context, AttributeSet attrs) {
        fsPanelHandler = new KPSwitchFSPanelLayoutHandler(this);
        panelLayoutHandler = new KPSwitchPanelLayoutHandler(this, attrs);
    }

    public View getPanelView() {
        return this;
    }

    /**
     * True when either the status bar is translucent or the decor view has the fullscreen UI flag
     * set.
     */
    public static boolean isPanelInFullscreen(Activity activity) {
        return isTranslucentStatus(activity) || isUiVisibilityFullscreen(activity);
    }

    public static boolean isTranslucentStatus(Activity activity) {
        return ViewUtil.isTranslucentStatus(activity);
    }

    public static boolean isUiVisibilityFullscreen(Activity activity) {
        // Masks only the fullscreen bit, so any other system UI flags set at the same time do not
        // change the result.
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }

    @Override
    public void handleHide() {
        panelLayoutHandler.handleHide();
    }

    @Override
    public void handleShow() {
        // Calls super directly and skips this class's setVisibility, so the ordinary handler's
        // filter cannot block showing the panel. Because the override is skipped, the visibility
        // callback has to be reported here by hand.
        super.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(this, VISIBLE);
    }

    public void hidePanelAndKeyboard() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(this);
    }

    public boolean isFullScreenActivity() {
        return isFullScreenActivity;
    }

    @Override
    public boolean isKeyboardShowing() {
        // In fullscreen mode the ordinary handler is not told about keyboard changes, so its value
        // would be stale and the field is used instead.
        if (isFullScreenActivity) {
            return fsKeyboardShowing;
        }

        return panelLayoutHandler.isKeyboardShowing();
    }

    public boolean isPanelOrKeyboardShowing() {
        return isPanelShowing() || isKeyboardShowing();
    }

    public boolean isPanelShowing() {
        // INVISIBLE still counts as showing; only GONE counts as hidden.
        return getVisibility() != GONE;
    }

    @Override
    public boolean isVisible() {
        return panelLayoutHandler.isVisible();
    }

    @Override
    public void onKeyboardShowing(boolean showing) {
        if (isFullScreenActivity) {
            // The fullscreen handler is notified first and the field is updated afterwards, so
            // isKeyboardShowing returns the new value once this call returns.
            fsPanelHandler.onKeyboardShowing(showing);
            fsKeyboardShowing = showing;
        } else {
            panelLayoutHandler.setIsKeyboardShowing(showing);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The handler returns a two-element array of width and height specs, and these replace the
        // incoming specs before the normal FrameLayout measurement runs.
        final int[] measuredSize = panelLayoutHandler.processOnMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(measuredSize[0], measuredSize[1]);
    }

    @Override
    public void recordKeyboardStatus(Window window) {
        fsPanelHandler.recordKeyboardStatus(window);
    }

    @Override
    public void refreshHeight(final int keyboardHeight) {
        if (isFullScreenActivity) {
            // In fullscreen mode the keyboard height is applied to this view directly. Otherwise
            // it is passed to the ordinary handler as a recommended panel height.
            ViewUtil.refreshHeight(this, keyboardHeight);
        } else {
            panelLayoutHandler.resetToRecommendPanelHeight(keyboardHeight);
        }
    }

    public void setFullScreenActivity(boolean fullScreenActivity) {
        isFullScreenActivity = fullScreenActivity;
    }

    @Override
    public void setIgnoreRecommendHeight(final boolean ignoreRecommendHeight) {
        panelLayoutHandler.setIgnoreRecommendHeight(ignoreRecommendHeight);
    }

    @Override
    public void setVisibility(int visibility) {
        // When the handler's filter returns true the request is dropped, so neither the view's
        // visibility nor the visibility callback changes.
        if (panelLayoutHandler.filterSetVisibility(visibility)) {
            return;
        }
        super.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(this, visibility);
    }

    public void showKeyboard(View editText) {
        KPSwitchConflictUtil.showKeyboard(this, editText);
    }
}
