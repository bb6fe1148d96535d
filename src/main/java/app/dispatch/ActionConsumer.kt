/*
 * Runs one of several handlers chosen by the kind fixed at construction, so one Consumer class can
 * serve many RxJava subscriptions. Most kinds cast the value to Throwable and pass it to a_2. Kind
 * 2 sends a request to a URL, kind 10 fills a ReadingState from storage, and kind 13 sorts a list
 * in place. Values are cast without checks, so a value of the wrong type for its kind throws
 * ClassCastException out of accept.
 */
package app.dispatch

import app.core.locator.AppContainer
import io.reactivex.functions.Consumer
import mu.a_2
import readingstate.ReadingState
import storage.ReadingStateStorage
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import android.text.TextUtils

/**
 * Any kind not matched in accept, including negative values, falls to the else branch, which
 * treats the value as a Throwable.
 */
class ActionConsumer(val kind: Int) : Consumer<Any?> {

    @Throws(IOException::class)
    override fun accept(value: Any?) {
        when (kind) {
                0 -> { val throwable = value as Throwable
                    a_2.a.d(throwable)
                }
                1 -> { val throwable = value as Throwable
                    a_2.a.d(throwable)
                }
                2 -> { val url = value as URL
                    // Reading responseCode is what sends the request and waits for the reply. The
                    // finally block disconnects even when that read throws an IOException, which
                    // then propagates out of accept.
                    val con = url.openConnection() as HttpURLConnection
                    try {
                        val logger = a_2.a
                        logger.o("KymAnalytics")
                        logger.a("Sent request to URL: $url Response Code: ${con.responseCode}")
                    } finally {
                        con.disconnect()
                    }
                }
                3 -> { val throwable = value as Throwable
                    val logger = a_2.a
                    logger.o("AnalyticsEventsConfiguration")
                    logger.d(throwable)
                }
                4 -> { val e = value as Throwable
                    // Kind 4 also sends the throwable to the app container's crash reporter before
                    // passing it to a_2.
                    AppContainer.getInstance().crashReporter.report(e)
                    a_2.a(e)
                }
                5 -> { val throwable = value as Throwable
                    a_2.a.d(throwable)
                }
                6 -> { val throwable = value as Throwable
                    val logger = a_2.a
                    logger.o("MyLibraryController")
                    logger.d(throwable)
                }
                7 -> a_2.a(value as Throwable)
                8 -> a_2.a(value as Throwable)
                9 -> { val e = value as Throwable
                    a_2.a.e(e, "openArticle")
                }
                10 -> { val currentData = value as ReadingState
                    val service = currentData.service
                    if (service != null) {
                        // A null service or a null cursor leaves the state unchanged. cursor.use
                        // closes the cursor even if a read throws.
                        val cursor = ReadingStateStorage.query(service.id, currentData)
                        if (cursor != null) {
                            cursor.use {
                                val indexCurrentArticle = cursor.getColumnIndex("current_article")
                                val indexCurrentSection = cursor.getColumnIndex("current_section")
                                val indexOpenedArticles = cursor.getColumnIndex("opened_articles")
                                // Each row overwrites currentArticle and currentSection, so the
                                // last row wins. Opened articles from every row are appended, and
                                // duplicates are kept.
                                while (cursor.moveToNext()) {
                                    currentData.currentArticle = cursor.getInt(indexCurrentArticle)
                                    currentData.currentSection = cursor.getInt(indexCurrentSection)
                                    val stringData = cursor.getString(indexOpenedArticles)
                                    // The stored text is read as a bracketed, comma-separated
                                    // list: the first and last characters are dropped and the rest
                                    // is split on commas. So "[3,5]" adds "3" and "5", "[3, 5]"
                                    // adds "3" and " 5" with the space kept, and "[]" has length 2
                                    // and adds nothing.
                                    if (!TextUtils.isEmpty(stringData) && stringData.length > 2) {
                                        val list = currentData.openedArticles
                                        list.addAll(listOf(*stringData.substring(1, stringData.length - 1).split(",").toTypedArray()))
                                    }
                                }
                            }
                        }
                    }
                }
                11 -> a_2.a(value as Throwable)
                12 -> a_2.a(value as Throwable)
                // Sorts the caller's list in place with the library's natural-order comparator.
                // The unchecked casts let a list of any element type through.
                13 -> @Suppress("UNCHECKED_CAST") Collections.sort(value as MutableList<Any?>, com.braze.ui.Comparators.NATURAL_ORDER as Comparator<Any?>)
                else -> { val throwable = value as Throwable
                    a_2.a.d(throwable)
                }
            }
    }

    companion object {
        /** Sends the analytics request of a URL (kind 2). */
        @JvmField val instance = ActionConsumer(2)
        /** Logs an error (kind 0). */
        @JvmField val logDefaultError = ActionConsumer(0)
        /** Logs an error (kind 1). */
        @JvmField val logErrorAlt = ActionConsumer(1)
    }
}
