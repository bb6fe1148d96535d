package app.rx

import io.reactivex.functions.Action

/** End of a fire-and-forget completable: its completion is only logged. */
object CompletionAction : Action {
    override fun run() {
        mu.a_2.a.j("Completed")
    }
}
