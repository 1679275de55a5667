/*
 * Wraps the adapter so invoking it runs its onItemClick callback, if one is set.
 */
package com.normelix.gartalor.local.feed.item.view

class RecommendUserAction(val listener: RecommendUserDlg.RecommendUserAdapter) : Function0<Unit> {
    override fun invoke() {
        listener.onItemClick?.invoke()
    }
}
