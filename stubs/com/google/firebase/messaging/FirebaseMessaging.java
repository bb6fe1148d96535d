// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging is not served here). It
// records topic subscriptions and sends nothing; the token is null unless a test sets one.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final Set<String> topics = new LinkedHashSet<>();
    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    /** For tests: the token the next getToken() gives. */
    public void setToken(String token) {
        this.token = token;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }

    /** The SDK's handler for a ready topics subscriber; the stand-in has no topic sync to start. */
    public static void e(FirebaseMessaging messaging, Object topicsSubscriber) {
    }

    /** The SDK's subscribe step for one topic: recorded on the shared instance, no task to return. */
    public static <T> T i(String topic, Object topicsSubscriber) {
        getInstance().subscribeToTopic(topic);
        return null;
    }
}
