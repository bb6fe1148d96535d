// Stand-in for Firebase Crashlytics report serialization (not served here in a form the app can call: it
// uses the members of an older, minified build). Crash reports are neither made nor sent here.
// A binary image of a report: its base address, size, name and uuid; a_2 builds it.
package r9;

public final class n_2 {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    n_2(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }

    public static final class a_2 {
        public long a_6;
        public long b;
        public String c;
        public String d;

        public n_2 a() {
            if (c == null) throw new IllegalStateException("Missing required properties: name");
            return new n_2(a_6, b, c, d);
        }
    }
}
