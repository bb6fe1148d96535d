/*
 * Article view display modes; None marks a missing view or mode.
 */
package app.reading.articlepopup;

public enum ArticleViewMode {
	SmartFlow,
	Search,
	TopNews,
	Bookmarks,
	Similar,
	None,
	Category,
	TextView,
	Document,
}
