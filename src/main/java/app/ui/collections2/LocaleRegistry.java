package app.ui.collections2;

import java.util.Set;

/** The language codes of the server's default locales, as last loaded from the config. */
public final class LocaleRegistry {
    public static Set<String> defaultLanguages;

    private LocaleRegistry() {
    }
}
