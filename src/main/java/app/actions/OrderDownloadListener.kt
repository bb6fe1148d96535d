package app.actions

import app.library.MyLibraryGroupItem

/** Hears of the order screen's issue download: its cancelling, and the library item it fills. */
interface OrderDownloadListener {
    fun onCancelled()

    fun getMyLibraryGroupItem(): MyLibraryGroupItem?
}
