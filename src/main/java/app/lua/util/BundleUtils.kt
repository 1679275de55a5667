package app.lua.util

import android.os.Bundle
import com.talvetra.mls.InitData

/** Builds the arguments of a Lua page fragment. */
object BundleUtils {
    /** The InitData parcelled under "__INIT_DATA", where InitDataFactory.fromBundle reads it back. */
    @JvmStatic
    fun createBundle(initData: InitData): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("__INIT_DATA", initData)
        return bundle
    }
}
