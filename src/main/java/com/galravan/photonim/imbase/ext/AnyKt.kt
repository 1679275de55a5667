/*
 * Extension helpers for any value: a cast that returns null instead of throwing, and parsers of
 * its string form.
 */
package com.galravan.photonim.imbase.ext

inline fun <reified T> Any.safeAs() = this as? T

fun Any.toStringSet(): Set<String> = toString().split(Regex(",")).toSet()

/**
 * Throws NumberFormatException when the string form is not a plain integer.
 */
fun Any.toInt(): Int = Integer.parseInt("$this")

fun Any.toBoolean() = "$this" == "true"
