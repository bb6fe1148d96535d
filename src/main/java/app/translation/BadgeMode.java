package app.translation;

/** Where the translation badge that opened a badge menu is shown. */
public enum BadgeMode { TEXT_VIEW }
