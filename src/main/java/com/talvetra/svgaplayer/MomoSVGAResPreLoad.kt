/*
 * Lazily created single instance that passes non-empty SVGA resource URLs to the load adapter in
 * SVGAAdapterContainer, with false as the first argument; if no adapter is set, the call does
 * nothing.
 */
package com.talvetra.svgaplayer

import android.text.TextUtils
import com.talvetra.svgaplayer.adaptercallback.SVGAResLoadCallBack
import com.talvetra.svgaplayer.setting.SVGAAdapterContainer

class MomoSVGAResPreLoad private constructor() {
    companion object {
        private var instance: MomoSVGAResPreLoad? = null

        fun get(): MomoSVGAResPreLoad {
            if (instance == null) {
                instance = MomoSVGAResPreLoad()
            }
            return instance!!
        }
    }

    /**
     * 加载资源，可以进行显示
     */
    fun loadRes(resUrl:String,back: SVGAResLoadCallBack?){
        // An empty URL returns at once, and the callback is never passed on.
        if(TextUtils.isEmpty(resUrl)){
            return
        }
        SVGAAdapterContainer.mSVGAResLoadAdapter?.loadSVGARes(false,resUrl,back)
    }
}
