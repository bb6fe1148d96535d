/*
 * Translates a hub section's Sort into the catalog filter's sort type, mapping Alpha to Title and
 * the other three by name.
 */
@file:JvmName("PubHubConfigurationKt")

package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

fun Sort.toNewspaperFilterSortType(): NewspaperFilter.SortType {
    return when (this) {
        Sort.Rate -> NewspaperFilter.SortType.Rate
        Sort.Alpha -> NewspaperFilter.SortType.Title
        Sort.Order -> NewspaperFilter.SortType.Order
        Sort.Date -> NewspaperFilter.SortType.Date
    }
}
