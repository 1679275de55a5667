package app.torlavel

import com.normelix.gartalor.R

class RecentRefreshFailureHandler(
    private val presenter: MyRecentPresenter,
) : () -> Unit {
    override fun invoke() {
        // The success path sets the refreshing state to true; failure sets it to false.
        presenter.viewBinding.listView.setRefreshingState(false)
        presenter.viewBinding.listView
            .showPlaceHolder(presenter.activity.getString(R.string.net_gardanex), isNetError = true)
    }
}
