// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. It records the user, custom events and subscriptions it is
// given and sends nothing; content cards are the ones a test puts in contentCards.
package com.braze;

import android.content.Context;

import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.models.cards.Card;
import com.braze.models.outgoing.BrazeProperties;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Braze {
    public static final Companion Companion = new Companion();
    private static Braze instance;

    public final String deviceId = UUID.randomUUID().toString();
    public final List<Map.Entry<String, BrazeProperties>> customEvents = new ArrayList<>();
    public final List<Card> contentCards = new ArrayList<>();
    private final List<IEventSubscriber<ContentCardsUpdatedEvent>> cardSubscribers = new ArrayList<>();
    private BrazeUser currentUser;
    private String registeredPushToken;

    public static Braze getInstance(Context context) {
        synchronized (Braze.class) {
            if (instance == null) instance = new Braze();
            return instance;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** The push token Braze sends pushes to; kept, not sent anywhere. */
    public synchronized String getRegisteredPushToken() {
        return registeredPushToken;
    }

    public synchronized void setRegisteredPushToken(String token) {
        registeredPushToken = token;
    }

    public String googleAdvertisingId;
    public boolean adTrackingLimited;

    public synchronized void setGoogleAdvertisingId(String id, boolean limited) {
        googleAdvertisingId = id;
        adTrackingLimited = limited;
    }

    public synchronized BrazeUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void changeUser(String userId) {
        if (currentUser == null || !userId.equals(currentUser.getUserId())) currentUser = new BrazeUser(userId);
    }

    public synchronized void logCustomEvent(String name, BrazeProperties properties) {
        customEvents.add(new AbstractMap.SimpleImmutableEntry<>(name, properties));
    }

    public synchronized void subscribeToContentCardsUpdates(IEventSubscriber<ContentCardsUpdatedEvent> subscriber) {
        cardSubscribers.add(subscriber);
    }

    public synchronized <T> void removeSingleSubscription(IEventSubscriber<T> subscriber, Class<T> eventClass) {
        if (eventClass == ContentCardsUpdatedEvent.class) cardSubscribers.remove(subscriber);
    }

    /** Hands the cards held here to every content-cards subscriber. */
    public void requestContentCardsRefreshFromCache() {
        List<IEventSubscriber<ContentCardsUpdatedEvent>> subscribers;
        ContentCardsUpdatedEvent event;
        synchronized (this) {
            subscribers = new ArrayList<>(cardSubscribers);
            event = new ContentCardsUpdatedEvent(new ArrayList<>(contentCards));
        }
        for (IEventSubscriber<ContentCardsUpdatedEvent> subscriber : subscribers) subscriber.trigger(event);
    }

    /** Asks for the cards anew; with no server here it hands on the cards held here. */
    public void requestContentCardsRefresh() {
        requestContentCardsRefreshFromCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public Braze getInstance(Context context) {
            return Braze.getInstance(context);
        }
    }
}
