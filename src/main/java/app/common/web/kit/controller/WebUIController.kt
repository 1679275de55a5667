package app.common.web.kit.controller

import hybrid.sdk.core.base.page.controller.WebPageController
import hybrid.sdk.core.base.web.NavigationInfo
import hybrid.sdk.core.base.web.RightButtonInfo

/**
 * The page controller of a web screen: what the page's "ui" bridge asks of the screen around it
 * (title, right button, navigation bar, header bar, pull-to-refresh). The screen implements it.
 */
abstract class WebUIController : WebPageController() {
    abstract fun clearRightButton()

    abstract fun uiSetTitle(s: String?)

    abstract fun uiSetRightButton(info: RightButtonInfo)

    abstract fun uiSetNavigation(info: NavigationInfo)

    abstract fun uiShowHeaderBar(show: Boolean)

    /** operate 0: pull-to-refresh on/off by [value]; 1: on, refreshing [obj]; 2: stop the spinner. */
    abstract fun setPullRefresh(operate: Int, value: Boolean, obj: String)
}
