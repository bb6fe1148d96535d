/*
 * Function with two roles chosen by the constructor. With a repository, it starts the featured
 * books fallback: a featured page with fewer than limit books is replaced by a query of the
 * justadded section, which RecentlyAddedMapper may in turn replace with new releases. With a
 * HomeFeedLoader, it turns an error into a list holding one ErrorItem.
 */
package app.books;

import app.callbacks.HomeFeedLoader;
import app.model.newspaper.PublicationFilterKt;

import catalog.BookSection;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;

import feed.ErrorItem;

import go.u_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tp.i_2;

public final class ResultMapper implements io.reactivex.functions.Function {
    public final int limit;
    public final Object owner;
    /**
     * Selects the role: the repository constructor sets 0 and the loader constructor sets 1; any
     * non-zero value takes the error path.
     */
    public final int second;

    @Override
    public final Object apply(Object obj) {
        switch (this.second) {
            case 0:
                int i = this.limit;
                DefaultBooksRepository repository = (DefaultBooksRepository) this.owner;
                BookPagedResult featured = (BookPagedResult) obj;
                i_2.f(repository, "this$0");
                i_2.f(featured, "featured");
                List<Book> books = featured.getBooks();
                // Example: limit 20 and a featured page of 8 books give 8 < 20, so the justadded
                // query runs across all publications with the same limit.
                if ((books != null ? books.size() : 0) < i) {
                    return new to.m_2(repository.queryBooks(i, null, PublicationFilterKt.createAllFilter(), kt.a_2.J(BookSection.justadded)), new RecentlyAddedMapper(i, repository));
                }
                return u_2.s(featured);
            default:
                HomeFeedLoader provider = (HomeFeedLoader) this.owner;
                int i3 = this.limit;
                Throwable it = (Throwable) obj;
                Objects.requireNonNull(provider);
                mu.a_2.a_3 logTree = mu.a_2.a;
                logTree.o("HomeFeedProvider");
                logTree.l(it);
                // hasError is set only when the int passed to the loader constructor is 1, yet the
                // ErrorItem list is returned for every value.
                if (i3 == 1) {
                    provider.hasError = true;
                }
                ArrayList arrayList = new ArrayList();
                arrayList.add(new ErrorItem());
                return arrayList;
        }
    }

    public ResultMapper(int i, DefaultBooksRepository defaultBooksRepository) {
        this.second = 0;
        this.limit = i;
        this.owner = defaultBooksRepository;
    }

    public ResultMapper(HomeFeedLoader homeFeedProvider, int i) {
        this.second = 1;
        this.owner = homeFeedProvider;
        this.limit = i;
    }
}
