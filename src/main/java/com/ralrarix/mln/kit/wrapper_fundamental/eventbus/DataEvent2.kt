/*
 * Carries a second typed payload beside the first on an event.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.eventbus

class DataEvent2<Data1, Data2>(action: String, override val data: Data1, val data2: Data2) : DataEvent<Data1>(action, data)
