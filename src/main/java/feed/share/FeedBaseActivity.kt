package feed.share

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseActivity

/**
 * Base of the screens built on a view binding. In onCreate the binding from createViewBinding()
 * becomes the content view, then initViews, initData and init run, in that order.
 * Screens typed on their binding (FeedBaseActivity<XBinding>) read viewBinding; the others
 * (FeedBaseActivity<ViewBinding>) cast it or read it typed through viewBinding<T>().
 */
abstract class FeedBaseActivity<VB : ViewBinding> : BaseActivity() {

    @get:JvmName("bindingOrNull")
    var binding: ViewBinding? = null

    /** The binding made in onCreate; reading it before then throws. */
    @Suppress("UNCHECKED_CAST")
    @get:JvmName("viewBindingProperty")
    val viewBinding: VB
        get() = binding as VB

    /** The same as viewBinding, for the callers that ask for it as a method. */
    fun getViewBinding(): VB = viewBinding

    fun getBinding(): VB = viewBinding

    /** The same binding, cast to the type the caller names. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> viewBinding(): T = binding as T

    abstract fun createViewBinding(): ViewBinding

    /** Opens the screen of the given activity class. */
    fun startClass(cls: Class<*>) {
        startActivity(android.content.Intent(this, cls))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val created = createViewBinding()
        binding = created
        setContentView(created.root)
        initViews()
        initData()
        init()
    }

    open fun initViews() {
    }

    open fun initData() {
    }

    abstract fun init()
}
