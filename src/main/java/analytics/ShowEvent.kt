/*
 * A show event that decides whether it is complete from its names, kind and detail.
 */
package analytics

import java.util.UUID

class ShowEvent(val kind: Int) : EventBase<ShowEvent>("show") {

    companion object {

        init {
            UUID.randomUUID().toString()
        }

    }


    interface Marker

    var detail: String? = null

    /**
     * Needs a non-empty eventName and fullName. Kind 1 then suffices; any other kind also needs a
     * non-empty detail, so kind 2 with detail "" is incomplete.
     */
    fun isComplete() : Boolean = when(eventName?.length ?: 0) {
        0 -> false
        else -> when(fullName?.length ?: 0){
            0 -> false
            else -> when(kind){
                1 -> true
                else -> when(detail?.length ?: 0) {
                    0 -> false
                    else -> true
                }
            }
        }
    }
}
