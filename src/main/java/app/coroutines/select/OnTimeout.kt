package app.coroutines.select

/** A select clause that completes once a time has passed; timeMillis is the time in milliseconds. */
class OnTimeout(@JvmField val timeMillis: Long)
