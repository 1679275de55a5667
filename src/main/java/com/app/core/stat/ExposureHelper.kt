package com.app.core.stat

/**
 * Exposure statistics of the feed tabs: the names of the category tabs that a tab host has shown.
 */
object ExposureHelper {
    val tags: MutableSet<String> = LinkedHashSet()
}
