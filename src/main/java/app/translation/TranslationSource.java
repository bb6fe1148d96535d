package app.translation;

/** Where a translation was asked for. */
public enum TranslationSource { ARTICLE_DETAILS }
