package sources;

import java.util.HashMap;

import app.core.Resource;
import social.Profile;

/** The profiles of article sources by id: one subject each, stale until a load fills it; loads run in disposables. */
public final class SourceRepository {
    public final io.a_2 disposables = new io.a_2();
    private final HashMap<String, dp.a_2<Resource<Profile>>> sources = new HashMap<>();

    public dp.a_2<Resource<Profile>> getSource(String id) {
        dp.a_2<Resource<Profile>> subject = sources.get(id);
        if (subject == null) {
            subject = dp.a_2.u(new Resource.Stale<>());
            sources.put(id, subject);
        }
        return subject;
    }
}
