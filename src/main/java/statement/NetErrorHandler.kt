package statement

import com.normelix.gartalor.R
import com.normelix.gartalor.local.feed.statement.StatementActivity

class NetErrorHandler(private val activity : StatementActivity) : Function0<Unit> {

    override fun invoke() {
        // Does nothing while feedList is null; otherwise shows the network error placeholder with
        // its warning icon.
        activity.feedList?.showPlaceholderWithDefaults(
            message = activity.resources.getString(R.string.net_gardanex),
            showNetWarningIcon = true
        )
    }

}
