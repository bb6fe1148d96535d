package json;

import com.google.gson.Gson;

/** The one Gson the app parses server answers with. */
public final class GsonProvider {

    public static final Gson gson = new Gson();

    private GsonProvider() {
    }
}
