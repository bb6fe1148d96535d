package search;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A Filter whose work is a stream of states: each new query drops the previous stream, and every
 * state it emits is published on the main thread.
 */
public abstract class AsyncFilter extends android.widget.Filter {
    private Disposable subscription;

    public abstract Observable<? extends ArticleFragment> performFiltering(String query);

    public abstract void publishResults(ArticleFragment result);

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        if (subscription != null) subscription.dispose();
        subscription = performFiltering(constraint == null ? "" : constraint.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::publishResults, mu.a_2::a);
        return new FilterResults();
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
    }
}
