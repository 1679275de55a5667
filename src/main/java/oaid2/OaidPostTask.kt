/*
 * Posts the code and description as an OaidEvent on the default EventBus when run.
 */
package oaid2

import com.ralrarix.mln.kit.wrapper_fundamental.eventbus.OaidEvent
import org.greenrobot.eventbus.EventBus

class OaidPostTask(private val code: Int, private val des: String) : Runnable {

    override fun run() {
        EventBus.getDefault().post(OaidEvent(code, des))
    }

}
