// Stand-in for Play In-App Update (Play Core; not served here in a form the app can call: it uses the members
// of an older, minified build). There is no Play Store here: no update is ever available.
// What the store says of an update: a its availability (1 none, 2 available), c days since it came out
// (null when unknown), d its priority; a(type) whether it may be installed that way (0 flexible, 1 at once).
package o8;

public final class a_2 {
    public final int a;
    public final Integer c;
    public final int d;

    public a_2(int availability, Integer stalenessDays, int priority) {
        this.a = availability;
        this.c = stalenessDays;
        this.d = priority;
    }

    public boolean a(int type) {
        return false;
    }
}
