package giftloading;

/** Loads the gifts of a gift campaign; cancel stops a load under way when the screen goes. */
public interface GiftLoader {
    void cancel();
}
