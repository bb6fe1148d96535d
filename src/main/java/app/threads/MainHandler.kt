package app.threads

import android.os.Handler
import app.threading.MainThread

/** The app's main-thread handler. */
fun mainHandler(): Handler = MainThread.getHandler()
