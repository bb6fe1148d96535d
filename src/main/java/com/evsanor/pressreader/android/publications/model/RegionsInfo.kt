/*
 * Groups regions under one heading title, the type of a search result's optional regions.
 */
package com.evsanor.pressreader.android.publications.model

data class RegionsInfo(
    val title: String,
    val regions: List<Region>
)
