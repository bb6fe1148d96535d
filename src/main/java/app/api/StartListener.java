package app.api;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import java.util.List;

import app.article2.Caption;

/**
 * Start-of-element callback chosen by kind: 0 adds a bundle group's id to the list of grouped
 * bundle ids, 1 adds a new Caption for a highlighted word (its text and scale) to the words.
 */
public final class StartListener implements StartElementListener {
    public final List target;
    public final int kind;

    public StartListener(List target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void start(Attributes attributes) {
        if (kind == 0) {
            target.add(attributes.getValue("id"));
        } else {
            Caption caption = new Caption(attributes.getValue("text"));
            String scale = attributes.getValue("scale");
            caption.scale = scale == null ? 1f : Float.parseFloat(scale);
            target.add(caption);
        }
    }
}
