/*
 * Holds caption text normalised so its first character is upper case: null becomes an empty string
 * and "news" becomes "News", while the rest stays unchanged.
 */
package app.article2;

import android.graphics.Paint;

import java.util.ArrayList;

public final class Caption
{
    public static final Paint sharedPaint = new Paint();
    public final ArrayList items = new ArrayList<>();
    public String text;
    public float scale;

    public Caption(final String value)
    {
        this.text = value == null ? "" : value;
        if (this.text.length() > 0)
        {
            if (this.text.length() > 1)
            {
                this.text = this.text.substring(0, 1).toUpperCase() + this.text.substring(1);
            }
            else
            {
                this.text = this.text.toUpperCase();
            }
        }
    }
}
