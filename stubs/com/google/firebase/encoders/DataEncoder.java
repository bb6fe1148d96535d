// Stand-in for Firebase encoders (not served here in a form the app can call: it uses the members of an
// older, minified build). Writes a value as JSON to a writer.
package com.google.firebase.encoders;

import java.io.IOException;
import java.io.Writer;

public interface DataEncoder {
    void encode(Object value, Writer writer) throws IOException;
}
