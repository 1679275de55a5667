/*
 * Pairs a view with an optional tag and compares them by value.
 */
package app.view.status

import android.view.View

data class StatusInfo(val view: View, val tag: Any? = null)
