/*
 * Single-method predicate over radio articles: accept returns whether a given RadioArticle passes
 * the filter.
 */
package app.browse;

import radio.RadioArticle;

public interface RadioItemFilter {
    boolean accept(RadioArticle article);
}
