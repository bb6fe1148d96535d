// Stand-in for Firebase Crashlytics internals under the minified names an older build gives them.
// Handed the breadcrumbs a source records.
package o9;

public interface a_2 {
}
