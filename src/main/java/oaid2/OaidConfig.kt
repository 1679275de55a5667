package oaid2

/** Whether the OAID may be fetched (only once the user has agreed to the privacy terms). */
interface OaidConfig {
    fun enabled(): Boolean
}
