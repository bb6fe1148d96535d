package com.evsanor.pressreader.android.publications.model

/** What a hub section shows. */
enum class Type {
    All, Recommended, HotSpot, MyPublications, MyDownloaded, TopNewspapers, TopMagazines, Books, LinkedServices,
    RecentlyRead, LatestIssues, CategoryButtons, CommonFilterButtons, Categories
}

/** How a hub section orders its publications. */
enum class Sort { Rate, Alpha, Order, Date }

/** How a hub section lays out its publications: one scrolling row or a grid. */
enum class Mode { Row, Grid }

/** The publications a section is limited to: all, the service's main title, or a list of cids. */
sealed class CidFilter {
    object All : CidFilter()
    object Main : CidFilter()
    data class Cid(val cid: String) : CidFilter()

    fun asCid(): Cid? = this as? Cid
}

/** Settings a section gives its sub-lists, such as the categories' publications. */
data class SubConfig(val sort: Sort? = null)

/**
 * One section of the publications hub, as the configuration describes it. Every value has a default, so the
 * configuration names only what it changes. The cid value is "main" for the service's main title or a comma list.
 */
data class Section @JvmOverloads constructor(
    val type: Type = Type.All,
    val title: String? = null,
    val sort: Sort = Sort.Rate,
    val seeAll: Boolean = false,
    val title_res_key: String? = null,
    val cid: String? = null,
    val new: Boolean = false,
    val mode: Mode = Mode.Row,
    val standout: Boolean = false,
    val show_title: Boolean = true,
    val isCombined: Boolean = false,
    val subConfig: SubConfig? = null,
    val promoteLocals: Boolean = false,
    val promoteLocalNewspapers: Boolean = false,
    val promoteTrending: Boolean = false,
    val defaultFilterErrors: Boolean = true
) {
    val cidFilter: CidFilter
        get() = when {
            cid.isNullOrEmpty() -> CidFilter.All
            cid == "main" -> CidFilter.Main
            else -> CidFilter.Cid(cid)
        }
}
