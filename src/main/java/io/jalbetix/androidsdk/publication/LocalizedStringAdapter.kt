package io.jalbetix.androidsdk.publication

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

/**
 * Adaptor for the Localized String type
 *
 * The value is read as a String -> String dictionary; an entry under the
 * empty key marks a non-localized string.
 *
 * The adapter handles the parsing, and produces the correct concrete type after parsing.
 */
class LocalizedStringAdapter {
    @FromJson
    fun fromJson(input: JsonReader): LocalizedString {
        // Fails with a ClassCastException unless the value is a JSON object.
        val jsonObject = input.readJsonValue() as Map<String, String>
        // the entry is a { "" : non-localized string }.
        return if (jsonObject.containsKey("")) {
            NonLocalized(jsonObject[""] ?: error("Cannot parse Localized String as Map"))
        } else {
            Localized(jsonObject)
        }
    }

    @ToJson
    fun toJson(obj: LocalizedString): Map<String, String> {
        return when (obj) {
            is NonLocalized -> mapOf("" to obj.value)
            is Localized -> obj.entries
        }
    }
}
