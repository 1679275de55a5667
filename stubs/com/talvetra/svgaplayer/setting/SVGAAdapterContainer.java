// Stand-in for the SVGA animation player SDK's settings holder (a renderer that no registry serves):
// it keeps the process-wide settings that SVGASetting sets, and the resource loader the app may
// register for MomoSVGAResPreLoad (none is registered by default, so nothing is preloaded).
package com.talvetra.svgaplayer.setting;

import com.talvetra.svgaplayer.adaptercallback.SVGAResLoadCallBack;

public final class SVGAAdapterContainer {
    /** Size limit of the parse-callback cache (SVGADownCacheLoader reads it on each add). */
    public static int mMaxSize = 20;
    /** Loads SVGA resources; null until the app registers one. */
    public static SVGAResLoadAdapter mSVGAResLoadAdapter;

    private static final SVGAAdapterContainer INSTANCE = new SVGAAdapterContainer();

    private boolean svgaTagShow;

    private SVGAAdapterContainer() {
    }

    public static SVGAAdapterContainer get() {
        return INSTANCE;
    }

    /** Whether SVGA views show their dev tag. */
    public boolean isSVGATagShow() {
        return svgaTagShow;
    }

    public void setSVGATagShow(boolean show) {
        svgaTagShow = show;
    }

    public void setSVGAMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    /** Loads the SVGA resource at url and reports to callback; the flag is passed on as the caller gives it. */
    public interface SVGAResLoadAdapter {
        void loadSVGARes(boolean flag, String url, SVGAResLoadCallBack callback);
    }
}
