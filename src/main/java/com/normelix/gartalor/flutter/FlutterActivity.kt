/*
 * Builds a FlutterBoost fragment from the launching intent's extras and swaps it into the
 * R.id.root container during onCreate. The fragment is configured with an optional route url, url
 * parameters, a unique id and whether the engine is destroyed with the fragment.
 */
package com.normelix.gartalor.flutter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.idlefish.flutterboost.FlutterBoost
import com.normelix.gartalor.R
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseActivity
import java.util.UUID

/**
 * Hosts one FlutterBoost fragment. Back presses go to the FlutterBoost plugin instead of finishing this
 * activity directly.
 */
class FlutterActivity : BaseActivity() {
    var flutterFragment: Fragment? = null

    /**
     * Fallback id, freshly random for each activity instance, used only when the intent carries no
     * "unique_id" extra.
     */
    private val uniqueId = UUID.randomUUID().toString()

    /**
     * 新建FlutterFragment
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flutter)
        flutterFragment = createFlutterFragment()
        // Must run after createFlutterFragment, because adddFlutterFragment dereferences
        // flutterFragment with !! and would throw on null.
        adddFlutterFragment()
    }

    override fun onBackPressed() {
        FlutterBoost.instance().plugin().onBackPressed()
    }

    private fun createFlutterFragment(): FlutterBoostFragment {
        val fragmentBuilder = FlutterBoostFragment.CachedEngineFragmentBuilder().let {

            // The engine is kept unless the intent explicitly passes true.
            it.destroyEngineWithFragment(intent.getBooleanExtra("destroy_engine_with_activity", false))
            it.uniqueId(if (intent.hasExtra("unique_id")) intent.getStringExtra("unique_id")!! else uniqueId)
            it.url(if (intent.hasExtra("url")) intent.getStringExtra("url")!! else null)
            it.urlParams(intent.getSerializableExtra("url_param") as HashMap<String, Any>?)
            it
        }
        return fragmentBuilder.build()
    }

    private fun adddFlutterFragment() {
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.root, flutterFragment!!)
            it.commit()
        }
    }
}
