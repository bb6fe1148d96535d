@file:JvmName("ResourceExtensions")

package app.core

/** The state of a Resource, asked from Kotlin. */
fun Resource<*>.isSuccess(): Boolean = this is Resource.Success<*>

fun Resource<*>.isFailure(): Boolean = this is Resource.Failure<*>

fun Resource<*>.isStale(): Boolean = this is Resource.Stale<*>

fun <T> Resource<T>?.dataOrNull(): T? = this?.data
