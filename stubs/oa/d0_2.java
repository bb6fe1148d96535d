// Stand-in for Firebase Messaging's topics subscriber under its minified name; the stand-in keeps topic
// subscriptions on FirebaseMessaging itself, so the subscriber holds nothing.
package oa;

public final class d0_2 {
}
