// Stand-in for the Marfeel Compass tracking SDK (not served here): the tracker's local store of ping timestamps; it
// keeps them in memory and sends nothing.
package compassstorage;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class CompassStorage {
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    public final List<Long> timestamps = new ArrayList<>();

    /** The latest stored timestamp, or null when none is stored. */
    public synchronized Long lastTimestamp() {
        Long last = null;
        for (Long time : timestamps) if (last == null || time > last) last = time;
        return last;
    }

    public synchronized void deleteBefore(long time) {
        timestamps.removeIf(stored -> stored < time);
    }
}
