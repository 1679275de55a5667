package app.record

/** Told whether recording started once the recorder was asked to start. */
interface RecordListener {
    fun onRecordStarted(isSuccess: Boolean)
}
