/*
 * Companion SAX end-text handler. String and int kinds replace the Ref's value. The other kinds
 * write the element text into the library item or issue-date record the Ref already holds, parsing
 * dates and "1" flags.
 */
package app.auth;

import android.sax.EndTextElementListener;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.api.IssueRequests;
import app.core.Ref;
import app.library.LibraryItem;
import logging.Logger;

// Stores the text of an XML element into the holder; kind selects which value is set.
public final class HolderTextListener implements EndTextElementListener {
	public final int kind;
	public final Ref holder;

	public HolderTextListener(Ref r, int a) {
		kind = a;
		holder = r;
	}

	@Override
	public final void end(String body) {
		switch (kind) {
		case 0:
			holder.value = body;
			break;
		case 1:
			holder.value = body;
			break;
		case 2: {
			Object item = holder.value;
			if (item != null) {
				((LibraryItem) item).enabled = "1".equals(body);
			}
			break;
		}
		case 3: {
			Object item = holder.value;
			if (item != null) {
				((LibraryItem) item).hidden = "1".equals(body);
			}
			break;
		}
		case 4:
			try {
				((LibraryItem) holder.value).issueDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(body);
			} catch (ParseException ex) {
				Logger.log(ex);
			}
			break;
		case 5: {
			Object item = holder.value;
			if (item != null) {
				((LibraryItem) item).code = body.replaceAll("\\s", "");
			}
			break;
		}
		case 6:
			holder.value = Integer.parseInt(body);
			break;
		default:
			try {
				((IssueDateInfo) holder.value).date = IssueRequests.createDateFormat().parse(body);
			} catch (ParseException e1) {
				Logger.log(e1);
			}
			break;
		}
	}
}
