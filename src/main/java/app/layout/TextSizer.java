package app.layout;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.TextView;

import app.bus.EventBus;
import app.core.locator.AppContainer;
import settings.UserSettings;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The reader's article text size: an offset in sp added to every article text size, the font size
 * of the scale the reader chose (the settings' font_scale_index) less the base size. A change
 * resizes the registered views and is posted as a FontSizeEvent so open articles re-apply their sizes.
 */
public final class TextSizer {
    public static final TextSizer INSTANCE = new TextSizer();
    public static final int BASE_FONT_SIZE = 16;
    private static final int TITLE_SIZE = 26;
    private static final int SUBTITLE_SIZE = 19;
    private static final int TITLE_ON_IMAGE_SIZE = 30;
    private static final int SMALL_SIZE = 13;
    private static final int QUOTE_SIZE = 20;
    private static final String PREFERENCES = "text_sizer";
    private static final String KEY_BODY_FONT = "use_body_font";

    /** Posted on the event bus when the offset changes. */
    public static final class FontSizeEvent {
        public final int offset;

        public FontSizeEvent(int offset) {
            this.offset = offset;
        }
    }

    /** Registered views and their sizes without the offset, in sp. */
    private static final Map<TextView, Float> registered = new WeakHashMap<>();

    private TextSizer() {
    }

    private static SharedPreferences preferences() {
        return AppContainer.get().context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public int getFontSizeOffset() {
        return AppContainer.get().settings().getFontSize() - BASE_FONT_SIZE;
    }

    /** The body text size with the offset, in sp. */
    public float getBaseSize() {
        return BASE_FONT_SIZE + getFontSizeOffset();
    }

    public boolean useBodyFont() {
        return preferences().getBoolean(KEY_BODY_FONT, true);
    }

    public void increase() {
        setScaleIndex(AppContainer.get().settings().getFontScaleIndex() + 1);
    }

    public void decrease() {
        setScaleIndex(AppContainer.get().settings().getFontScaleIndex() - 1);
    }

    /** Back to the 100% scale. */
    public void resetToDefault() {
        setScaleIndex(1);
    }

    /** Stores the reader's scale (an index of the settings' font scales) as font_scale_index. */
    public void setScaleIndex(int index) {
        UserSettings settings = AppContainer.get().settings();
        int clamped = Math.max(0, Math.min(settings.getFontScaleLabels().length - 1, index));
        if (clamped == settings.getFontScaleIndex()) return;
        settings.prefs.edit().putInt("font_scale_index", clamped).apply();
        int offset = getFontSizeOffset();
        for (Map.Entry<TextView, Float> entry : registered.entrySet()) {
            entry.getKey().setTextSize(TypedValue.COMPLEX_UNIT_SP, entry.getValue() + offset);
        }
        EventBus.INSTANCE.post(new FontSizeEvent(offset));
    }

    private static void setSize(TextView view, int size) {
        if (view != null) view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size + INSTANCE.getFontSizeOffset());
    }

    /** Title, subtitle and body sizes; any of the views may be null. */
    public void applyTextSize(TextView title, TextView subtitle, TextView body) {
        setSize(title, TITLE_SIZE);
        setSize(subtitle, SUBTITLE_SIZE);
        setSize(body, BASE_FONT_SIZE);
    }

    /** The title of an article card, such as a related story. */
    public void applyTitleSize(TextView view) {
        setSize(view, SUBTITLE_SIZE);
    }

    public void applyTitleOnImageSize(TextView view) {
        setSize(view, TITLE_ON_IMAGE_SIZE);
    }

    public void applySmallSize(TextView view) {
        setSize(view, SMALL_SIZE);
    }

    public void applyQuoteSize(TextView view) {
        setSize(view, QUOTE_SIZE);
    }

    public void applyBodySize(TextView view) {
        setSize(view, BASE_FONT_SIZE);
    }

    /** A size given in sp for the view, plus the offset. */
    public void setScaledTextSize(TextView view, int size) {
        setSize(view, size);
    }

    public static void applyDefaultSize(TextView view) {
        setSize(view, BASE_FONT_SIZE);
    }

    /** Back to the size the view was registered with, or the body size. */
    public static void resetTextSize(TextView view) {
        Float base = registered.get(view);
        if (base != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, base + INSTANCE.getFontSizeOffset());
        } else {
            applyDefaultSize(view);
        }
    }

    /** Keeps the view's current size as its base and follows later offset changes. */
    public static void register(TextView view) {
        if (registered.containsKey(view)) return;
        float sp = view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
        registered.put(view, sp - INSTANCE.getFontSizeOffset());
    }

    public static void unregister(TextView view) {
        registered.remove(view);
    }
}
