package app.api;

import android.sax.TextElementListener;

import org.xml.sax.Attributes;

// Stores the text of a parsed XML element in the given holder.
public final class TextValueListener implements TextElementListener {

    public final TextFields holder;

    @Override
    public final void end(String text) {
        // Each end call overwrites the holder's text, so only the last element's text remains.
        this.holder.text = text;
    }

    @Override
    public final void start(Attributes attributes) {
    }

    public TextValueListener(TextFields textFields) {
        this.holder = textFields;
    }
}
