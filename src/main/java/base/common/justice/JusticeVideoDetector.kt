package base.common.justice

import base.AppContext
import com.talvetra.justice.Justice

/**
 * Content check of a video on one engine built on the video models: the engine samples the video's
 * frames and answers its result string ("" when no frame could be read).
 */
class JusticeVideoDetector(private val justice: Justice) {
    init {
        // The engine reads a path's frames only with a context.
        justice.setContext(AppContext.getContext())
    }

    fun predict(videoPath: String?): String? = justice.predict(videoPath)
}
