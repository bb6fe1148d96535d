// Stand-in for Firebase Crashlytics report serialization (not served here in a form the app can call: it
// uses the members of an older, minified build). Crash reports are neither made nor sent here.
// A thread of a report: its name, importance and frames; b_2 builds it.
package r9;

public final class q_2 {
    public final String name;
    public final int importance;
    public final b0_2<?> frames;

    q_2(String name, int importance, b0_2<?> frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }

    public static final class b_2 {
        public String a_6;
        public int b;
        public b0_2<?> c;

        public q_2 a() {
            if (a_6 == null || c == null) throw new IllegalStateException("Missing required properties: name, frames");
            return new q_2(a_6, b, c);
        }
    }
}
