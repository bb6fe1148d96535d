package app.hotspot;

/** Signs the device in to a hotspot with the token a hotspot link carries. */
public final class HotSpotService {
}
