package search;

import app.model.newspaper.Publication;
import io.reactivex.ObservableEmitter;

import java.util.List;

/** Hands the matching titles of a search on to its subscriber. */
public interface SearchResultEmitter extends ObservableEmitter<List<Publication>> {
}
