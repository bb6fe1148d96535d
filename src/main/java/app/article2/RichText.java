/*
 * Represents a run of text with a style number and formatting ranges read from JSON, plus a SAX
 * parser wrapper that exposes the parsed text only when it is non-empty. The JSON constructor
 * accepts either a bare string or an object with text, role and markups. The role sets style 2 for
 * titles and 1 for annotations, and QUOTE or HTML markups then override it with 1 or 3. Formatting
 * codes map to TextFormat through their numeric values.
 */
package app.article2;

import android.sax.Element;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.config.IntTextListener;
import app.mirovik.ElementTextListener;
import json.JsonHelper;

public final class RichText
{
    public enum TextFormat
    {
        /**
         * Unknown formatting
         */
        UNDEFINED(0),

        BOLD(1),

        ITALIC(2),

        LINK(3),

        QUOTE(4),

        UPPERCASE(5),

        LOWERCASE(6),

        HTML(7);

        public final int value;
        TextFormat(int aValue)
        {
            this.value = aValue;
        }

        /**
         * Linear search over the constants by numeric value; an unmatched number such as 9 or -1
         * maps to UNDEFINED instead of throwing, as the name-based valueOf would.
         */
        public static TextFormat valueOf(final int value)
        {
            TextFormat[] allValues = TextFormat.values();
            for (TextFormat f: allValues )
            {
                if (f.value == value)
                {
                    return f;
                }
            }
            return UNDEFINED;
        }

    }

    public static final class RichTextParser
    {
        public RichText result;

        public final RichText getResult()
        {
            // Treats an empty result the same as no result, so callers get null for both.
            return ((this.result == null || this.result.isEmpty()) == true) ? null : this.result;
        }

        public RichTextParser(final Element element)
        {
            element.setStartElementListener(new IssueStartElementListener(this, 2));

            element.getChild("text").setEndTextElementListener(new IntTextListener(this, 2));
            element.getChild("rect").setEndTextElementListener(new ElementTextListener(this, 2));
        }
    }

    public static final class TextMarkup
    {
        public final int start;
        public final int end;
        public final TextFormat format;
        public final String href;
        public final String html;

        /**
         * A missing start, end or formatting defaults to 0, and formatting 0 means UNDEFINED; href
         * and html are null when there is no attributes object.
         */
        public TextMarkup(final JsonElement element)
        {
            this.start = JsonHelper.getInt(element, "start", 0);
            this.end = JsonHelper.getInt(element, "end", 0);
            int value = JsonHelper.getInt(element, "formatting", 0);
            this.format = TextFormat.valueOf(value);
            JsonObject attrs = JsonHelper.getObject(element, "attributes");
            if (attrs != null)
            {
                this.href = JsonHelper.optString(attrs, "href");
                this.html = JsonHelper.optString(attrs, "html");
                JsonHelper.optNumber(attrs, "width");
                JsonHelper.optNumber(attrs, "height");
            }
            else
            {
                this.href = null;
                this.html = null;
            }

        }
    }


    public String text;
    public final ArrayList items = new ArrayList<>();
    public int style = 0;
    public ArrayList<TextMarkup> markups = new ArrayList<>();

    public RichText()
    {
    }

    public RichText(final String text)
    {
        this.text = text;
    }

    /**
     * A JSON array or JSON null matches neither branch, which leaves text null and no markups.
     */
    public RichText(final JsonElement elem)
    {
        if (elem.isJsonPrimitive())
        {
            this.text = elem.getAsString();
        }
        else if (elem.isJsonObject())
        {
            JsonObject item = elem.getAsJsonObject();

            // Missing text becomes an empty string here, unlike in the primitive case.
            this.text = JsonHelper.findString(item, "", "Text", "text");
            String style = JsonHelper.findString(item, null, "Role", "type");
            // Markups are read only when the object has a role, under "Role" or "type"; an object
            // without one keeps style 0 and no markups, even if it lists markups. An unknown role
            // keeps style 0 but its markups are still read.
            if (style != null)
            {
                switch (style)
                {
                case "title":
                case "paratitle":
                    this.style = 2;
                    break;
                case "annotation":
                    this.style = 1;
                    break;
                }

                JsonArray markupList = null;
                // The lower-case key is tried first, and the first key present wins.
                for (final String key: new String[] {"markups", "Markups"})
                {
                    markupList = JsonHelper.getArray(item, key);
                    if (markupList != null)
                    {
                        break;
                    }
                }

                if (markupList != null)
                {
                    for (final JsonElement markupItem : markupList)
                    {
                        if (markupItem.isJsonObject() == true)
                        {
                            final TextMarkup markup = new TextMarkup(markupItem);
                            // Only these five text-styling formats need a non-empty range. BOLD
                            // from 5 to 5 is dropped, while QUOTE, HTML and UNDEFINED are kept
                            // whatever their range.
                            boolean recognisedFormat = markup.format == TextFormat.BOLD
                                    || markup.format == TextFormat.ITALIC
                                    || markup.format == TextFormat.LINK
                                    || markup.format == TextFormat.UPPERCASE
                                    || markup.format == TextFormat.LOWERCASE;
                            // Text formatting with an empty range is skipped
                            if (recognisedFormat == false || markup.end > markup.start)
                            {
                                this.markups.add(markup);
                                // Later markups win: a QUOTE after an HTML markup sets style back
                                // to 1, and either one overrides the role-based style.
                                if (markup.format == TextFormat.QUOTE)
                                {
                                    this.style = 1;
                                }
                                else if (markup.format == TextFormat.HTML)
                                {
                                    this.style = 3;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty means no text and no items; markups and style are not considered.
     */
    public final boolean isEmpty()
    {
        return TextUtils.isEmpty(this.text) == true &&
                this.items.size() == 0;
    }

    @Override
    public final String toString()
    {
        // May return null when no text was set.
        return this.text;
    }
}
