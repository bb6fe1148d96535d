/*
 * Supplies the ordered list of publication hub sections, each with a type, a sort and promotion
 * flags, and picks which list applies. pubHubConfiguration returns the list parsed from the
 * pubhub_config raw resource when the brand sets oemExplorer. Otherwise it returns the built-in
 * default list. Raw resource lists go through parse on first use and are then kept.
 * isPromoteLocals looks a section type up in whichever list is active.
 */
package com.evsanor.pressreader.android.publications.model

import au.com.pacificmags.digital.diabeticliving.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.core.locator.AppContainer
import app.io.IoUtils.readStream

data class PubHubConfiguration(
    val items: List<Section>
) {

    companion object {

        /**
         * Has no backing field, so the brand check runs on every read, while the explorer list
         * behind it is loaded only once.
         */
        val pubHubConfiguration: PubHubConfiguration
            get() = when {
                AppContainer.getInstance().appConfig.brand.oemExplorer -> oem_explorer
                else -> default
            }

        val default: PubHubConfiguration
            get() = defaultConfiguration

        fun isPromoteLocals(type: Type): Boolean {
            // Only the first section whose type matches is consulted, and a type absent from the
            // active list gives false; with the default list, Type.MyPublications gives true
            // because that section sets promoteLocals.
            val section = pubHubConfiguration.items.find { it.type == type } ?: return false

            return section.promoteLocals
        }

        /**
         * Entries keep the order given here, so for each type the first match is the one
         * isPromoteLocals reads; flags not named take Section's own defaults.
         */
        private val defaultConfiguration = PubHubConfiguration(
            listOf(
                Section(
                    Type.Recommended,
                    sort = Sort.Order
                ),
                Section(
                    Type.HotSpot,
                    sort = Sort.Order
                ),
                Section(
                    Type.MyPublications,
                    sort = Sort.Date,
                    promoteLocals = true
                ),
                Section(
                    Type.TopNewspapers,
                    sort = Sort.Rate
                ),
                Section(
                    Type.TopMagazines,
                    sort = Sort.Rate
                ),
                Section(
                    Type.Books,
                    sort = Sort.Rate,
                    promoteLocalNewspapers = true,
                    promoteTrending = true
                ),
                Section(
                    Type.LinkedServices,
                    sort = Sort.Alpha
                ),
                Section(
                    Type.RecentlyRead,
                    sort = Sort.Date
                ),
                Section(
                    Type.CategoryButtons,
                    sort = Sort.Alpha,
                    defaultFilterErrors = false
                ),
                Section(
                    Type.Categories,
                    sort = Sort.Rate
                )
            )
        )

        /**
         * Read and parsed on first access only, with later reads returning the same object; use
         * closes the stream even if parsing throws.
         */
        val oem_home: PubHubConfiguration by lazy {
            AppContainer.getInstance().context.resources.openRawResource(R.raw.home_config).use {
                parse(readStream(it).toString())
            }
        }

        val oem_explorer: PubHubConfiguration by lazy {
            AppContainer.getInstance().context.resources.openRawResource(R.raw.pubhub_config).use {
                parse(readStream(it).toString())
            }
        }

        fun parse(json: String): PubHubConfiguration {
            // A JSON object holds a single section, anything else is read as an array of sections
            return if (json.isEmpty()) {
                // Empty input gives a configuration with no sections, so isPromoteLocals is false
                // for every type.
                PubHubConfiguration(emptyList())
            } else if (json.startsWith("{")) {
                PubHubConfiguration(listOf(Gson().fromJson(json, Section::class.java)))
            } else {
                // The TypeToken keeps the List<Section> element type that erasure would drop, so
                // Gson builds Section objects rather than generic maps.
                val typeToken = object : TypeToken<List<Section>>() {}.type
                PubHubConfiguration(Gson().fromJson(json, typeToken))
            }
        }
    }
}
