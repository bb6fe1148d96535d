package app.callbacks4;

import android.graphics.Bitmap;

import app.browse.MediaBrowserViewModel;
import app.providers.RadioProvider;
import radio.EmptyRadioData;
import radio.RadioArticle;
import radio.RadioData;
import radio.RadioSection;

import java.util.List;

/**
 * What the radio plays: its sections of articles, the section and article it is at, and the
 * streams the radio screen follows (the article image, the current article, each new data set).
 */
public abstract class IssueSections implements RadioProvider {
    /** The image of the article being read. */
    public final dp.b_2<Bitmap> sections = new dp.b_2<>();
    /** The article the radio is at. */
    public final dp.b_2<RadioArticle> loader = new dp.b_2<>();
    public final dp.b_2<RadioData> updates = new dp.b_2<>();
    public final io.a_2 disposables = new io.a_2();
    public MediaBrowserViewModel owner;
    public RadioData data = new EmptyRadioData();
    public int selectedIndex;
    public int articleIndex;

    public abstract go.u_2<RadioData> load();

    /** Loads the data again off the main thread and starts it from its first article. */
    public final void refresh() {
        disposables.b(load().D(cp.a_2.b).B(this::setData, updates::onError));
    }

    public final void setData(RadioData radioData) {
        data = radioData;
        selectedIndex = 0;
        articleIndex = 0;
        updates.c(radioData);
        RadioArticle current = current();
        if (current != null) {
            loader.c(current);
        }
    }

    @Override
    public final List<RadioSection> getSections() {
        return data.sections;
    }

    @Override
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final List<RadioArticle> getArticles(int position) {
        return position >= 0 && position < data.sections.size() ? data.sections.get(position).items : null;
    }

    public final RadioArticle current() {
        List<RadioArticle> articles = getArticles(selectedIndex);
        return articles != null && articleIndex >= 0 && articleIndex < articles.size() ? articles.get(articleIndex) : null;
    }

    /** Steps delta articles on, crossing section ends; false past either end of the radio. */
    public final boolean move(int delta) {
        int section = selectedIndex;
        int index = articleIndex + delta;
        while (section >= 0 && section < data.sections.size()) {
            int size = data.sections.get(section).items.size();
            if (index >= 0 && index < size) {
                selectedIndex = section;
                articleIndex = index;
                loader.c(current());
                return true;
            }
            if (index < 0) {
                section--;
                if (section >= 0) {
                    index += data.sections.get(section).items.size();
                }
            } else {
                index -= size;
                section++;
            }
        }
        return false;
    }

    public final void clear() {
        disposables.d();
        data = new EmptyRadioData();
        selectedIndex = 0;
        articleIndex = 0;
    }
}
