/*
 * Holds one settings row. By default a row shows an arrow and a divider, with no right text and no
 * switch, and right text would use opaque black.
 */
package app.setting

/**
 * showRightText is the only var field, so it can change after the list is built, and the row-1
 * click check reads it.
 */
data class SettingItemBean(
    val iconRes: Int,
    val name: String,
    val showArrow: Boolean = true,
    var showRightText: String? = null,
    val rightTextColor: Int = 0xFF000000.toInt(),
    val showRightSwitch: Boolean = false,
    val rightSwitchValue: Boolean = false,
    val dividerShow:Boolean = true,
)
