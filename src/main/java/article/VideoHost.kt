package article

/** A host of inline players that can close the one it shows. */
interface VideoHost {
    fun interface CancelHandler {
        fun cancel()
    }
}
