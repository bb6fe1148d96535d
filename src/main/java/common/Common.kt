package common

import android.os.Handler
import android.os.Looper
import io.reactivex.disposables.Disposable

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/** The main thread's handler. */
fun getHandler(): Handler = mainHandler

/** `bag += disposable` keeps the disposable in the bag. */
operator fun io.a_2.plusAssign(disposable: Disposable) {
    add(disposable)
}
