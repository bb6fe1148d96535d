/*
 * Handles SAX end-of-text callbacks, with the id choosing the target type and the field that gets
 * the text. Targets include mirovik info text, an article's page rect, a section layout region, a
 * library item identifier and raw text data.
 */
package app.mirovik;

import android.sax.EndTextElementListener;

import java.util.Objects;

import app.api.TextFields;
import app.article.parse.SectionXmlParser;
import app.article2.ArticleRegion;
import app.article2.LayoutRegion;
import app.article2.PageSize;
import app.library.LibraryItem;
import mirovik.MirovikInfo;

public final class TextValueListener implements EndTextElementListener {

	public final Object target;
	public final int id;

	public TextValueListener(Object target, int kind) {
		this.id = kind;
		this.target = target;
	}

	@Override
	public final void end(String text) {
		switch (id) {
			case 0: {
				MirovikInfo info = (MirovikInfo) target;
				info.broughtToYouBy = text;
			}
			break;
			case 1: {
				ArticleRegion.ArticleParser p = (ArticleRegion.ArticleParser) target;
				PageSize pageSize = PageSize.parse(text);
				// The parse result is assigned even when it is null, unlike the section case
				// below, which keeps the old region.
				p.article.rect = pageSize;
			}
			break;
			case 2: {
				SectionXmlParser l = (SectionXmlParser) target;
				Objects.requireNonNull(l);
				PageSize pageSize = PageSize.parse(text);
				if (null != pageSize) {
					l.listener.pageRef.layoutRect = new LayoutRegion(pageSize.x, pageSize.y, pageSize.width, pageSize.height);
				}
			}
			break;
			case 3: {
				LibraryItem item = (LibraryItem) target;
				Objects.requireNonNull(item);
				// All whitespace is stripped, so "AB 12\n" becomes "AB12".
				item.identifier = text.replaceAll("\\s", "");
			}
			break;
			default: {
				TextFields data = (TextFields) target;
				// The default case stores the raw element text on the TextFields target without
				// changing it.
				data.text = text;
			}
			break;
		}
	}
}
