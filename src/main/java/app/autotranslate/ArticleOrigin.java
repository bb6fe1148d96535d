package app.autotranslate;

/** Where an article was translated from. */
public enum ArticleOrigin { ARTICLE_DETAILS }
