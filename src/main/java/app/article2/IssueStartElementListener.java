package app.article2;

import android.sax.StartElementListener;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 * SAX start-element callback whose kind picks the target: 0 the issue element of an IssueLayout,
 * 2 a rich text element, 4 the get-issues reply's external-service element.
 */
public final class IssueStartElementListener implements StartElementListener {
    public final Object target;
    public final int kind;

    public IssueStartElementListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void start(Attributes attributes) {
        switch (kind) {
            case 0: {
                // The layout's own reading direction, when it gives one, overrides the title's.
                String direction = attributes.getValue("direction");
                if (direction != null) {
                    ((IssueLayout) target).rightToLeft = "rtl".equalsIgnoreCase(direction);
                }
                break;
            }
            case 2: {
                // A fresh text for each element; the role maps to the style as in RichText(JsonElement).
                RichText.RichTextParser parser = (RichText.RichTextParser) target;
                parser.result = new RichText();
                String role = attributes.getValue("type");
                if ("title".equals(role) || "paratitle".equals(role)) {
                    parser.result.style = 2;
                } else if ("annotation".equals(role)) {
                    parser.result.style = 1;
                }
                break;
            }
            default: {
                // Each attribute is kept under "external-service-" + its name, e.g. response ->
                // external-service-response.
                Map<String, String> response = (Map<String, String>) target;
                for (int i = 0; i < attributes.getLength(); i++) {
                    response.put("external-service-" + attributes.getLocalName(i), attributes.getValue(i));
                }
                break;
            }
        }
    }
}
