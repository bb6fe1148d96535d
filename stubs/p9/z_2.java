// Stand-in for Firebase Crashlytics (not served here in a form the app can call: it uses the members of an
// older, minified build). Crash reports are neither made nor sent here.
// A crash report with the id of the session it belongs to: what a scheduled report's task completes with.
package p9;

public final class z_2 {
}
