package app.dispatch4

/**
 * Names one period of the media being played: the uid of the period in its timeline and, for an
 * inserted ad, the ad group and the ad within it (-1 for content).
 */
class MediaPeriodId @JvmOverloads constructor(
    @JvmField val periodUid: Any,
    @JvmField val adGroupIndex: Int = -1,
    @JvmField val adIndexInAdGroup: Int = -1
) {
    fun isAd(): Boolean = adGroupIndex != -1

    override fun equals(other: Any?): Boolean =
        other is MediaPeriodId && periodUid == other.periodUid &&
            adGroupIndex == other.adGroupIndex && adIndexInAdGroup == other.adIndexInAdGroup

    override fun hashCode(): Int = (periodUid.hashCode() * 31 + adGroupIndex) * 31 + adIndexInAdGroup
}
