/*
 * Adds a typed data payload to an action-named event.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.eventbus

open class DataEvent<D>(action: String, open val data: D) : SimpleEvent(action)
