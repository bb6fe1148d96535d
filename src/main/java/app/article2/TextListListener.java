package app.article2;

import android.sax.EndTextElementListener;

import java.util.List;

/** Collects the text of each element it is set on into a list. */
public final class TextListListener implements EndTextElementListener {
    public final List<String> values;
    public final int mode;

    public TextListListener(List<String> values, int mode) {
        this.values = values;
        this.mode = mode;
    }

    @Override
    public void end(String body) {
        values.add(body);
    }
}
