/*
 * Calls the presenter's onViewReady with its view, and does nothing when no callback was given.
 */
package com.normelix.gartalor.local.feed

class InvokeDataChangedAction(private val presenter: FeedListPresenter) : () -> Unit {
    override fun invoke() {
        presenter.onViewReady?.invoke(presenter.mView)
    }
}
