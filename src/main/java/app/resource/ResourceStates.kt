package app.resource

import app.core.Resource

/** Loaded successfully. */
val Resource<*>?.isLoaded: Boolean
    get() = this is Resource.Success

/** The last load failed. */
val Resource<*>?.isFailed: Boolean
    get() = this is Resource.Failure

/** The load has finished, with data or with an error. */
val Resource<*>?.isComplete: Boolean
    get() = this is Resource.Success || this is Resource.Failure
