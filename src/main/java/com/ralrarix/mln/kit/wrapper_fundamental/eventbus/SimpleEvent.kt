/*
 * Names an event by its action string; equality and hash use only that action, so two events, even
 * subclasses with different data, match when their actions do.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.eventbus

import android.text.TextUtils

open class SimpleEvent(val action: String) {

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is SimpleEvent) return false
        return TextUtils.equals(action, other.action)
    }

    override fun hashCode(): Int {
        return action.hashCode()
    }

    fun equals(action: String?): Boolean {
        return TextUtils.equals(this.action, action)
    }
}
