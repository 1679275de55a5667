package publishhelper

import app.binding3.PublishBinding
import com.normelix.gartalor.local.publish.PublishActivity

/**
 * The publish screen's start source with the activity and binding it lays out for; the
 * "recommend" source swaps the media strip for the recommend image and animation.
 */
class FinishDelayed {
    var source: String = ""
    lateinit var activity: PublishActivity
    lateinit var viewBinding: PublishBinding
}
