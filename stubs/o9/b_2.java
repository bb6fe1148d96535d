// Stand-in for Firebase Crashlytics internals under the minified names an older build gives them.
// A breadcrumb source: registers handlers to hand its breadcrumbs to.
package o9;

public interface b_2 {
    void c(a_2 handler);
}
