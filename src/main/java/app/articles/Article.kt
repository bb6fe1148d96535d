package app.articles

import app.library.LibraryItem

/**
 * An article as the radio presents it: its title, the issue it is read from, a title to show when
 * it has none, its picture for tablets and phones, and the page it starts on.
 */
class Article(
    @JvmField val articleTitle: String,
    @JvmField val newspaper: LibraryItem?,
    @JvmField val fallbackTitle: String?,
    @JvmField val tabletImageUrl: String?,
    @JvmField val phoneImageUrl: String?,
    @JvmField val pageNumber: Int,
)
