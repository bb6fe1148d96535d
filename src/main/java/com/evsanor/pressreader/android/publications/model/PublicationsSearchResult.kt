/*
 * Holds one publication search's outcome: the filter used, the publications wrapped in a Resource,
 * and lists of countries, categories and languages, with regions and custom categories null unless
 * given.
 */
package com.evsanor.pressreader.android.publications.model

import app.core.Resource
import app.model.newspaper.Category
import app.model.newspaper.Country
import app.model.newspaper.Language
import app.model.newspaper.Publication
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

data class PublicationsSearchResult(
    val filter: NewspaperFilter,
    val newspapers: Resource<List<Publication>>,
    val countries: List<Country>,
    val categories: List<Category>,
    val languages: List<Language>,
    val regions: RegionsInfo? = null,
    val customCategories: List<Category>? = null
)
