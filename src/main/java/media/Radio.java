package media;

/** A radio playback session played on another device; RadioRegistry holds the active one under "radio". */
public interface Radio {
}
