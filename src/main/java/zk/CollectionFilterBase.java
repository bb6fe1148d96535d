package zk;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.List;

/** Collection rows without a source: a subclass decides which rows are checked and whether the reader may change them. */
public abstract class CollectionFilterBase extends CollectionAdapter {
    public CollectionFilterBase(List data) {
        super(null, data);
    }

    @Override
    public abstract boolean accepts(Collection collection);

    @Override
    public abstract boolean matchesUser();
}
