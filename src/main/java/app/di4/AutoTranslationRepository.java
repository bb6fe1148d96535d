package app.di4;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.resources.TranslationLanguages;
import app.ui.collections2.TranslationHolder;

/**
 * The auto-translation setting and the language pairs the user chose, kept in the
 * "auto_translation" preferences: the switch under "auto_translation_in_settings", the pairs in
 * order under "translation_pairs" as "from:to" joined by commas.
 */
public final class AutoTranslationRepository {
    public final PairStore pairStore;
    public final PairStore repository;

    public AutoTranslationRepository(Context context) {
        pairStore = repository = new PairStore(context.getSharedPreferences("auto_translation", Context.MODE_PRIVATE));
    }

    public boolean isAutoTranslationEnabled() {
        return pairStore.preferences.getBoolean("auto_translation_in_settings", false);
    }

    public boolean isEnabled() {
        return isAutoTranslationEnabled();
    }

    public void setEnabled(boolean enabled) {
        pairStore.preferences.edit().putBoolean("auto_translation_in_settings", enabled).apply();
    }

    /** Auto-translation on or off for each place an article can be translated in. */
    public Map<TranslationType, Boolean> getStates() {
        return Collections.singletonMap(TranslationType.TEXT_VIEW, isAutoTranslationEnabled());
    }

    /** True when auto-translation is on and the user keeps this pair; origin is where the article opens. */
    public boolean shouldTranslate(TranslationLanguages.Language from, TranslationLanguages.Language to, Object origin) {
        return isAutoTranslationEnabled() && from != null && to != null
                && pairStore.getTranslationPairs().contains(new LanguagePair(from.code, to.code));
    }

    /** The language the user has this language translated to for that place, or null. */
    public TranslationLanguages.Language findLanguage(String code, TranslationType type) {
        if (!Boolean.TRUE.equals(getStates().get(type))) return null;
        for (LanguagePair pair : pairStore.getTranslationPairs()) {
            if (pair.fromLanguage.equals(code)) {
                TranslationLanguages all = TranslationHolder.translations;
                TranslationLanguages.Language known = all != null ? all.getLanguage(pair.toLanguage) : null;
                return known != null ? known : new TranslationLanguages.Language(pair.toLanguage, new Locale(pair.toLanguage).getDisplayName(), null);
            }
        }
        return null;
    }

    /** Keeps the pair; a pair for the same source language is replaced. */
    public void updateLanguagePair(String fromLanguage, String toLanguage) {
        List<LanguagePair> pairs = pairStore.getTranslationPairs();
        for (int i = pairs.size() - 1; i >= 0; i--) {
            if (pairs.get(i).fromLanguage.equals(fromLanguage)) {
                pairs.remove(i);
            }
        }
        pairs.add(new LanguagePair(fromLanguage, toLanguage));
        pairStore.save(pairs);
    }

    public static final class PairStore {
        public final SharedPreferences preferences;

        PairStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public List<LanguagePair> getTranslationPairs() {
            ArrayList<LanguagePair> pairs = new ArrayList<>();
            for (String item : TextUtils.split(preferences.getString("translation_pairs", ""), ",")) {
                int colon = item.indexOf(':');
                if (colon > 0) {
                    pairs.add(new LanguagePair(item.substring(0, colon), item.substring(colon + 1)));
                }
            }
            return pairs;
        }

        public void removePair(LanguagePair pair) {
            List<LanguagePair> pairs = getTranslationPairs();
            pairs.remove(pair);
            save(pairs);
        }

        void save(List<LanguagePair> pairs) {
            ArrayList<String> items = new ArrayList<>();
            for (LanguagePair pair : pairs) {
                items.add(pair.fromLanguage + ":" + pair.toLanguage);
            }
            preferences.edit().putString("translation_pairs", TextUtils.join(",", items)).apply();
        }
    }
}
