/*
 * Lists the two orders a result can be sorted by: relevance or date.
 */
package app.api;

public enum SortOrder {
    Relevance,
    Date
}
