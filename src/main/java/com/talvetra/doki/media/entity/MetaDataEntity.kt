/*
 * Holds named resources, their color parameters and a type string together.
 */
package com.talvetra.doki.media.entity

data class MetaDataEntity(val resourceNames: List<String>, val parameters: Parameters, val type: String)
