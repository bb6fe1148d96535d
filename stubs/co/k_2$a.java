// Stand-in for the Piano ID SDK (not served here; sign-in with Piano is a plain stand-in that reports a
// cancelled or failed sign-in).
// The Piano ID JSON adapters (a): a token is read from and written as {"access_token": ...}.
package co;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import io.piano.android.id.models.PianoIdToken;

import java.io.IOException;

public final class k_2$a {
    public static final JsonAdapter.Factory a = (type, annotations, moshi) -> type != PianoIdToken.class ? null : new JsonAdapter<PianoIdToken>() {
        @Override
        public PianoIdToken fromJson(JsonReader reader) throws IOException {
            String token = null;
            reader.beginObject();
            while (reader.hasNext()) {
                if (reader.nextName().equals("access_token")) token = reader.nextString();
                else reader.skipValue();
            }
            reader.endObject();
            return new PianoIdToken(token);
        }

        @Override
        public void toJson(JsonWriter writer, PianoIdToken value) throws IOException {
            writer.beginObject().name("access_token").value(value == null ? null : value.b).endObject();
        }
    };

    private k_2$a() {
    }
}
