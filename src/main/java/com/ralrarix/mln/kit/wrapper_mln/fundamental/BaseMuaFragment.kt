/*
 * Loads a script page into this fragment. onLoad reads InitData from the arguments, runs the
 * beforeLoad hook, then collects a loader's flow into FragmentLoadCallback. The loader is
 * ScriptPageLoader when b.I0 returns true for the url, and LocalPageLoader otherwise.
 */
package com.ralrarix.mln.kit.wrapper_mln.fundamental

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseTabOptionFragment
import com.ralrarix.mln.kit.wrapper_mln.R
import common.core.data.InitDataFactory
import common.core.script.loader.ScriptPageLoader
import common.kit.engine.loader.LocalPageLoader
import common.kit.framework.android.lua.page.FragmentLoadCallback
import k.l.a.b
import kotlinx.coroutines.launch

open class BaseMuaFragment : BaseTabOptionFragment() {

    override fun getLayout(): Int {
        return R.layout.fragment_luaview_page
    }

    override fun initViews(view: View) {}

    override fun onLoad() {
        val initData = InitDataFactory.fromBundle(arguments)
        // beforeLoad runs even without InitData, and in that case nothing is loaded.
        beforeLoad()
        if (initData != null) {
            // The collection runs in lifecycleScope, so it is cancelled when the fragment is
            // destroyed.
            lifecycleScope.launch {
                val luaManager = if (b.I0(initData.url)) ScriptPageLoader() else LocalPageLoader()
                luaManager.load(this@BaseMuaFragment, initData)
                    .collect(FragmentLoadCallback(this@BaseMuaFragment, initData))
            }
        }
    }

    open fun beforeLoad() {

    }

    companion object {
        const val defaultFlag = 0
    }

}
