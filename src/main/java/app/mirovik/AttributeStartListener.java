/*
 * Handles SAX start-element callbacks for two kinds of response, and the id given to the
 * constructor picks the kind. With id 0 it reads the hotspot status element. It sets
 * HotspotManager.mirovikEnabled and puts a Mirovik built from the attributes into the Ref, which
 * HotspotManager.fetchHotspotStatus then compares with its current state. With any other id it
 * reads a library status element. When status is "1" and the guid maps to a known issue, it marks
 * that issue reported in the my_library_stats table and sets reportedDate on the in-memory item.
 */
package app.mirovik;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.sax.StartElementListener;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.xml.sax.Attributes;

import app.core.Ref;
import app.core.locator.AppContainer;
import app.article2.Issue;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;
import mirovik.Mirovik;

public final class AttributeStartListener implements StartElementListener {

	public final Object extra;
	public final int id;
	public final Object target;

	public AttributeStartListener(Object target, Object extra, int kind) {
		id = kind;
		this.target = target;
		this.extra = extra;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void start(Attributes attributes) {
		// The casts below depend on the id. Id 0 expects a HotspotManager target and a Ref extra,
		// and every other id expects a MyLibraryCatalog target and a UUID-to-issue-id Map extra.
		switch (id) {
			case 0: {
				boolean enabled = true;
				HotspotManager m = (HotspotManager) target;
				Ref<Mirovik> ref = (Ref<Mirovik>) extra;
				Objects.requireNonNull(m);
				// Only the value "1" enables the mirovik; a missing attribute disables it.
				if (!"1".equals(attributes.getValue("mirovik-enabled"))) {
					enabled = false;
				}
				m.mirovikEnabled = enabled;
				// The parsed Mirovik is handed back through the Ref so the caller can compare it
				// with its current state once parsing ends.
				ref.value = new Mirovik(attributes);
			}
			break;
			default: {
				MyLibraryCatalog state = (MyLibraryCatalog) target;
				Map<UUID, String> uuid_issueMap = (Map) extra;
				ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
				Objects.requireNonNull(state);
				String reported = attributes.getValue("status");
				String guid = attributes.getValue("guid");
				// UUID.fromString throws IllegalArgumentException on a malformed guid, and that
				// exception leaves start uncaught.
				UUID uuid = guid != null ? UUID.fromString(guid) : null;
				// Every attribute value other than "1", and a missing status or guid, leaves both
				// the database and the item untouched.
				if (reported != null && uuid != null && reported.equals("1")) {
					// A guid that is absent from the map is skipped, so only issues the caller
					// already knows about are marked.
					String id = uuid_issueMap.get(uuid);
					if (id != null) {
						ContentValues contentValues = new ContentValues();
						contentValues.put("reported", Integer.valueOf(1));
						SQLiteDatabase database = AppContainer.getInstance().dbHelper.getDatabase();
						// Without a database the row update is skipped, but the in-memory item
						// below is still stamped.
						if (database != null) {
							try {
								database.update("my_library_stats", contentValues, "issue_id=?", new String[]{id});
							} catch (SQLiteException e) {
								mu.a_2.a_3 tree = mu.a_2.a;
								tree.o("MyLibraryStatsDbAdapter");
								tree.e(e, "Updating statistics for issue " + id + " in DB failed");
							} catch (Exception e2) {
								mu.a_2.a(e2);
							}
						}
						// The item is looked up by the same issue id, and its reportedDate is
						// parsed from that id rather than taken from the response.
						LibraryItem item = state.findItem(id);
						if (item != null) {
							item.reportedDate = Issue.parseDate(id);
						}
					}
				}
			}
			break;
		}
	}
}
