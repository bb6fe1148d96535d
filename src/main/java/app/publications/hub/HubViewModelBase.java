package app.publications.hub;

import androidx.lifecycle.LiveData;

import com.evsanor.pressreader.android.publications.model.RegionsInfo;
import com.evsanor.pressreader.android.publications.model.Section;

import java.util.List;

import app.model.newspaper.Category;
import app.model.newspaper.Publication;

/** The view model behind a publications hub screen: the state it shows and its loading status. */
public interface HubViewModelBase {

    LiveData getViewState();

    LiveData getStatus();

    /** The sections the hub shows. */
    final class State {
        public final List<Section> sections;

        public State(List<Section> sections) {
            this.sections = sections;
        }
    }

    /** What the hub's filter bar offers: categories, top newspapers and magazines, regions and the store's filters. */
    final class FilterEvent {
        public final List<Category> categories;
        public final List<Publication> topNewspapers;
        public final List<Publication> topMagazines;
        public final RegionsInfo regions;
        public final List<?> filterItems;

        public FilterEvent(List<Category> categories, List<Publication> topNewspapers, List<Publication> topMagazines,
                           RegionsInfo regions, List<?> filterItems) {
            this.categories = categories;
            this.topNewspapers = topNewspapers;
            this.topMagazines = topMagazines;
            this.regions = regions;
            this.filterItems = filterItems;
        }
    }
}
