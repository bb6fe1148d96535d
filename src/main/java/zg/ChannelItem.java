package zg;

import java.util.Objects;

import app.model.newspaper.Publication;

/** A row of the channels list: a section header (type 2) or a publication (type 1); T is what it shows. */
public abstract class ChannelItem<T> {
    public final int type;

    ChannelItem(int type) {
        this.type = type;
    }

    /** What identifies the row between two lists: the header's title or the publication's cid. */
    public abstract String getId();

    public static final class HeaderItem extends ChannelItem<String> {
        public final String title;

        public HeaderItem(String title) {
            super(2);
            this.title = title;
        }

        @Override
        public String getId() {
            return title;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof HeaderItem && Objects.equals(title, ((HeaderItem) o).title);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(title);
        }
    }

    public static class NewspaperItem extends ChannelItem<Publication> {
        public final Publication publication;

        public NewspaperItem(Publication publication) {
            super(1);
            this.publication = publication;
        }

        @Override
        public String getId() {
            return publication.cid;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof NewspaperItem && Objects.equals(publication, ((NewspaperItem) o).publication);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(publication);
        }
    }

    /** A source publication of the list. */
    public static final class SourceItem extends NewspaperItem {
        public SourceItem(Publication publication) {
            super(publication);
        }
    }
}
