package app.di4;

/** Where an article is translated: in its text view. */
public enum TranslationType {
    TEXT_VIEW
}
