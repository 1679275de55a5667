/*
 * Exposes an SVGA animation view to Lua scripts. Each bound method reads its Lua arguments,
 * resolves relative paths or copies a Lua table into a bean, and then forwards the call to the
 * MomoSVGAImageView built by newView. Playback settings and callbacks persist across calls in
 * fields: loopCount, finishedCallback and loadedCallback. The one CallbackAdapter from
 * getAnimListener reads those fields when an event fires, so a replaced callback takes effect
 * without registering the listener again. Click handling keeps Lua functions per key in
 * clickCallbacks and shares one ClickAreaAdapter built on this object. When Lua collects the
 * object, the animation is stopped and the held references are released.
 */
package com.ralrarix.mln.kit.svga;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.view.UDView;
import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;
import com.talvetra.svgaplayer.bean.InsertImgBean;
import com.talvetra.svgaplayer.bean.InsertTextBean;
import com.talvetra.svgaplayer.listener.SVGAClickAreaListener;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

import shared.lua.file.PathUtils;
import shared.lua.script.util.FileUtils;
import shared.view.svga.kit.click.ClickAreaAdapter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@MLN(type = MLN.Type.Normal)
public class UDMomoSVGAView<I extends MomoSVGAImageView> extends UDView {

    public static final String[] methodNames = new String[]{
            "loops",
            "clearsAfterStop",
            "setFinishedCallback",
            "setLoadedCallback",
            "startAnimationCallback",
            "pauseAnimation",
            "stopAnimation",
            "stopAnimCompletely",
            "loadResourceWithURL",
            "loadLocalResource",
            "startAnimation",
            "stepToPercentage",
            "setImage",
            "setText",
            "setClick",
            "startJson",
            "clearInsertData",
            "play"
    };


    /**
     * Created on first use by getAnimListener and then reused by every load, start and
     * syncCallback call.
     */
    public SVGAAnimListenerAdapter animListener;

    /**
     * Loop count handed to loadResourceWithURL, startAnimationCallback and startJson when they
     * run, so it must be set before loading; play ignores it and passes 0.
     */
    public int loopCount = 0;
    /**
     * Called with no arguments when playback finishes; startAnimationCallback and play replace it
     * on each call, or set it to null when no function is given.
     */
    public LuaFunction finishedCallback;
    /**
     * Called with (false, message) on a load error and with (true, nil) on a successful load.
     */
    public LuaFunction loadedCallback;

    /**
     * Built on first use by startJson or setClick, then shared by both.
     */
    public SVGAClickAreaListener clickAreaListener;
    /**
     * Lua click functions keyed by click-area key; putting the same key again replaces the earlier
     * function.
     */
    public Map<String, LuaFunction> clickCallbacks;
    /**
     * Action strings by key, filled only by startJson when both key and action are non-empty.
     */
    public Map<String, String> clickActions;

    /**
     * 构造函数
     */
    @LuaBinding
    public UDMomoSVGAView(long ptr, LuaValue[] init) {
        super(ptr, init);
    }

    @Override
    public View newView(LuaValue[] init) {
        return createSvgaView();
    }

    public MomoSVGAImageView createSvgaView() {
        return new MomoSVGAImageView(getContext());
    }

    @Override
    public void __onLuaGc() {
        // The animation is stopped first so that no listener event reaches the Lua functions that
        // are released below.
        super.__onLuaGc();
        ((I) getView()).stopAnimation();
        if (clickCallbacks != null) {
            clickCallbacks.clear();
        }
        if (clickAreaListener != null) {
            clickAreaListener = null;
        }
        if (animListener != null) {
            animListener = null;
        }
        if (finishedCallback != null) {
            finishedCallback.destroy();
        }
        if (loadedCallback != null) {
            loadedCallback.destroy();
        }
    }

    /**
     * 循环次数
     */
    @LuaBinding
    public LuaValue[] loops(LuaValue[] init) {
        // With an argument this acts as a setter: it applies the count to the view at once, stores
        // it for later loads, and returns nothing. With no argument it returns the stored value,
        // so loops(3) followed by loops() yields 3.
        if (init.length >= 1) {
            int loops = init[0].toInt();
            ((MomoSVGAImageView) getView()).setLoops(loops);
            loopCount = loops;
            return null;
        }

        return LuaValue.varargsOf(LuaNumber.valueOf(loopCount));
    }

    /**
     * 播放器停止后是否清理
     */
    @LuaBinding
    public LuaValue[] clearsAfterStop(LuaValue[] init) {
        // The getter reads the flag back from the view, unlike loops, which reads a field.
        if (init.length >= 1) {
            boolean clear = init[0].toBoolean();
            ((MomoSVGAImageView) getView()).setClearsAfterStop(clear);
            return null;
        }
        boolean clearsAfterStop = ((MomoSVGAImageView) getView()).getClearsAfterStop();
        return LuaValue.varargsOf(new LuaBoolean(clearsAfterStop));
    }


    /**
     * 暂停播放
     */
    @LuaBinding
    public LuaValue[] pauseAnimation(LuaValue[] init) {
        ((MomoSVGAImageView) getView()).pauseAnimation();
        return null;
    }

    /**
     * 停止svga动画
     */
    @LuaBinding
    public LuaValue[] stopAnimation(LuaValue[] init) {
        ((MomoSVGAImageView) getView()).stopAnimation();
        return null;
    }

    /**
     * 强行停止动画
     */
    @LuaBinding
    public LuaValue[] stopAnimCompletely(LuaValue[] init) {
        ((MomoSVGAImageView) getView()).stopAnimCompletely();
        return null;
    }

    /**
     * Url加载资源
     */
    @LuaBinding
    public LuaValue[] loadResourceWithURL(LuaValue[] init) {
        String url = null;
        // A missing or non-string argument leaves url null. A relative path is resolved to an
        // absolute one before loading, and the load uses the current loopCount and the shared
        // listener.
        if (init.length > 0 && init[0].isString()) {
            url = init[0].toJavaString();
        }
        if (FileUtils.isRelativePath(url)) {
            url = PathUtils.toAbsolutePath(url);
        }
        ((MomoSVGAImageView) getView()).loadSVGAAnimWithListener(url, loopCount, getAnimListener(), false);
        return null;
    }

    /**
     * 本地资源
     */
    @LuaBinding
    public LuaValue[] loadLocalResource(LuaValue[] init) {
        return null;
    }


    /**
     * 开始动画回调
     */
    @LuaBinding
    public LuaValue[] startAnimationCallback(LuaValue[] init) {
        // Arguments are url, loop count and finish function. A given count overwrites loopCount,
        // so it also applies to later loads. A missing or non-function third argument clears any
        // earlier finish function.
        String url = null;
        if (init.length > 0 && init[0].isString()) {
            url = init[0].toJavaString();
        }
        if (init.length > 1) {
            loopCount = init[1].toInt();
        }
        if (init.length > 2 && init[2].isFunction()) {
            finishedCallback = init[2].toLuaFunction();
        } else {
            finishedCallback = null;
        }

        // Unlike loadResourceWithURL, an empty url skips path resolution.
        if (!TextUtils.isEmpty(url) && FileUtils.isRelativePath(url)) {
            url = PathUtils.toAbsolutePath(url);
        }

        ((MomoSVGAImageView) getView()).startSVGAAnimWithListener(url, loopCount, getAnimListener());
        return null;

    }

    /**
     * 将动画停在某个进度
     */
    @LuaBinding
    public LuaValue[] stepToPercentage(LuaValue[] init) {
        ((MomoSVGAImageView) getView()).stepToPercentage(init[0].toDouble(), init[1].toBoolean());
        return null;
    }


    /**
     * 开始svga动画
     */
    @Override
    @LuaBinding
    public LuaValue[] startAnimation(LuaValue[] init) {
        ((MomoSVGAImageView) getView()).startAnimation();
        return null;
    }

    /**
     * 开始动画多功能
     *
     * @description
     * url: string
     * finishedCallback: function
     */
    @LuaBinding
    public LuaValue[] play(LuaValue[] init) {
        // The url is the first argument and the finish function the third; the second slot is not
        // read. Playback always uses 0 loops, and the shared listener goes to the view only when a
        // finish function was given.
        String url = null;
        if (init.length > 0 && init[0].isString()) {
            url = init[0].toJavaString();
        }
        if (init.length > 2 && init[2].isFunction()) {
            finishedCallback = init[2].toLuaFunction();
        } else {
            finishedCallback = null;
        }

        if (!TextUtils.isEmpty(url) && FileUtils.isRelativePath(url)) {
            url = PathUtils.toAbsolutePath(url);
        }

        if (init.length > 2 && init[2].isFunction()) {
            finishedCallback = init[2].toLuaFunction();
        } else {
            finishedCallback = null;
        }
        ((MomoSVGAImageView) getView()).startSVGAAnimWithListener(url, 0, finishedCallback != null ? getAnimListener() : null);

        return null;
    }

    /**
     * 图片动态渲染
     */
    @LuaBinding
    public LuaValue[] setImage(LuaValue[] init) {
        // Copies the fields of one Lua table into an image bean for the slot named by key. The
        // view receives it through insertBean, and the table is destroyed after its values have
        // been copied.
        LuaTable table = null;
        if (init.length > 0) {
            table = init[0].toLuaTable();
        }
        if (table != null) {
            InsertImgBean bean = new InsertImgBean();
            LuaValue val = table.get("key");
            if (val != null) {
                bean.setKey(val.toJavaString());
            }

            val = table.get("imageUrl");
            if (val != null) {
                bean.setImgUrl(val.toJavaString());
            }

            val = table.get("isCircle");
            if (val != null) {
                bean.setCircle(val.toBoolean());
            }

            val = table.get("radius");
            if (val != null) {
                bean.setRadius(val.toInt());
            }

            val = table.get("corner");
            if (val != null) {
                // The corner value goes onto the bean's corner object rather than through a setter
                // on the bean itself.
                bean.getCorner().setBitmapFilletCorner(val.toInt());
            }

            val = table.get("isClick");
            if (val != null) {
                bean.setClick(val.toBoolean());
            }

            val = table.get("action");
            if (val != null) {
                bean.setAction(val.toJavaString());
            }
            ((MomoSVGAImageView) getView()).insertBean(bean);
            table.destroy();
        }
        return null;
    }

    /**
     * 文字动态渲染
     */
    @LuaBinding
    public LuaValue[] setText(LuaValue[] init) {
        // Same scheme as setImage, applied to text: the fields are copied into an InsertTextBean,
        // inserted into the view, and the table is destroyed.
        LuaTable table = null;
        if (init.length > 0) {
            table = init[0].toLuaTable();
        }
        if (table != null) {
            InsertTextBean bean = new InsertTextBean();
            LuaValue val = table.get("key");
            if (val != null) {
                bean.setKey(val.toJavaString());
            }

            val = table.get("text");
            if (val != null) {
                bean.setText(val.toJavaString());
            }

            val = table.get("textColor");
            // This field alone checks isNil because its value goes through Color.parseColor, which
            // throws IllegalArgumentException for a string it cannot parse; "#FF0000", for
            // example, yields opaque red.
            if (val != null && !val.isNil()) {
                bean.setTextColor(Color.parseColor(val.toJavaString()));
            }

            val = table.get("textSize");
            if (val != null) {
                bean.setTextSize(val.toFloat());
            }

            val = table.get("isBold");
            if (val != null) {
                bean.setBold(val.toBoolean());
            }

            val = table.get("textAlignType");
            if (val != null) {
                bean.setTextAlignType(val.toInt());
            }

            val = table.get("isClick");
            if (val != null) {
                bean.setClick(val.toBoolean());
            }

            val = table.get("action");
            if (val != null) {
                bean.setAction(val.toJavaString());
            }

            val = table.get("singleLine");
            if (val != null) {
                bean.setSingleLine(val.toBoolean());
            }

            val = table.get("ellipsize");
            if (val != null) {
                bean.setEllipsize(val.toInt());
            }
            ((MomoSVGAImageView) getView()).insertBean(bean);
            table.destroy();
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] startJson(LuaValue[] init) {
        // Takes a JSON string and an optional click function. A key in the JSON, together with the
        // function, registers the function under that key, plus its action if one is present. The
        // animation then starts from the raw JSON string, whether or not it parsed.
        String params = null;
        if (init.length > 0) {
            params = init[0].toJavaString();
        }

        LuaFunction callback = null;
        if (init.length > 1) {
            callback = init[1].toLuaFunction();
        }

        if (params != null) {
            try {
                JSONObject data = new JSONObject(params);
                String key = data.optString("key");
                String action = data.optString("action");
                // optString returns "" for an absent name, so isEmpty covers both a missing and an
                // empty key.
                if (!TextUtils.isEmpty(key) && callback != null) {
                    if (clickCallbacks == null) {
                        clickCallbacks = new HashMap<>();
                    }
                    clickCallbacks.put(key, callback);
                    if (!TextUtils.isEmpty(action)) {
                        if (clickActions == null) {
                            clickActions = new HashMap<>();
                        }
                        clickActions.put(key, action);
                    }
                }
            } catch (JSONException e) {
            }

            // The click listener is passed only when a function was given; otherwise the view
            // receives null for this animation.
            I view = ((I) getView());
            int loops = this.loopCount;
            SVGAClickAreaListener clickAreaListener = null;
            if (callback != null) {
                if (this.clickAreaListener == null) {
                    this.clickAreaListener = new ClickAreaAdapter(this);
                }
                clickAreaListener = this.clickAreaListener;
            }
            view.startSVGAAnimWithJson(params, loops, clickAreaListener, getAnimListener());
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] clearInsertData(LuaValue[] init) {
        ((MomoSVGAImageView) getView()).clearInsertData();
        return null;
    }

    @LuaBinding
    public LuaValue[] setLoadedCallback(LuaValue[] init) {
        // An argument is required. syncCallback then re-attaches the shared listener if the view
        // already holds one.
        loadedCallback = init[0].toLuaFunction();
        syncCallback();
        return null;
    }

    @LuaBinding
    public LuaValue[] setFinishedCallback(LuaValue[] init) {
        finishedCallback = init[0].toLuaFunction();
        syncCallback();
        return null;
    }

    @LuaBinding
    public LuaValue[] setClick(LuaValue[] init) {
        // Both a key and a function are needed. The function is stored under the key, and the view
        // gets a click area for that key backed by the shared ClickAreaAdapter, which is created
        // on first use.
        String key = null;
        LuaFunction callback = null;
        if(init.length > 0){
            key = init[0].toJavaString();
        }

        if(init.length > 1){
            callback = init[1].toLuaFunction();
        }
        if(key != null && callback != null){
            if(clickCallbacks == null){
                clickCallbacks = new HashMap<>();
            }
            clickCallbacks.put(key, callback);

            ((I)getView()).insertClickArea(key, clickAreaListener == null ? clickAreaListener = new ClickAreaAdapter(this) : clickAreaListener);
        }
        return null;
    }

    /**
     * Returns the same adapter on each call, so every load shares one listener object.
     */
    public final SVGAAnimListenerAdapter getAnimListener() {
        if (animListener == null) {
            animListener = new CallbackAdapter();
        }
        return animListener;
    }

    /**
     * The listener is re-installed only if the view already has a callback. Before any load
     * nothing is attached here; the load calls pass the listener themselves.
     */
    public final void syncCallback() {
        if (((MomoSVGAImageView) getView()).getCallBack() != null) {
            ((MomoSVGAImageView) getView()).setCallback(getAnimListener());
        }
    }

    /**
     * As an inner class it reads the enclosing fields when each event fires, so it always invokes
     * the current Lua functions.
     */
    private class CallbackAdapter extends SVGAAnimListenerAdapter {

        /**
         * Start events are not forwarded to Lua.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onFinished() {
            if (finishedCallback != null) {
                finishedCallback.invoke(null);
            }
        }


        @Override
        public void loadResError(String msg) {
            if (loadedCallback != null) {
                // The first value is false, marking failure, and the second is the error message.
                loadedCallback.invoke(LuaValue.varargsOf(new LuaValue[]{LuaValue.False(), LuaString.n(msg)}));
            }
        }

        @Override
        public void onLoadSuccess() {
            if (loadedCallback != null) {
                loadedCallback.invoke(LuaValue.varargsOf(new LuaValue[]{LuaValue.True(), LuaValue.Nil()}));
            }
        }
    }

}
