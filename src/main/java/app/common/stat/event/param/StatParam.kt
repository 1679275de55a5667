package app.common.stat.event.param

/** One parameter of a statistics event. */
class StatParam(val key: String, val value: Any?)
