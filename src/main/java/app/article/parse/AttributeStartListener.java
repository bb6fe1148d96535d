/*
 * Handles start elements in one of three ways picked by kind, and target's type must match kind.
 * Kind 0 expects the SectionXmlParser and sets the current article's entryPath from the file
 * attribute. Kind 1 expects a String map and copies every attribute into it. Any other kind
 * expects the caption list and adds a rectangle to its last caption.
 */
package app.article.parse;

import android.graphics.Rect;
import android.sax.StartElementListener;

import java.util.HashMap;
import java.util.List;

import app.article2.Caption;

import org.xml.sax.Attributes;

public final class AttributeStartListener implements StartElementListener {

    public final int kind;
    public final Object target;

    public AttributeStartListener(Object  target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void start(Attributes attributes) {
        switch (this.kind) {
            case 0: {
                ((SectionXmlParser)this.target).listener.entryPath = attributes.getValue("file");
                break;
            }
            case 1: {
                HashMap<String, String> hashMap = (HashMap<String, String>)this.target;
                int i = 0;
                while (i < attributes.getLength()) {
                    // Attributes with the same local name overwrite earlier values.
                    hashMap.put(attributes.getLocalName(i), attributes.getValue(i));
                    ++i;
                }
                break;
            }
            default: {
                List captions = (List)this.target;
                Caption caption = (Caption)captions.get(captions.size() - 1);
                // x, y, w and h must be integers; the rectangle spans from (x, y) to (x + w, y +
                // h).
                int offset = Integer.parseInt(attributes.getValue("x"));
                int n2 = Integer.parseInt(attributes.getValue("y"));
                int width = Integer.parseInt(attributes.getValue("w"));
                int height = Integer.parseInt(attributes.getValue("h"));
                Rect rect = new Rect(offset, n2, offset + width, n2 + height);
                caption.items.add(rect);
                // Only the first rectangle sets scale, as its width over the caption text's
                // measured width: 200 pixels for text measuring 100 gives 2.0.
                if (caption.items.size() == 1) {
                    float textWidth = Caption.sharedPaint.measureText(caption.text);
                    caption.scale = ((Rect)caption.items.get(0)).width() / textWidth;
                }
            }
        }
    }
}
