/*
 * Handles SAX end-of-text callbacks, with the kind passed to the constructor choosing which target
 * type to cast to and which field receives the element text. One kind applies the hotspot
 * call-interval and reschedules the reload. Others append image URLs to a block, add page sizes to
 * rich text, set a section's layout region, collect interest values, or set an enabled flag.
 */
package app.mirovik;

import android.sax.EndTextElementListener;

import java.util.ArrayList;
import java.util.Objects;

import app.api.IssueFields;
import app.article.parse.SectionXmlParser;
import app.article2.Block;
import app.article2.LayoutRegion;
import app.article2.PageSize;
import app.article2.RichText;
import app.library.InterestCellBinder;

public final class ElementTextListener implements EndTextElementListener {

	public final Object target;
	public final int kind;

	public ElementTextListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void end(String body) {
		switch (kind) {
			case 0: {
				HotspotManager m = (HotspotManager) target;
				Objects.requireNonNull(m);
				// The text is in seconds, so "300" gives 300000 ms. Non-numeric text makes
				// parseInt throw NumberFormatException.
				m.refreshIntervalMillis = Integer.parseInt(body) * 1000;
				// Any pending reload is removed first, so the new interval replaces the old
				// schedule instead of adding a second reload.
				m.reloadHandler.removeMessages(1);
				m.reloadHandler.sendEmptyMessageDelayed(1, m.refreshIntervalMillis);
			}
			break;
			case 1: {
				Block.ParserState state = (Block.ParserState) target;
				Block block = state.block;
				if (block.imageUrls == null) {
					block.imageUrls = new ArrayList<>();
				}
				// Only spaces are encoded: "a b.jpg" becomes "a%20b.jpg", which is then prefixed
				// with block.prefix.
				String url = body.replace(" ", "%20");
				state.block.imageUrls.add(state.block.prefix + url);
			}
			break;
			case 2: {
				RichText.RichTextParser rtState = (RichText.RichTextParser) target;
				Objects.requireNonNull(rtState);
				// Text that PageSize.parse cannot read gives null, and nothing is added.
				PageSize pageSize = PageSize.parse(body);
				if (null != pageSize) {
					rtState.result.items.add(pageSize);
				}
			}
			break;
			case 3: {
				SectionXmlParser l = (SectionXmlParser) target;
				Objects.requireNonNull(l);
				PageSize pageSize = PageSize.parse(body);
				if (null != pageSize) {
					l.listener.parent.layoutRect = new LayoutRegion(pageSize.x, pageSize.y, pageSize.width, pageSize.height);
				}
			}
			break;
			case 4: {
				InterestCellBinder propertyListener = (InterestCellBinder) target;
				propertyListener.entries.values.add(body);
			}
			break;
			default: {
				IssueFields obj = (IssueFields) target;
				// Only the exact text "1" sets enabled to true. Any other text, including "true",
				// sets it to false.
				obj.enabled = "1".equals(body);
			}
			break;
		}
	}
}
