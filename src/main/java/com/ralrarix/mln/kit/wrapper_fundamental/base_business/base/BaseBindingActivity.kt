package com.ralrarix.mln.kit.wrapper_fundamental.base_business.base

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.growingio.android.sdk.autoburry.VdsAgent
import com.growingio.android.sdk.instrumentation.Instrumented

abstract class BaseBindingActivity<VB : ViewBinding> : BaseActivity() {

    @get:JvmName("viewBindingProperty")
    lateinit var viewBinding: VB
    var lifecycleOwner: LifecycleOwner? = null

    /** The same as viewBinding, for the callers that ask for it as a method. */
    fun getViewBinding(): VB = viewBinding

    abstract fun createViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewBinding is assigned and set as content before initViews, initData and init run, in
        // that order. It is lateinit, so reading it earlier in onCreate throws.
        viewBinding = createViewBinding()
        setContentView(viewBinding.root)
        initViews()
        initData()
        init()
    }

    @Instrumented
    override fun onNewIntent(intent: Intent?) {
        VdsAgent.onNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    open fun initViews() {
    }

    open fun initData() {
    }

    abstract fun init()

    private var emptyView: View? = null

    /**
     * Lays [layoutId] over the page as its empty state, in place of the one shown before. A
     * non-empty [text] is shown when the layout is a TextView.
     */
    fun setEmptyView(layoutId: Int, text: String) {
        val content = findViewById<ViewGroup>(android.R.id.content)
        emptyView?.let { content.removeView(it) }
        val view = layoutInflater.inflate(layoutId, content, false)
        if (text.isNotEmpty() && view is TextView) {
            view.text = text
        }
        content.addView(view)
        emptyView = view
    }
}
