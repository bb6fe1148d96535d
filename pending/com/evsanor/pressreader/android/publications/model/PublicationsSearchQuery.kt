package com.evsanor.pressreader.android.publications.model

import search.SearchOptions

/**
 * As a data class, two queries with the same text and sorting are equal.
 */
data class PublicationsSearchQuery(
    val text: String,
    val sorting: SearchOptions.SearchSorting
)
