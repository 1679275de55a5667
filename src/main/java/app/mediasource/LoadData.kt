package app.mediasource

/**
 * What one load of media data was: its data type and track type, the media time it covers
 * (milliseconds, -9223372036854775807 when unknown) and the bytes loaded.
 */
class LoadData(
    @JvmField val dataType: Int,
    @JvmField val trackType: Int,
    @JvmField val mediaStartTimeMs: Long,
    @JvmField val mediaEndTimeMs: Long,
    @JvmField val bytesLoaded: Long
)
