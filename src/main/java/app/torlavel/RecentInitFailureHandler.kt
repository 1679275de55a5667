package app.torlavel

import app.color.FlagHolder
import com.normelix.gartalor.R

class RecentInitFailureHandler(
    private val presenter: MyRecentPresenter,
) : () -> Unit {
    override fun invoke() {
        // Runs checkFlagAlt just as the success path does, so both outcomes call it once.
        FlagHolder.checkFlagAlt()
        presenter.viewBinding.listView
            .showPlaceHolder(presenter.activity.getString(R.string.net_gardanex), isNetError = true)
    }
}
