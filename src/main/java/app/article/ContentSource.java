/*
 * Declares an interface whose one implementation, DelegatingSource, only keeps the
 * SimilarStoriesFeed it is given.
 */
package app.article;

import app.callbacks.SimilarStoriesFeed;

public interface ContentSource {
  final class DelegatingSource implements ContentSource {
    public final SimilarStoriesFeed source;

    public DelegatingSource(SimilarStoriesFeed similarFeedSource) {
      source = similarFeedSource;
    }
  }
}
