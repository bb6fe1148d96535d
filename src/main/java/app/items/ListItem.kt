package app.items

import app.model.newspaper.Publication as Newspaper

/** A row of a publications list: a section header (view type 2) or a publication (view type 1). */
sealed class ListItem(val viewType: Int) {
    enum class ItemSize { Top, Big, Normal }

    abstract fun isContentSame(other: ListItem): Boolean

    data class Header(val title: String?, val description: String, val size: ItemSize) : ListItem(2) {
        override fun isContentSame(other: ListItem) = this == other
    }

    /** The same row as another for the same publication; its content changes with its issue. */
    class Publication(private val newspaper: Newspaper) : ListItem(1) {
        fun publication(): Newspaper = newspaper

        override fun equals(other: Any?) = other is Publication && other.newspaper.cid == newspaper.cid

        override fun hashCode() = newspaper.cid?.hashCode() ?: 0

        override fun isContentSame(other: ListItem) =
            other is Publication && other.newspaper.cid == newspaper.cid && other.newspaper.issueDate == newspaper.issueDate
    }
}
