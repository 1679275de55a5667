/*
 * Holds a list of floating-point color values for metadata entries.
 */
package com.talvetra.doki.media.entity

data class Parameters(val color: List<Float>)
