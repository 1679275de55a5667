package com.talvetra.svgaplayer.setting

class SVGASetting {
    companion object {
        private var isDebugMode: Boolean = false

        /**
         * Every call returns the same shared container.
         */
        fun init() : SVGAAdapterContainer {
            return SVGAAdapterContainer.get()
        }

        fun isDebugMode() : Boolean {
            return isDebugMode
        }

        /**
         * set debug mode of svga.
         */
        fun setDebugMode(isDebugMode: Boolean) {
            this.isDebugMode = isDebugMode
        }

        /**
         * set svga dev tag to show.
         */
        fun switchSVGADevTag(isShow : Boolean) {
            // Applies process-wide.
            SVGAAdapterContainer.get().setSVGATagShow(isShow)
        }

        /**
         * set svga cache max size.
         */
        fun setCacheMaxSize(maxSize : Int) {
            // SVGADownCacheLoader reads SVGAAdapterContainer.mMaxSize again on each add.
            SVGAAdapterContainer.get().setSVGAMaxSize(maxSize)
        }
    }
}
