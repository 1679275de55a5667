package app.businesslog

import app.talvotix.TaggedWorker

/**
 * One business log line before it is queued: whether its business may log, its JSON body and the
 * three business parameters that the upload task copies into a ReportData.
 */
class LogEvent {
    var enabled = false
    var jsonBody: TaggedWorker? = null
    var bizParam1: String? = null
    var bizParam2: String? = null
    var bizParam3: String? = null
}
