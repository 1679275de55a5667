package com.galravan.photonim.imbase.session

import android.view.KeyEvent
import android.view.View
import app.binding3.PublishBinding
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * Shared click listener; [kind] selects the branch and [target] must be the type that branch casts
 * to.
 */
class c_2(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // publish screen: the emoji panel's delete key removes the character or emoji before
            // the cursor, as the keyboard's delete key does
            29 -> {
                val binding = target as PublishBinding
                VdsAgent.lambdaOnClick(v)
                binding.contentEdit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                binding.contentEdit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
            }
            else -> throw IllegalArgumentException("no click branch $kind")
        }
    }
}
