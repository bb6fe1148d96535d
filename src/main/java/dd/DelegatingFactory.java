package dd;

import app.comments.ui.CommentsViewModel;
import app.core.ResourceReader;
import app.reader.NewspaperPagesViewModel;
import javax.inject.Provider;
import un.Factory;

/** Builds a new view model on every get from its provider's value: kind 1 a NewspaperPagesViewModel, else a CommentsViewModel. */
public final class DelegatingFactory implements Factory<Object> {
    public final Provider<?> provider;
    public final int kind;

    public DelegatingFactory(Provider<?> provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        Object value = provider.get();
        return kind == 1 ? new NewspaperPagesViewModel((ResourceReader) value) : new CommentsViewModel();
    }
}
