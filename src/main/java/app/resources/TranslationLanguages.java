/*
 * Parses a JSON description of translation languages into a list sorted by name and a
 * code-to-language map. It also records in the translation preferences when translation is
 * switched off. getLanguage fills a language's dependencies on first request: each pair code
 * resolves through the map, and a code missing from it gets a placeholder named by Locale or, for
 * zt, by a string resource. MergedLanguage joins the dependencies of several languages into one
 * sorted list, skipping codes already present, since Language equality compares codes only.
 */
package app.resources;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.data.SortKeyComparator;

import app.core.locator.AppContainer;

public final class TranslationLanguages {
            /**
             * After a successful parse, this holds every language in collation order.
             * languagesByCode holds the same objects keyed by code and can also receive entries
             * from LanguageNameConsumer.
             */
            public final LinkedList<TranslationLanguages.Language> languageList = new LinkedList<>();
            public final HashMap languagesByCode = new HashMap();

            /**
             * Sorts in place with SortKeyComparator over a Collator at strength 1,
             * Collator.SECONDARY. At that strength, differences only in case compare equal while
             * accents still count.
             */
            public static void sortByName(List<TranslationLanguages.Language> list) {
                        Collator collator = Collator.getInstance();
                        collator.setStrength(1);
                        SortKeyComparator comparator = new SortKeyComparator(collator, 1);
                        Collections.sort(list, comparator);
            }

            /**
             * Returns null for an unknown code. Dependencies are built once, while still null, and
             * cached on the Language, so later changes to its pairs are not picked up.
             */
            public final TranslationLanguages.Language getLanguage(String code) {
                        TranslationLanguages.Language language = (TranslationLanguages.Language)this.languagesByCode.get(code);
                        if (language != null && language.dependencies == null) {
                                    language.dependencies = new LinkedList();

                                    // A language whose pairs array is null cannot be expanded
                                    // here, because the loop would throw NullPointerException.
                                    for (String pairCode : language.pairs) {
                                                TranslationLanguages.Language pair = (TranslationLanguages.Language)this.languagesByCode.get(pairCode);
                                                if (pair == null) {
                                                            String name;
                                                            // zt has its own string resource. Other unknown
                                                            // codes use the default-locale display name of a
                                                            // Locale made from the code, e.g. "fr" gives
                                                            // "French" on an English device.
                                                            if ("zt".equals(pairCode)) {
                                                                        Context context = AppContainer.getInstance().context;
                                                                        name = context.getString(R.string.languages_zt);
                                                            } else {
                                                                        name = (new Locale(pairCode)).getDisplayName();
                                                            }

                                                            // The placeholder is not stored in languagesByCode,
                                                            // so each language that pairs with the same unknown
                                                            // code gets its own object.
                                                            pair = new TranslationLanguages.Language(pairCode, name, (String[])null);
                                                }

                                                language.dependencies.add(pair);
                                    }

                                    sortByName(language.dependencies);
                        }

                        return language;
            }

            /**
             * A missing or mistyped field stops parsing and goes to mu.a_2.a. Entries added before
             * the failure stay in place, and the list is left unsorted.
             */
            public TranslationLanguages(JsonObject object) {
                        Context context = AppContainer.getInstance().context;
                        SharedPreferences preferences = context.getSharedPreferences("translation", Context.MODE_PRIVATE);

                        try {
                                    // Only a false flag is written; true leaves any stored
                                    // "enabled" value as it was.
                                    if (!object.getAsJsonPrimitive("enable").getAsBoolean()) {
                                                preferences.edit().putBoolean("enabled", false).apply();
                                    }

                                    JsonObject languages = object.getAsJsonObject("languages");

                                    String pairCode;
                                    TranslationLanguages.Language language;
                                    // The map put sits in the loop's update clause, so it runs
                                    // after each body and stores the same object that was added to
                                    // the list.
                                    for(Iterator<Map.Entry<String, JsonElement>> iterator = languages.entrySet().iterator(); iterator.hasNext(); this.languagesByCode.put(language.code, language)) {
                                                Map.Entry<String, JsonElement> entry = iterator.next();
                                                JsonObject value = entry.getValue().getAsJsonObject();
                                                JsonArray pairsArray = value.getAsJsonArray("pairs");
                                                // Pair codes keep the JSON array order; they are
                                                // sorted only as dependencies in getLanguage.
                                                String[] pairs = new String[pairsArray.size()];

                                                for(int index = 0; index < pairsArray.size(); ++index) {
                                                            pairCode = pairsArray.get(index).getAsString();
                                                            pairs[index] = pairCode;
                                                }

                                                String code = entry.getKey();
                                                String name = value.get("name").getAsString();
                                                language = new TranslationLanguages.Language(code, name, pairs);
                                                this.languageList.add(language);
                                    }

                                    sortByName(this.languageList);
                        } catch (Exception e) {
                                    mu.a_2.a(e);
                        }

            }

            /**
             * Takes the first language from the set's iterator as the seed and removes it from the
             * caller's set, which is thereby modified. An empty set throws NoSuchElementException.
             * Every language in the set needs non-null dependencies, as getLanguage builds them.
             * code, name and pairs stay null.
             */
            public static final class MergedLanguage extends TranslationLanguages.Language {
                        public MergedLanguage(Set<TranslationLanguages.Language> languages) {
                                    TranslationLanguages.Language language = languages.iterator().next();
                                    this.dependencies = new LinkedList();
                                    this.dependencies.addAll(language.dependencies);
                                    languages.remove(language);
                                    Iterator<TranslationLanguages.Language> iterator = languages.iterator();

                                    // Adds every other language's dependencies that are not yet present.
                                    while(iterator.hasNext()) {
                                                language = iterator.next();
                                                ArrayList missing = new ArrayList(language.dependencies);
                                                // removeAll uses Language.equals, so a dependency
                                                // counts as present when its code matches.
                                                missing.removeAll(this.dependencies);
                                                this.dependencies.addAll(missing);
                                    }

                                    TranslationLanguages.sortByName(this.dependencies);
                        }
            }

            public static class Language implements Serializable {
                        public LinkedList dependencies;
                        public String code;
                        public String name;
                        public String[] pairs;

                        public Language(String code, String name, String[] pairs) {
                                    this.code = code;
                                    this.name = name;
                                    this.pairs = pairs;
                        }

                        public Language() {
                        }

                        /**
                         * Compares the other language's code against this one, so that code must
                         * be non-null or NullPointerException is thrown. A null argument or a
                         * non-Language gives false.
                         */
                        @Override
                        public final boolean equals(Object other) {
                                    boolean isLanguage = other instanceof TranslationLanguages.Language;
                                    if (isLanguage) {
                                                TranslationLanguages.Language language = (TranslationLanguages.Language)other;
                                                other = language.code;
                                                String code = this.code;
                                                if (other.equals(code)) {
                                                            return true;
                                                }
                                    }

                                    return false;
                        }
            }
}
