/*
 * Pairs a publication search text with the sorting option chosen for it.
 */
package com.evsanor.pressreader.android.publications.model

import app.search.SortingOptions

data class PublicationsSearchQuery(
    val text: String,
    val sorting: SortingOptions.Sorting
)
