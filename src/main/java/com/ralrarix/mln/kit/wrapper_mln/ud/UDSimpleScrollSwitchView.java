/*
 * Lua userdata around LuaScrollSwitchView, a container that slides between top, middle and bottom
 * heights. buildLayout, reached through both view factory overrides, creates the switch view and
 * assembles its child hierarchy. That hierarchy is a background FrameLayout at index 0 holding a
 * gradient strip and a rounded vertical layout, which in turn holds a drag-handle row and any
 * existing content. Later Lua setters convert dp values to pixels and forward them to switchView,
 * which they dereference, so buildLayout must have run first. addView and changeToFull depend on
 * that hierarchy and on the switch view's status callbacks.
 */
package com.ralrarix.mln.kit.wrapper_mln.ud;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.view.UDView;
import com.talvetra.mls.fun.ud.view.UDViewGroup;
import com.talvetra.mls.fun.ui.LuaRecyclerView;
import com.ralrarix.mln.kit.wrapper_fundamental.view.BaseScrollSwitchView;
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundCornerLinearLayout;
import com.ralrarix.mln.kit.wrapper_mln.R;
import com.ralrarix.mln.kit.wrapper_mln.fundamental.LuaScrollSwitchView;

import dimen.DensityUtils;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.exception.InvokeError;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@MLN(type = MLN.Type.Normal)
public class UDSimpleScrollSwitchView<V extends LuaScrollSwitchView> extends UDViewGroup {

    /**
     * Names that Lua can call on this userdata.
     */
    public static final String[] methodNames = {
            "setTopHeight",
            "setMiddleHeight",
            "setBottomHeight",
            "setUserPaddingScroll",
            "setScrollView",
            "setOpenStatusAllowClick",
            "setSubScrollScrollEnableWhenTop",
            "setBackgroundAlpha",
            "setBackgroundColor",
            "setContentView",
            "setInterceptMiddleScroll",
            "changeToFull",
            "setDefaultStatus",
    };

    /**
     * Assigned by buildLayout and shared by the setters, addView and the status methods; it stays
     * null until buildLayout runs.
     */
    public LuaScrollSwitchView switchView;

    @LuaBinding
    public UDSimpleScrollSwitchView(long L, LuaValue[] varargs) {
        super(L, varargs);
    }

    @LuaBinding
    public LuaValue[] setTopHeight(LuaValue[] params) {
        // Lua passes the height in dp, and it is converted with dp2px before reaching the view.
        // The middle and bottom setters follow the same rule.
        int height = params[0].toInt();
        switchView.setTopHeight(DensityUtils.dp2px(height));
        return null;
    }


    /**
     * Both factory overrides build a fresh switch view, and each replaces switchView.
     */
    @Override
    public android.view.View newView(LuaValue[] args) {
        return buildLayout();
    }

    @Override
    public ViewGroup p_3(LuaValue[] args) {
        return buildLayout();
    }

    /**
     * Creates the nesting switchView > frameLayout > [gradient strip, rootLayout > [topView,
     * content]] and stores each part on the switch view's fields.
     */
    public LuaScrollSwitchView buildLayout() {
        switchView = new LuaScrollSwitchView(getContext());
        View contentView = null;
        // Any child the new view already has at index 0 is treated as content. It is moved below
        // the drag handle further down.
        if (switchView.getChildCount() > 0) {
            contentView = switchView.getChildAt(0);
        }

        RoundCornerLinearLayout roundLayout = new RoundCornerLinearLayout(switchView.getContext());
        roundLayout.setOrientation(LinearLayout.VERTICAL);
        roundLayout.setBackgroundColor(switchView.bgColor);
        // The first two radii are 15 dp and the last two are zero.
        roundLayout.setRadii(
                DensityUtils.dp2px(15),
                DensityUtils.dp2px(15),
                0, 0);
        switchView.rootLayout = roundLayout;

        LinearLayout topLayout = new LinearLayout(switchView.getContext());
        topLayout.setBackgroundColor(switchView.bgColor);
        // The drag handle is a 32 by 4 dp bar with 10 dp of margin above and below. It is centred
        // by the row's horizontal gravity.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(32), DensityUtils.dp2px(4));
        lp.topMargin = DensityUtils.dp2px(10);
        lp.bottomMargin = DensityUtils.dp2px(10);

        View dragLine = new View(topLayout.getContext());
        dragLine.setBackground(DensityUtils.getDrawable(R.drawable.bg_20dp_round_corner_ebebeb));
        topLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        topLayout.addView(dragLine, lp);

        switchView.topView = topLayout;
        if (switchView.rootLayout != null)
            switchView.rootLayout.addView(topLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (null != contentView) {
            // The content must be detached from switchView before it can be added to rootLayout,
            // because a view can have only one parent.
            switchView.removeView(contentView);
            if (null != switchView.rootLayout) {
                switchView.rootLayout.addView(contentView);
            }
        }
        // 添加背景
        View backgroundView = new View(switchView.getContext());
        // A 20 dp high gradient strip is added to the frame first, so it is drawn beneath
        // rootLayout, which is added after it.
        FrameLayout.LayoutParams backLayoutp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(20));
        backgroundView.setBackgroundResource(R.drawable.bg_gradient_lua_half);
        backgroundView.setLayoutParams(backLayoutp);

        switchView.frameLayout = new FrameLayout(switchView.getContext());
        switchView.frameLayout.setBackgroundColor(switchView.bgColor);

        switchView.frameLayout.addView(backgroundView);

        if (switchView.rootLayout != null) {
            FrameLayout.LayoutParams bfp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a 10 dp top margin, rootLayout leaves the top 10 dp of the 20 dp strip
            // uncovered.
            bfp.topMargin = DensityUtils.dp2px(10);
            switchView.rootLayout .setLayoutParams(bfp);
        }
        if(switchView.frameLayout != null){
            switchView.frameLayout.addView(switchView.rootLayout);
        }
        // The frame is inserted at index 0 so it stays behind every view added later; addView
        // relies on this position.
        switchView.addView(switchView.frameLayout, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return switchView;
    }

    @Override
    public LuaValue[] addView(LuaValue[] paramss) {
        LuaValue[] old = super.addView(paramss);
        // Index 0 holds the background frame, so index 1 is the first view added through Lua, not
        // necessarily the one just added. Its layout params must be FrameLayout params. Its top
        // margin becomes 22 dp plus getTopHeight(): with a top height of 100 px where 22 dp is 44
        // px, the margin is 144 px.
        View target = switchView.getChildAt(1);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) target.getLayoutParams();
        lp.setMargins(0,DensityUtils.dp2px(22)+switchView.getTopHeight(),0,0);
        target.setLayoutParams(lp);
        return old;
    }

    @LuaBinding
    public LuaValue[] setMiddleHeight(LuaValue[] params) {
        int height = params[0].toInt();
        switchView.setMiddleHeight(DensityUtils.dp2px(height));
        return null;
    }

    @LuaBinding
    public LuaValue[] setBottomHeight(LuaValue[] params) {
        int height = params[0].toInt();
        switchView.setBottomHeight(DensityUtils.dp2px(height));
        return null;
    }

    @LuaBinding
    public LuaValue[] setUserPaddingScroll(LuaValue[] params) {
        boolean isCheck = params[0].toBoolean();
        switchView.setUserPaddingScroll(isCheck);
        return null;
    }

    @LuaBinding
    public LuaValue[] setScrollView(LuaValue[] params) {
        // The argument must be UDView userdata, or the cast throws. Only a LuaRecyclerView is
        // used, and its inner RecyclerView is what is passed on; any other view is ignored.
        View view = ((UDView) params[0]).getView();
        if (view instanceof LuaRecyclerView) {
            switchView.setScrollView(((LuaRecyclerView) view).getRecyclerView());
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] setOpenStatusAllowClick(LuaValue[] params) {
        boolean isOpen = params[0].toBoolean();
        switchView.setOpenStatusAllowClick(isOpen);
        return null;
    }

    @LuaBinding
    public LuaValue[] setSubScrollScrollEnableWhenTop(LuaValue[] params) {
        return null;
    }

    @LuaBinding
    public LuaValue[] setContentView(LuaValue[] params) {
        return null;
    }

    @LuaBinding
    public LuaValue[] setInterceptMiddleScroll(LuaValue[] params) {
        boolean isIntercept = params[0].toBoolean();
        switchView.setInterceptMiddleScroll(isIntercept);
        return null;
    }

    @LuaBinding
    public LuaValue[] changeToFull(LuaValue[] params) {
        // Each call registers a new ScrollListener built around this callback. If buildLayout has
        // not run yet, nothing is registered.
        LuaFunction callback = params[0].toLuaFunction();
        if (switchView != null) {
            switchView.setOnViewListener(new BaseScrollSwitchView.ScrollListener() {
                @Override
                public void onStatusChanged(BaseScrollSwitchView.SwitchSource switchSource, BaseScrollSwitchView.SlideStatus slideStatus) {
                    if (callback != null) {
                        // Only OPEN reports 1.0 to Lua; every other status reports 0.0.
                        double status = slideStatus == BaseScrollSwitchView.SlideStatus.OPEN ? 1.0 : 0.0;
                        // invoke the Lua callback directly with a single number argument
                        try {
                            // The native invoke runs only when n() returns true, and after it e_4
                            // on the callback's globals is decreased by one. An InvokeError is
                            // passed to callback.s instead of propagating.
                            if (callback.n()) {
                                callback.nativeInvokeN(callback.globals.c, callback.nativeGlobalKey, status);
                                callback.globals.e_4 -= 1L;
                            }
                        } catch (InvokeError e) {
                            callback.s(e);
                        }
                    }
                }

                @Override
                public void onProgress(float v) {

                }
            });
        }
        return null;
    }


    @LuaBinding
    public LuaValue[] setDefaultStatus(LuaValue[] params) {
        // Lua codes 0 to 3 map to NONE, CLOSE, MIDDLE and OPEN. For example, 2 selects MIDDLE, and
        // any other integer keeps NONE.
        int statusTye = params[0].toInt();
        BaseScrollSwitchView.SlideStatus  status = BaseScrollSwitchView.SlideStatus.NONE;
        switch (statusTye){
            case 0:
                status =  BaseScrollSwitchView.SlideStatus.NONE;
                break;
            case 1:
                status =  BaseScrollSwitchView.SlideStatus.CLOSE;
                break;

            case 2:
                status =  BaseScrollSwitchView.SlideStatus.MIDDLE;
                break;

            case 3:
                status =  BaseScrollSwitchView.SlideStatus.OPEN;
                break;
        }
        // Nothing is laid out here; the status is stored, and needsInit is set for the switch view
        // to act on.
        switchView.currentStatus = status;
        switchView.needsInit = true;
        return null;
    }
}
