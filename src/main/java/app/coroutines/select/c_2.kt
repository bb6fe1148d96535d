package app.coroutines.select

/** A select clause that completes once a time has passed; a is the time in milliseconds. */
class c_2(@JvmField val a: Long)
