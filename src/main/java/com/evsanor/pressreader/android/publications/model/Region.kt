/*
 * Names one region with its item count and the catalog filter tied to it.
 */
package com.evsanor.pressreader.android.publications.model

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

data class Region(
    val title: String,
    val itemsCount: Int,
    val filter: NewspaperFilter
)
