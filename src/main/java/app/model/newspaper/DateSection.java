package app.model.newspaper;

/**
 * Source of catalog items listed under an issue date heading; their rows show no date of their
 * own.
 */
public final class DateSection {
}
